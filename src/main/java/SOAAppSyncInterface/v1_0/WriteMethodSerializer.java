/*
 * Writes a WriteMethod as a JSON object with element, condition, queue and forced, always in this
 * order, and writes null values explicitly instead of leaving keys out. serialize writes the
 * braces or a bare null. serializeFields writes the four entries through the shared serializers of
 * the element, condition, queue and boolean types. The output has no "__type" key, which
 * WriteMethodDeserializer accepts as this type.
 */
package SOAAppSyncInterface.v1_0;

import ZalleDor.v1_0.QueueSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes WriteMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class WriteMethodSerializer extends JsonSerializer<WriteMethod> {
    public static final WriteMethodSerializer INSTANCE = new WriteMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("SOAAppSyncInterface.v1_0.WriteMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is initialised, because static code runs in textual order.
        MODULE.addSerializer(WriteMethod.class, INSTANCE);
    }

    private WriteMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WriteMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // Round-trips to null through WriteMethodDeserializer.
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(WriteMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("element");
        List<WriteElement> element = value.getElement();
        // Keeps null and empty apart: null is written as null and an empty list as [].
        if (element == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (WriteElement item0 : element) {
                // Items keep their list order, and each goes to WriteElementSerializer even if
                // null.
                WriteElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("condition");
        // Passed as is, even when null, and the delegate decides how a null looks.
        ConditionElementSerializer.INSTANCE.serialize(value.getCondition(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
