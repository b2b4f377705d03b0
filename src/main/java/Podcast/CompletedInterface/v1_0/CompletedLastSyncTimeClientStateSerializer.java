/*
 * Writes a CompletedLastSyncTimeClientState as a JSON object with the single field lastSyncTime,
 * the shape its deserializer reads. serialize handles null and the braces, serializeFields writes
 * the field, and register adds MODULE to a mapper.
 */
package Podcast.CompletedInterface.v1_0;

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
 * Writes CompletedLastSyncTimeClientState as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class CompletedLastSyncTimeClientStateSerializer extends JsonSerializer<CompletedLastSyncTimeClientState> {
    public static final CompletedLastSyncTimeClientStateSerializer INSTANCE = new CompletedLastSyncTimeClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.CompletedInterface.v1_0.CompletedLastSyncTimeClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Binds the class to INSTANCE; INSTANCE is already set, since its declaration comes first.
        MODULE.addSerializer(CompletedLastSyncTimeClientState.class, INSTANCE);
    }

    private CompletedLastSyncTimeClientStateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull CompletedLastSyncTimeClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes JSON null, which the deserializer maps back to null.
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
    public void serializeFields(CompletedLastSyncTimeClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // No type tag is written, only lastSyncTime. Its value is handed to the long helper even
        // when it is null, and the deserializer matches this exact name.
        gen.writeFieldName("lastSyncTime");
        SimpleSerializers.serializeLong(value.getLastSyncTime(), gen, provider);
    }
}
