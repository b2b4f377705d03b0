/*
 * Writes FastForwardElement as JSON. serialize emits null for a null element, or otherwise wraps
 * serializeFields in an object, and serializeFields writes onItemSelected through
 * MethodsSerializer. The field name is written unconditionally, so the key appears even when the
 * list is null. What follows the key in that case is up to MethodsSerializer. MODULE binds
 * INSTANCE to the class, and register installs it on an ObjectMapper.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.MethodsSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes FastForwardElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class FastForwardElementSerializer extends JsonSerializer<FastForwardElement> {
    public static final FastForwardElementSerializer INSTANCE = new FastForwardElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.FastForwardElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // This is valid because INSTANCE and MODULE are both initialised above, and static
        // initialisers run top to bottom.
        MODULE.addSerializer(FastForwardElement.class, INSTANCE);
    }

    private FastForwardElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull FastForwardElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes a JSON null rather than an object with a null list.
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
    public void serializeFields(FastForwardElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // This is the key that FastForwardElementDeserializer matches, so output written here
        // fills onItemSelected when read back.
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
