/*
 * Writes a CompactPillNavigator for Jackson as an object with the single member "items". serialize
 * handles null and the braces, and serializeFields writes the list, passing each element to the
 * CompactPillItemElementInterface package's serializer. INSTANCE is added to MODULE at class load,
 * and register installs MODULE.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElement;
import Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElementSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes CompactPillNavigator as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class CompactPillNavigatorSerializer extends JsonSerializer<CompactPillNavigator> {
    public static final CompactPillNavigatorSerializer INSTANCE = new CompactPillNavigatorSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigatorSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CompactPillNavigator.class, INSTANCE);
    }

    private CompactPillNavigatorSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull CompactPillNavigator value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null navigator is written as null, not as an object.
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
    public void serializeFields(CompactPillNavigator value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The key is always written, so an unset list shows as "items":null.
        gen.writeFieldName("items");
        List<CompactPillItemElement> items = value.getItems();
        // Null and empty stay distinct: null writes null and an empty list writes []. readItems in
        // the deserializer maps these back to null and an empty list.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, so a round trip keeps their order.
            for (CompactPillItemElement item0 : items) {
                CompactPillItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
