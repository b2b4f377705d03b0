/*
 * Writes a ShareElement as a JSON object with ten fields always in the same order and under the
 * same names that ShareElementDeserializer reads. serialize handles null and the object braces,
 * while serializeFields writes only the name and value pairs, handing onShare to MethodsSerializer
 * and each string to SimpleSerializers. No "__type" tag is written, which the deserializer accepts
 * because the tag is optional there. register adds MODULE, which maps ShareElement to INSTANCE, to
 * an ObjectMapper.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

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
 * Writes ShareElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ShareElementSerializer extends JsonSerializer<ShareElement> {
    public static final ShareElementSerializer INSTANCE = new ShareElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShareElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs at class initialization, so MODULE holds the mapping before any register call.
        MODULE.addSerializer(ShareElement.class, INSTANCE);
    }

    private ShareElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ShareElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null ShareElement becomes JSON null instead of an empty object.
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        // Kept separate so a caller can wrap the same fields in an object it opens and closes
        // itself.
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(ShareElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every field name is written even when its value is null; what appears for a null value
        // depends on MethodsSerializer and SimpleSerializers.
        gen.writeFieldName("onShare");
        MethodsSerializer.INSTANCE.serialize(value.getOnShare(), gen, provider);
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("subtitle");
        SimpleSerializers.serializeString(value.getSubtitle(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("label");
        SimpleSerializers.serializeString(value.getLabel(), gen, provider);
        gen.writeFieldName("prompt");
        SimpleSerializers.serializeString(value.getPrompt(), gen, provider);
        gen.writeFieldName("imageUrl");
        SimpleSerializers.serializeString(value.getImageUrl(), gen, provider);
        gen.writeFieldName("deeplinkUrl");
        SimpleSerializers.serializeString(value.getDeeplinkUrl(), gen, provider);
        gen.writeFieldName("metricsEntityType");
        SimpleSerializers.serializeString(value.getMetricsEntityType(), gen, provider);
    }
}
