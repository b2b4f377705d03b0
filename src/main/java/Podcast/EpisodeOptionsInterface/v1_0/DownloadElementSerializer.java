/*
 * Writes a DownloadElement as a JSON object with Jackson. serialize writes null or the braces, and
 * between them serializeFields writes id through SimpleSerializers and onDownload through
 * MethodsSerializer. MODULE binds the class to INSTANCE, and register adds it to an ObjectMapper.
 * No "__type" entry is written; the deserializer reads objects without one.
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
 * Writes DownloadElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class DownloadElementSerializer extends JsonSerializer<DownloadElement> {
    public static final DownloadElementSerializer INSTANCE = new DownloadElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.EpisodeOptionsInterface.v1_0.DownloadElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(DownloadElement.class, INSTANCE);
    }

    private DownloadElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull DownloadElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Written as JSON null, which DownloadElementDeserializer turns back into null.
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
    public void serializeFields(DownloadElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both names are written even for null values, always id first; how a null is written
        // depends on the serializer called.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("onDownload");
        MethodsSerializer.INSTANCE.serialize(value.getOnDownload(), gen, provider);
    }
}
