/*
 * Writes a TemplateMetadataElement as JSON through one shared serializer held in a Jackson module.
 * serialize writes null for a null value; otherwise it writes an object whose body comes from
 * serializeFields. serializeFields writes nothing, so any element comes out as {} with no type
 * tag, the untagged form the deserializer accepts.
 */
package Podcast.Desktop.TemplateMetadataInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes TemplateMetadataElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class TemplateMetadataElementSerializer extends JsonSerializer<TemplateMetadataElement> {
    public static final TemplateMetadataElementSerializer INSTANCE = new TemplateMetadataElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Desktop.TemplateMetadataInterface.v1_0.TemplateMetadataElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after both static fields above are assigned, because static initializers run in
        // textual order.
        MODULE.addSerializer(TemplateMetadataElement.class, INSTANCE);
    }

    private TemplateMetadataElementSerializer() {
    }

    /**
     * Only mappers passed here pick up MODULE; other mappers do not use this serializer.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull TemplateMetadataElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(TemplateMetadataElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    }
}
