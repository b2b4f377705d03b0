/*
 * Writes a HeaderRowItemElement as a one-key JSON object {"headerTitle": ...}, or as JSON null for
 * a null element. EpisodeGroupItemElementSerializer calls INSTANCE for its header field.
 */
package Podcast.Touch.EpisodeGroupItemsInterface.v1_0;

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
 * Writes HeaderRowItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class HeaderRowItemElementSerializer extends JsonSerializer<HeaderRowItemElement> {
    public static final HeaderRowItemElementSerializer INSTANCE = new HeaderRowItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.EpisodeGroupItemsInterface.v1_0.HeaderRowItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Registers INSTANCE for HeaderRowItemElement; INSTANCE is declared first, so it is
        // already set when this block runs.
        MODULE.addSerializer(HeaderRowItemElement.class, INSTANCE);
    }

    private HeaderRowItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull HeaderRowItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // Needed for direct calls such as the header of an EpisodeGroupItemElement, which may
            // be null.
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
    public void serializeFields(HeaderRowItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The key is always written, even for a null title, and it is the one key
        // HeaderRowItemElementDeserializer keeps; the value itself is left to
        // SimpleSerializers.serializeString.
        gen.writeFieldName("headerTitle");
        SimpleSerializers.serializeString(value.getHeaderTitle(), gen, provider);
    }
}
