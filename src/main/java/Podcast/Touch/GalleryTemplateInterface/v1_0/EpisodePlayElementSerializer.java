/*
 * Writes an EpisodePlayElement as a JSON object with mediaId and onPlaySelected, the two fields
 * EpisodePlayElementDeserializer reads back. serialize writes null or the braces and delegates the
 * body to serializeFields. EpisodeFeaturedPlayElementSerializer calls INSTANCE.serialize for its
 * play field.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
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
 * Writes EpisodePlayElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class EpisodePlayElementSerializer extends JsonSerializer<EpisodePlayElement> {
    public static final EpisodePlayElementSerializer INSTANCE = new EpisodePlayElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodePlayElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(EpisodePlayElement.class, INSTANCE);
    }

    private EpisodePlayElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull EpisodePlayElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes JSON null, which the deserializer turns back into null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The braces are written here, so serializeFields can add these fields to an object opened
        // elsewhere.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(EpisodePlayElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both field names are always written, and no "__type" tag is added.
        gen.writeFieldName("mediaId");
        SimpleSerializers.serializeString(value.getMediaId(), gen, provider);
        gen.writeFieldName("onPlaySelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnPlaySelected(), gen, provider);
    }
}
