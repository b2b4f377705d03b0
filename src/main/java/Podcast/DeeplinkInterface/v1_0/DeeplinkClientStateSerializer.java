/*
 * Writes a DeeplinkClientState as a JSON object with url then backStackRequired, using
 * SimpleSerializers for the string and the boolean. serialize writes null for a null object and
 * otherwise wraps serializeFields in braces. Nothing from the ClientState superclass and no
 * "__type" tag is written.
 */
package Podcast.DeeplinkInterface.v1_0;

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
 * Writes DeeplinkClientState as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class DeeplinkClientStateSerializer extends JsonSerializer<DeeplinkClientState> {
    public static final DeeplinkClientStateSerializer INSTANCE = new DeeplinkClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.DeeplinkInterface.v1_0.DeeplinkClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(DeeplinkClientState.class, INSTANCE);
    }

    private DeeplinkClientStateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull DeeplinkClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null object becomes JSON null, which the deserializer reads back as null.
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
    public void serializeFields(DeeplinkClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both names are always written in this fixed order; the deserializer does not depend on
        // the order, since it matches each name.
        gen.writeFieldName("url");
        SimpleSerializers.serializeString(value.getUrl(), gen, provider);
        gen.writeFieldName("backStackRequired");
        SimpleSerializers.serializeBoolean(value.isBackStackRequired(), gen, provider);
    }
}
