/*
 * Reads a JSON object into a SetOnReportOperationsMethod for Jackson, bound to that type through a
 * SimpleModule that holds one shared instance. deserialize rejects anything but an object or null
 * and accepts an optional first "__type" that names exactly this type. deserializeFields then
 * reads three known fields. "queue" and "onReportOperations" go to the shared QueueDeserializer
 * and MethodsDeserializer instances, "forced" goes to a SimpleDeserializers boolean helper, and
 * all other fields are skipped.
 */
package Podcast.PlaybackMetricsInterface.v1_0;

import ZalleDor.v1_0.MethodsDeserializer;
import ZalleDor.v1_0.QueueDeserializer;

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

public class SetOnReportOperationsMethodDeserializer
    extends JsonDeserializer<SetOnReportOperationsMethod>
{

    public static final SetOnReportOperationsMethodDeserializer INSTANCE = new SetOnReportOperationsMethodDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.PlaybackMetricsInterface.v1_0.SetOnReportOperationsMethodDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Must follow both field declarations, because static initializers run in textual order.
        MODULE.addDeserializer(SetOnReportOperationsMethod.class, INSTANCE);
    }

    private SetOnReportOperationsMethodDeserializer() {

    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Example: {"forced":true} reaches FIELD_NAME "forced" with no tag, so deserializeFields sets
     * forced and returns at END_OBJECT. queue and onReportOperations keep their constructed
     * values.
     */
    @Override
    @CheckForNull
    public SetOnReportOperationsMethod deserialize(JsonParser parser, DeserializationContext context)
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
        // The tag counts only as the first field; any tag value other than this type's name throws
        // UnsupportedOperationException.
        if ("__type".equals(parser.getCurrentName())) {
            current = parser.nextToken();
            if (current == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String classType = parser.getText();
            // Moves to the next field name, or to END_OBJECT if the tag stood alone, before
            // deserializeFields begins.
            current = parser.nextToken();
            if ("Podcast.PlaybackMetricsInterface.v1_0#SetOnReportOperationsMethod".equals(classType)) {
                return INSTANCE.deserializeFields(parser, context);
            } else {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ classType);
            }
        } else {
            return deserializeFields(parser, context);
        }
    }

    /**
     * Expects START_OBJECT to be consumed already and returns on this object's END_OBJECT. A
     * repeated name calls its setter once per occurrence.
     */
    public SetOnReportOperationsMethod deserializeFields(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        SetOnReportOperationsMethod v = new SetOnReportOperationsMethod();
        while (parser.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (parser.getCurrentToken()!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got "+ parser.getCurrentToken(), parser.getTokenLocation());
            }
            String currentName = parser.getCurrentName();
            JsonToken current = parser.nextToken();
            if (current == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // Each nested deserializer is entered with the parser on the value's first token.
            if ("queue".equals(currentName)) {
                v.setQueue(QueueDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                if ("forced".equals(currentName)) {
                    // forced uses deserializeBoolean, not the primitive-boolean helper used for
                    // isMediaDownloaded.
                    v.setForced(SimpleDeserializers.deserializeBoolean(parser, context));
                } else {
                    if ("onReportOperations".equals(currentName)) {
                        v.setOnReportOperations(MethodsDeserializer.INSTANCE.deserialize(parser, context));
                    } else {
                        // Unknown fields are skipped whole when the value is an object or array,
                        // and left in place when it is a scalar.
                        parser.skipChildren();
                    }
                }
            }
            // If the input ends here, the next loop check throws "Expected field name, got null".
            current = parser.nextToken();
        }
        return v;
    }

}
