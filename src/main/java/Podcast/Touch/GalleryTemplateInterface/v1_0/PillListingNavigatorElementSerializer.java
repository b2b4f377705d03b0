/*
 * Writes a PillListingNavigatorElement as a JSON object with the keys header, items, onViewed and
 * onContentFirstViewed in that fixed order, or writes JSON null for a null element. serialize adds
 * the braces and serializeFields writes the fields, so another writer can reuse serializeFields
 * inside an object it opened itself. The items are written one by one through
 * PillItemElementSerializer. No "__type" key is written, and the matching deserializer accepts
 * input without one.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import java.util.List;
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
 * Writes PillListingNavigatorElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PillListingNavigatorElementSerializer extends JsonSerializer<PillListingNavigatorElement> {
    public static final PillListingNavigatorElementSerializer INSTANCE = new PillListingNavigatorElementSerializer();
    /**
     * Module that holds INSTANCE for PillListingNavigatorElement, filled once in the static block;
     * register adds it to a mapper.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.PillListingNavigatorElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PillListingNavigatorElement.class, INSTANCE);
    }

    private PillListingNavigatorElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PillListingNavigatorElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(PillListingNavigatorElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every key is written even when its value is null, so the output always has all four
        // keys; how a null header or method list is written is left to the delegated serializers.
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("items");
        List<PillItemElement> items = value.getItems();
        // A null list becomes JSON null and an empty list becomes [], which matches how the
        // deserializer tells the two apart.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (PillItemElement item0 : items) {
                PillItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
    }
}
