/*
 * Turns a DescriptiveShowcaseElement into a JSON object for Jackson. serialize handles null and
 * the object braces, and serializeFields writes items, title and onViewed in that fixed order.
 * Each item goes through HorizontalItemElementSerializer.INSTANCE, the title through
 * SimpleSerializers.serializeString and onViewed through MethodsSerializer.INSTANCE. No "__type"
 * field is written; DescriptiveShowcaseElementDeserializer accepts that, because without one it
 * reads the fields as this type.
 */
package Podcast.Touch.WidgetsInterface.v1_0;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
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
 * Writes DescriptiveShowcaseElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class DescriptiveShowcaseElementSerializer extends JsonSerializer<DescriptiveShowcaseElement> {
    public static final DescriptiveShowcaseElementSerializer INSTANCE = new DescriptiveShowcaseElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, because static initializers run in source order.
        MODULE.addSerializer(DescriptiveShowcaseElement.class, INSTANCE);
    }

    private DescriptiveShowcaseElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull DescriptiveShowcaseElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(DescriptiveShowcaseElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("items");
        List<HorizontalItemElement> items = value.getItems();
        // A null list becomes JSON null and an empty list becomes [], which the deserializer maps
        // back to null and to an empty list, so the two survive a round trip.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Each element is handed to the item serializer as it is, in list order, so the array
            // keeps the list's order and length.
            for (HorizontalItemElement item0 : items) {
                HorizontalItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
    }
}
