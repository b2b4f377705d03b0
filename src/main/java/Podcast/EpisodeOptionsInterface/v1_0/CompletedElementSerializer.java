/*
 * Writes a CompletedElement as a JSON object through Jackson. serialize handles null and the
 * braces, and serializeFields writes id with SimpleSerializers and the two Method lists with
 * MethodsSerializer, always in that order. MODULE maps the class to INSTANCE, and register
 * installs it on an ObjectMapper. No "__type" entry is written, which the matching deserializer
 * accepts.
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
 * Writes CompletedElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class CompletedElementSerializer extends JsonSerializer<CompletedElement> {
    public static final CompletedElementSerializer INSTANCE = new CompletedElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.EpisodeOptionsInterface.v1_0.CompletedElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CompletedElement.class, INSTANCE);
    }

    private CompletedElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull CompletedElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // JSON null written here reads back as a null element in CompletedElementDeserializer.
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
    public void serializeFields(CompletedElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All three names are written even when a value is null; how a null value itself is
        // written is up to the serializer called for it.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("onMarkUnplayed");
        MethodsSerializer.INSTANCE.serialize(value.getOnMarkUnplayed(), gen, provider);
        gen.writeFieldName("onMarkPlayed");
        MethodsSerializer.INSTANCE.serialize(value.getOnMarkPlayed(), gen, provider);
    }
}
