/*
 * Writes an EpisodeDescriptiveSeeMoreItemElement as a JSON object with two members, text and then
 * onItemSelected, and passes the second to MethodsSerializer. serialize handles null and the
 * braces, while serializeFields writes only the members.
 * EpisodeDescriptiveShovelerElementSerializer calls serialize for its seeMore field.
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
 * Writes EpisodeDescriptiveSeeMoreItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class EpisodeDescriptiveSeeMoreItemElementSerializer extends JsonSerializer<EpisodeDescriptiveSeeMoreItemElement> {
    public static final EpisodeDescriptiveSeeMoreItemElementSerializer INSTANCE = new EpisodeDescriptiveSeeMoreItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveSeeMoreItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // This runs after INSTANCE is initialised, so the module maps the element class to a
        // non-null serializer.
        MODULE.addSerializer(EpisodeDescriptiveSeeMoreItemElement.class, INSTANCE);
    }

    private EpisodeDescriptiveSeeMoreItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull EpisodeDescriptiveSeeMoreItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null rather than an empty object, and the deserializer turns
        // that null back into null.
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
    public void serializeFields(EpisodeDescriptiveSeeMoreItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both members are written whatever their values, in this fixed order. The reader accepts
        // any order, so reordering these lines does not break reading.
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
