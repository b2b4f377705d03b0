package Podcast.DownloadInterface.v1_0;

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
 * Writes DownloadWriteElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class DownloadWriteElementSerializer extends JsonSerializer<DownloadWriteElement> {
    public static final DownloadWriteElementSerializer INSTANCE = new DownloadWriteElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.DownloadInterface.v1_0.DownloadWriteElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(DownloadWriteElement.class, INSTANCE);
    }

    private DownloadWriteElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull DownloadWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(DownloadWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("podcastImage");
        SimpleSerializers.serializeString(value.getPodcastImage(), gen, provider);
        gen.writeFieldName("podcastTitle");
        SimpleSerializers.serializeString(value.getPodcastTitle(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
    }
}
