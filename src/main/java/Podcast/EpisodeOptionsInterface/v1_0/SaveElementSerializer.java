/*
 * Writes a SaveElement as a JSON object holding "id", "onUnsave" and "onSave" in that order, with
 * the values written by SimpleSerializers and MethodsSerializer.INSTANCE. INSTANCE is placed in
 * MODULE at class load, and register() adds the module to a mapper. No "__type" tag is written, so
 * SaveElementDeserializer reads the result along its untagged path.
 */
package Podcast.EpisodeOptionsInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;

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
 * Writes SaveElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SaveElementSerializer extends JsonSerializer<SaveElement> {
    public static final SaveElementSerializer INSTANCE = new SaveElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.EpisodeOptionsInterface.v1_0.SaveElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(SaveElement.class, INSTANCE);
    }

    private SaveElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SaveElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // A null SaveElement is written as JSON null, which the deserializer maps back to
            // null.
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
    public void serializeFields(SaveElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All three names are written for every element; the reader does not depend on this order.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        // Both lists go through the same shared MethodsSerializer instance.
        gen.writeFieldName("onUnsave");
        MethodsSerializer.INSTANCE.serialize(value.getOnUnsave(), gen, provider);
        gen.writeFieldName("onSave");
        MethodsSerializer.INSTANCE.serialize(value.getOnSave(), gen, provider);
    }
}
