package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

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
 * Writes PodcastDetailTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PodcastDetailTemplateSerializer extends JsonSerializer<PodcastDetailTemplate> {
    public static final PodcastDetailTemplateSerializer INSTANCE = new PodcastDetailTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PodcastDetailTemplate.class, INSTANCE);
    }

    private PodcastDetailTemplateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PodcastDetailTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(PodcastDetailTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("header");
        HeaderElementSerializer.INSTANCE.serialize(value.getHeader(), gen, provider);
        gen.writeFieldName("onCreated");
        MethodsSerializer.INSTANCE.serialize(value.getOnCreated(), gen, provider);
    }
}
