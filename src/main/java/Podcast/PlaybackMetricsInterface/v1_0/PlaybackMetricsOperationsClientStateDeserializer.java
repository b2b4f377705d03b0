/*
 * Reads a JSON object into a PlaybackMetricsOperationsClientState for Jackson, bound to that type
 * through a SimpleModule that holds one shared instance. deserialize rejects anything but an
 * object or null and accepts an optional leading "__type" that names exactly this type.
 * deserializeFields then scans the fields, hands the value of "operations" to
 * OperationsDeserializer's shared instance, and skips every other field.
 */
package Podcast.PlaybackMetricsInterface.v1_0;

import SOAAppSyncInterface.v1_0.OperationsDeserializer;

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

public class PlaybackMetricsOperationsClientStateDeserializer
    extends JsonDeserializer<PlaybackMetricsOperationsClientState>
{

    public static final PlaybackMetricsOperationsClientStateDeserializer INSTANCE = new PlaybackMetricsOperationsClientStateDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricsOperationsClientStateDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are assigned, since static initializers run in textual
        // order.
        MODULE.addDeserializer(PlaybackMetricsOperationsClientState.class, INSTANCE);
    }

    private PlaybackMetricsOperationsClientStateDeserializer() {

    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Example: {"operations":X} steps from START_OBJECT to FIELD_NAME "operations", finds no tag,
     * and deserializeFields reads X. {} returns a freshly constructed state, and a JSON null
     * returns null.
     */
    @Override
    @CheckForNull
    public PlaybackMetricsOperationsClientState deserialize(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        JsonToken current = parser.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current!= JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got "+ current, parser.getTokenLocation());
        }
        current = parser.nextToken();
        if (current!= JsonToken.FIELD_NAME) {
            return deserializeFields(parser, context);
        }
        // Only a "__type" in first position is read as a tag; any other tag value throws
        // UnsupportedOperationException.
        if ("__type".equals(parser.getCurrentName())) {
            current = parser.nextToken();
            if (current == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String classType = parser.getText();
            // Leaves the parser on the next field name or on END_OBJECT, which is where
            // deserializeFields expects to start.
            current = parser.nextToken();
            if ("Podcast.PlaybackMetricsInterface.v1_0#PlaybackMetricsOperationsClientState".equals(classType)) {
                return INSTANCE.deserializeFields(parser, context);
            } else {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ classType);
            }
        } else {
            return deserializeFields(parser, context);
        }
    }

    /**
     * Expects START_OBJECT to be consumed already, and returns with the parser on this object's
     * END_OBJECT.
     */
    public PlaybackMetricsOperationsClientState deserializeFields(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        PlaybackMetricsOperationsClientState v = new PlaybackMetricsOperationsClientState();
        while (parser.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (parser.getCurrentToken()!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got "+ parser.getCurrentToken(), parser.getTokenLocation());
            }
            String currentName = parser.getCurrentName();
            JsonToken current = parser.nextToken();
            if (current == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // The parser is on the value's first token when OperationsDeserializer is called, and
            // its result is passed to the setter.
            if ("operations".equals(currentName)) {
                v.setOperations(OperationsDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                // Any other field, including a "__type" that is not first, is skipped whole:
                // objects and arrays up to their matching end, scalars left in place.
                parser.skipChildren();
            }
            // If the input ends here, the next loop check throws "Expected field name, got null".
            current = parser.nextToken();
        }
        return v;
    }

}
