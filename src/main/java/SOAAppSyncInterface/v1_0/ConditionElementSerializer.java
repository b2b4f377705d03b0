package SOAAppSyncInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes ConditionElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class ConditionElementSerializer extends JsonSerializer<ConditionElement> {
    public static final ConditionElementSerializer INSTANCE = new ConditionElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("SOAAppSyncInterface.v1_0.ConditionElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(ConditionElement.class, INSTANCE);
    }

    private ConditionElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ConditionElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        if (value instanceof TimeConditionElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("SOAAppSyncInterface.v1_0#TimeConditionElement");
            TimeConditionElementSerializer.INSTANCE.serializeFields((TimeConditionElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(ConditionElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    }
}
