/*
 * Reads a PlaybackSpeedElement from JSON. The object may be untagged or may start with a "__type"
 * tag naming this exact type; any other tag is rejected. deserialize checks the opening token and
 * the optional tag. deserializeFields then walks the name/value pairs, reading "onItemSelected"
 * through MethodsDeserializer.INSTANCE and skipping every other key. It is public so
 * PlaybackElementDeserializer can call it after consuming the tag, and the shared INSTANCE is what
 * MODULE registers with an ObjectMapper.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.MethodsDeserializer;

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

public class PlaybackSpeedElementDeserializer
    extends JsonDeserializer<PlaybackSpeedElement>
{
    /**
     * This is the one shared instance; the private constructor makes MODULE and every other caller
     * use it.
     */
    public static final PlaybackSpeedElementDeserializer INSTANCE = new PlaybackSpeedElementDeserializer();
    public static final SimpleModule MODULE =
        new SimpleModule("Podcast.MelviVo.v1_0.PlaybackSpeedElementDeserializer",
                         new Version(1, 0, 0, null, null, null));


    static {
        // Static initialisers run in textual order, so this block must stay below INSTANCE and
        // MODULE.
        MODULE.addDeserializer(PlaybackSpeedElement.class, INSTANCE);
    }

    private PlaybackSpeedElementDeserializer()
    {
    }

    public static void register(ObjectMapper om)
    {
        om.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public PlaybackSpeedElement deserialize(JsonParser jp,
                                            DeserializationContext ctxt)
        throws IOException
    {
        JsonToken token = jp.getCurrentToken();
        // A JSON null gives a null element.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp,
                                         "Expected start of object, got " + token,
                                         jp.getTokenLocation());
        }

        token = jp.nextToken();
        // An empty object "{}" reaches deserializeFields on END_OBJECT and returns an element with
        // onItemSelected unset.
        if (token != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }

        String tmpFieldName = jp.getCurrentName();
        // The tag is recognised only as the first field; a later "__type" key is skipped like any
        // unknown field.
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
        // Moves to the first data field name or END_OBJECT. Example: for
        // {"__type":"Podcast.MelviVo.v1_0#PlaybackSpeedElement","onItemSelected":{...}} the parser
        // now sits on "onItemSelected".
        token = jp.nextToken();
        // Exact match on the full qualified name. A tag naming any other type, such as
        // PlayQueueElement, reaches the UnsupportedOperationException below.
        if ("Podcast.MelviVo.v1_0#PlaybackSpeedElement".equals(type)) {
            // Encountered the expected type
            return INSTANCE.deserializeFields(jp, ctxt);
        }

        // Encountered a type incompatible with this class.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type " +
                                                "not supported: " + type);
    }

    public PlaybackSpeedElement deserializeFields(JsonParser jp,
                                                  DeserializationContext ctxt)
        throws IOException
    {
        PlaybackSpeedElement newObj = new PlaybackSpeedElement();

        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp,
                                             "Expected field name, got " + jp.getCurrentToken(),
                                             jp.getTokenLocation());
            }

            String fieldName = jp.getCurrentName();
            // The parser now sits on the value's first token, which is where the value reader
            // expects to start.
            JsonToken token = jp.nextToken();
            if (token == null) {
                throw new JsonParseException(jp,
                                             "Unexpected end of input",
                                             jp.getTokenLocation());
            }

            if ("onItemSelected".equals(fieldName)) {
                // The nested reader is called directly with the parser on the value. It must leave
                // the parser on that value's last token, so the nextToken below lands on the next
                // field name.
                newObj.setOnItemSelected(MethodsDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                // An unknown field is skipped whole: a nested object or array is jumped over, and
                // a scalar needs no skipping.
                jp.skipChildren();
            }

            jp.nextToken();
        }

        // Returns with the parser on END_OBJECT, the last token of this value.
        return newObj;
    }

}
