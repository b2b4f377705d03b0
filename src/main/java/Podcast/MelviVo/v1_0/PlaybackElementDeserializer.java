/*
 * Reads any PlaybackElement subtype from JSON by looking at a leading "__type" tag and dispatching
 * to the matching subtype deserializer's deserializeFields. deserialize checks the opening token,
 * reads the tag and its value, and moves to the first data field. It then compares the value
 * against a fixed list of qualified type names. PlaybackElement itself is handled as abstract: an
 * object without the tag, an empty object, or a tag naming PlaybackElement all end in
 * deserializeFields here, which throws. The tag must be the first field, which is the order
 * PlaybackElementSerializer writes it in.
 */
package Podcast.MelviVo.v1_0;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlaybackElementDeserializer
    extends JsonDeserializer<PlaybackElement>
{
    /**
     * Single shared instance used by MODULE and by the PlaybackElement branch below; the private
     * constructor keeps it the only one.
     */
    public static final PlaybackElementDeserializer INSTANCE = new PlaybackElementDeserializer();
    public static final SimpleModule MODULE =
        new SimpleModule("Podcast.MelviVo.v1_0.PlaybackElementDeserializer",
                         new Version(1, 0, 0, null, null, null));


    static {
        // Static initialisers run in textual order, so INSTANCE is already set when it is added
        // here.
        MODULE.addDeserializer(PlaybackElement.class, INSTANCE);
    }

    private PlaybackElementDeserializer()
    {
    }

    public static void register(ObjectMapper om)
    {
        om.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public PlaybackElement deserialize(JsonParser jp,
                                       DeserializationContext ctxt)
        throws IOException
    {
        JsonToken token = jp.getCurrentToken();
        // A JSON null maps to a null element.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp,
                                         "Expected start of object, got " + token,
                                         jp.getTokenLocation());
        }

        token = jp.nextToken();
        // An empty object lands here and fails in deserializeFields, because no concrete subtype
        // has been named.
        if (token != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }

        String tmpFieldName = jp.getCurrentName();
        // Without a leading tag the subtype cannot be chosen, so this path also reaches the
        // throwing deserializeFields.
        if (!"__type".equals(tmpFieldName)) {
            // Ignore that there was no type info provided and try to deserialize the object.
            return deserializeFields(jp, ctxt);
        }

        token = jp.nextToken();
        if (token == null) {
            throw new JsonParseException(jp,
                                         "Unexpected end of input",
                                         jp.getTokenLocation());
        }

        String type = jp.getText();
        // Steps off the tag's value so each subtype's deserializeFields starts on the first field
        // name or END_OBJECT. If the input ends here, the token is null and the subtype loop
        // reports "Expected field name, got null".
        token = jp.nextToken();
        // Matching is exact string equality on the full qualified name. Each branch passes on the
        // same parser, so the chosen subtype reader consumes the rest of the object. Example:
        // "Podcast.MelviVo.v1_0#RewindElement" fails the earlier checks and goes to
        // RewindElementDeserializer.
        if ("Podcast.MelviVo.v1_0#PlayQueueElement".equals(type)) {
            // Encountered the expected type
            return PlayQueueElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#MediaEventsElement".equals(type)) {
            // Encountered the expected type
            return MediaEventsElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#EMPMediaMetadataElement".equals(type)) {
            // Encountered the expected type
            return EMPMediaMetadataElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#MediaControlsElement".equals(type)) {
            // Encountered the expected type
            return MediaControlsElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#SleepTimerElement".equals(type)) {
            // Encountered the expected type
            return SleepTimerElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#MediaMetadataElement".equals(type)) {
            // Encountered the expected type
            return MediaMetadataElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#PlaybackSpeedElement".equals(type)) {
            // Encountered the expected type
            return PlaybackSpeedElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#MediaActionsElement".equals(type)) {
            // Encountered the expected type
            return MediaActionsElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#RewindElement".equals(type)) {
            // Encountered the expected type
            return RewindElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#PlayPauseElement".equals(type)) {
            // Encountered the expected type
            return PlayPauseElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        if ("Podcast.MelviVo.v1_0#FastForwardElement".equals(type)) {
            // Encountered the expected type
            return FastForwardElementDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        // The base name is accepted as a tag but still routes to the abstract deserializeFields.
        // It therefore raises UnsupportedOperationException, as an unknown name does, only with a
        // different message.
        if ("Podcast.MelviVo.v1_0#PlaybackElement".equals(type)) {
            // Encountered the expected type
            return INSTANCE.deserializeFields(jp, ctxt);
        }

        // Encountered a type incompatible with this class.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type " +
                                                "not supported: " + type);
    }

    public PlaybackElement deserializeFields(JsonParser jp,
                                             DeserializationContext ctxt)
        throws IOException
    {
        // Always throws. Only the subtype deserializers can build an object.
        throw new UnsupportedOperationException("Deserialization for abstract type "+
                                                "not supported");
    }

}
