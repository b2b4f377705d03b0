/*
 * Reads a PlayQueueElement from JSON for a Jackson ObjectMapper. The input may be a bare object,
 * or an object whose first field is a "__type" tag naming this exact type. deserialize checks the
 * opening token and the optional tag, then hands the parser, now on the first data field, to
 * deserializeFields. deserializeFields fills queueId and currentEntityReferenceId and skips every
 * other key. It is public so PlaybackElementDeserializer can reuse it after reading the tag
 * itself, and MODULE carries the shared INSTANCE to a mapper through register.
 */
package Podcast.MelviVo.v1_0;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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

public class PlayQueueElementDeserializer
    extends JsonDeserializer<PlayQueueElement>
{
    /**
     * This is the one shared instance; the constructor is private, so MODULE and every other
     * caller use this object.
     */
    public static final PlayQueueElementDeserializer INSTANCE = new PlayQueueElementDeserializer();
    public static final SimpleModule MODULE =
        new SimpleModule("Podcast.MelviVo.v1_0.PlayQueueElementDeserializer",
                         new Version(1, 0, 0, null, null, null));


    static {
        // Static initialisers run in textual order, so this block must stay below INSTANCE and
        // MODULE, or it would add a null INSTANCE or use a MODULE that is not yet built.
        MODULE.addDeserializer(PlayQueueElement.class, INSTANCE);
    }

    private PlayQueueElementDeserializer()
    {
    }

    public static void register(ObjectMapper om)
    {
        om.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public PlayQueueElement deserialize(JsonParser jp,
                                        DeserializationContext ctxt)
        throws IOException
    {
        JsonToken token = jp.getCurrentToken();
        // A JSON null gives a null element, not an empty one.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp,
                                         "Expected start of object, got " + token,
                                         jp.getTokenLocation());
        }

        // Steps past START_OBJECT. For an empty object "{}" this is END_OBJECT, and
        // deserializeFields returns an element with both fields unset.
        token = jp.nextToken();
        if (token != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }

        String tmpFieldName = jp.getCurrentName();
        // The tag is recognised only as the very first field; a "__type" key that appears later is
        // treated as an unknown field and skipped.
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
        // Moves from the tag's value to the next field name or END_OBJECT, which is where
        // deserializeFields expects to start. Example: for
        // {"__type":"Podcast.MelviVo.v1_0#PlayQueueElement","queueId":"q1"} the parser now sits on
        // the "queueId" name.
        token = jp.nextToken();
        if ("Podcast.MelviVo.v1_0#PlayQueueElement".equals(type)) {
            // Encountered the expected type
            return INSTANCE.deserializeFields(jp, ctxt);
        }

        // Encountered a type incompatible with this class.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type " +
                                                "not supported: " + type);
    }

    public PlayQueueElement deserializeFields(JsonParser jp,
                                              DeserializationContext ctxt)
        throws IOException
    {
        PlayQueueElement newObj = new PlayQueueElement();

        // Each pass consumes one name/value pair, so the loop ends with the parser on the closing
        // END_OBJECT, the last token of this value.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp,
                                             "Expected field name, got " + jp.getCurrentToken(),
                                             jp.getTokenLocation());
            }

            String fieldName = jp.getCurrentName();
            JsonToken token = jp.nextToken();
            if (token == null) {
                throw new JsonParseException(jp,
                                             "Unexpected end of input",
                                             jp.getTokenLocation());
            }

            if ("queueId".equals(fieldName)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                newObj.setQueueId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("currentEntityReferenceId".equals(fieldName)) {
                newObj.setCurrentEntityReferenceId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                // An unknown field is skipped whole: skipChildren jumps over a nested object or
                // array and does nothing for a scalar, and the nextToken below then moves on to
                // the next name.
                jp.skipChildren();
            }

            jp.nextToken();
        }

        return newObj;
    }

}
