/*
 * Writes a ThumbnailNavigationWidgetElement as a JSON object with header, items, onViewed and
 * onContentFirstViewed, in that order. serialize adds the null handling and braces, and
 * serializeFields writes the entries, so another writer can reuse serializeFields inside an object
 * it has opened. The items list is written inline as an array, each element through
 * ThumbnailNavigatorItemElementSerializer.INSTANCE, mirroring readItems in the deserializer. No
 * "__type" entry is written.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import java.util.List;
import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement;
import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;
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
 * Writes ThumbnailNavigationWidgetElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ThumbnailNavigationWidgetElementSerializer extends JsonSerializer<ThumbnailNavigationWidgetElement> {
    public static final ThumbnailNavigationWidgetElementSerializer INSTANCE = new ThumbnailNavigationWidgetElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.ThumbnailNavigationWidgetElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is already set here, because static initializers follow textual order.
        MODULE.addSerializer(ThumbnailNavigationWidgetElement.class, INSTANCE);
    }

    private ThumbnailNavigationWidgetElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ThumbnailNavigationWidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes a JSON null, which the deserializer reads back as null.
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
    public void serializeFields(ThumbnailNavigationWidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("items");
        List<ThumbnailNavigatorItemElement> items = value.getItems();
        // A null list becomes JSON null and an empty list becomes [], so the two stay distinct
        // after a round trip through readItems.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order. A null element is passed to the item serializer
            // unchanged.
            for (ThumbnailNavigatorItemElement item0 : items) {
                ThumbnailNavigatorItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
    }
}
