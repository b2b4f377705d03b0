/*
 * Turns a FeaturedPinnedElement into a JSON object for Jackson that holds only its "id" string.
 * The static block puts the single INSTANCE into MODULE while the class loads, so register() can
 * hand that module to any ObjectMapper. serialize() handles null and the enclosing braces, and
 * leaves the field body to serializeFields().
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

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
 * Writes FeaturedPinnedElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class FeaturedPinnedElementSerializer extends JsonSerializer<FeaturedPinnedElement> {
    public static final FeaturedPinnedElementSerializer INSTANCE = new FeaturedPinnedElementSerializer();
    /**
     * Holds the one type-to-serializer mapping. INSTANCE is declared above it, so INSTANCE is
     * already set when the static block adds it.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedPinnedElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(FeaturedPinnedElement.class, INSTANCE);
    }

    private FeaturedPinnedElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull FeaturedPinnedElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null rather than an empty object, so a reader can tell a
        // missing element from one with no id.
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
    public void serializeFields(FeaturedPinnedElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("id");
        // The "id" key is always written; a null id is passed to the string helper unchanged.
        SimpleSerializers.serializeString(value.getId(), gen, provider);
    }
}
