/*
 * Writes a TimeConditionElement as a JSON object with the single field "updatedTime", or JSON null
 * for a null value. serializeFields is public so that a supertype's serializer can open the
 * object, put its type tag first and reuse it. The static block binds INSTANCE to
 * TimeConditionElement in MODULE, and register installs that module on an ObjectMapper.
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
 * Writes TimeConditionElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class TimeConditionElementSerializer extends JsonSerializer<TimeConditionElement> {
    public static final TimeConditionElementSerializer INSTANCE = new TimeConditionElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("SOAAppSyncInterface.v1_0.TimeConditionElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is already assigned here, because static initializers run top to bottom.
        MODULE.addSerializer(TimeConditionElement.class, INSTANCE);
    }

    private TimeConditionElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull TimeConditionElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(TimeConditionElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The key is written even when updatedTime is unset; the value that follows is whatever
        // SimpleSerializers.serializeLong writes for it.
        gen.writeFieldName("updatedTime");
        SimpleSerializers.serializeLong(value.getUpdatedTime(), gen, provider);
    }
}
