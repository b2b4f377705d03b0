/*
 * Writes an AboutElement as a JSON object with "onItemSelected" and then "description". serialize
 * writes a null or the enclosing braces, and serializeFields emits the two entries through
 * MethodsSerializer and SimpleSerializers. No "__type" entry is written, and
 * AboutElementDeserializer reads objects without one. Calling register on an ObjectMapper adds
 * MODULE, which maps the type to INSTANCE.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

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
 * Writes AboutElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class AboutElementSerializer extends JsonSerializer<AboutElement> {
    public static final AboutElementSerializer INSTANCE = new AboutElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AboutElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Filled at class load, so MODULE is ready whenever register is called.
        MODULE.addSerializer(AboutElement.class, INSTANCE);
    }

    private AboutElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull AboutElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes a JSON null without braces.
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
    public void serializeFields(AboutElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both entries are always written, in this order; a null list or description is passed on
        // for MethodsSerializer or SimpleSerializers to write.
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
    }
}
