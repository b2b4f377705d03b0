/*
 * Writes a ThumbnailNavigatorWidgetElement as a JSON object with the keys header, items, onViewed
 * and onContentFirstViewed, in that order. serialize deals with null and the braces, while
 * serializeFields writes only the members so it can be reused inside an object another writer
 * opened. items is written here as an array, each entry delegated to the item element serializer's
 * INSTANCE; the string and callback fields go to SimpleSerializers and MethodsSerializer. MODULE
 * pairs INSTANCE with the class for register.
 */
package Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0;

import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement;
import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElementSerializer;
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
 * Writes ThumbnailNavigatorWidgetElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ThumbnailNavigatorWidgetElementSerializer extends JsonSerializer<ThumbnailNavigatorWidgetElement> {
    public static final ThumbnailNavigatorWidgetElementSerializer INSTANCE = new ThumbnailNavigatorWidgetElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Bound at class load, so MODULE is complete before any register call.
        MODULE.addSerializer(ThumbnailNavigatorWidgetElement.class, INSTANCE);
    }

    private ThumbnailNavigatorWidgetElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ThumbnailNavigatorWidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null with no braces.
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
    public void serializeFields(ThumbnailNavigatorWidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Keys are written unconditionally, so every key appears even when its getter returns
        // null.
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("items");
        List<ThumbnailNavigatorItemElement> items = value.getItems();
        // A null list is written as JSON null and an empty one as "[]", which the deserializer
        // reads back as null and an empty list respectively.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Entries keep list order; each goes through the item serializer, which writes a null
            // entry as JSON null.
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
