/*
 * Writes a FollowsLastSyncTimeClientState to JSON for Jackson as an object with one key,
 * lastSyncTime. MODULE maps the class to INSTANCE in the static block, and register adds that
 * module to an ObjectMapper. serialize writes the braces around serializeFields. No "__type" field
 * is written, and the matching deserializer reads an object without one as this type.
 */
package Podcast.FollowInterface.v1_0;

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
 * Writes FollowsLastSyncTimeClientState as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class FollowsLastSyncTimeClientStateSerializer extends JsonSerializer<FollowsLastSyncTimeClientState> {
    public static final FollowsLastSyncTimeClientStateSerializer INSTANCE = new FollowsLastSyncTimeClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, so it is already built when the module takes it.
        MODULE.addSerializer(FollowsLastSyncTimeClientState.class, INSTANCE);
    }

    private FollowsLastSyncTimeClientStateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull FollowsLastSyncTimeClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null, which the deserializer turns back into null.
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
    public void serializeFields(FollowsLastSyncTimeClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The key is written every time; the value written under it, including for an unset field,
        // comes from SimpleSerializers.
        gen.writeFieldName("lastSyncTime");
        SimpleSerializers.serializeLong(value.getLastSyncTime(), gen, provider);
    }
}
