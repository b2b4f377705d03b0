/*
 * Turns an OperationElement into a JSON object with the fields id, element and condition, written
 * in that order. serialize writes null or the object braces, and serializeFields writes the body,
 * passing element and condition to WriteElementSerializer and ConditionElementSerializer. No
 * "__type" field is written, so OperationElementDeserializer reads this output through its untyped
 * path.
 */
package SOAAppSyncInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes OperationElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class OperationElementSerializer extends JsonSerializer<OperationElement> {
    public static final OperationElementSerializer INSTANCE = new OperationElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("SOAAppSyncInterface.v1_0.OperationElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(OperationElement.class, INSTANCE);
    }

    private OperationElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull OperationElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null OperationElement becomes a bare JSON null rather than an empty object, and
        // OperationElementDeserializer reads that back as null.
        if (value == null) {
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
    public void serializeFields(OperationElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each field name is written even when its getter returns null; how the null value is then
        // written is left to each value serializer.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("element");
        WriteElementSerializer.INSTANCE.serialize(value.getElement(), gen, provider);
        gen.writeFieldName("condition");
        ConditionElementSerializer.INSTANCE.serialize(value.getCondition(), gen, provider);
    }
}
