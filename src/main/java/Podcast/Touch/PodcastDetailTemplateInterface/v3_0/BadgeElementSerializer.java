package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes BadgeElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class BadgeElementSerializer extends JsonSerializer<BadgeElement> {
    public static final BadgeElementSerializer INSTANCE = new BadgeElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.BadgeElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(BadgeElement.class, INSTANCE);
    }

    private BadgeElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BadgeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(BadgeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    }
}
