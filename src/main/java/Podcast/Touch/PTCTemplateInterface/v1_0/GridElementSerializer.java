/*
 * Writes a GridElement to JSON through Jackson as an object with the keys title, items and
 * onViewed in that order. Each item is written by GridItemElementSerializer and onViewed by
 * MethodsSerializer. No "__type" key is written, which GridElementDeserializer accepts, so this
 * output reads back through that class.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes GridElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class GridElementSerializer extends JsonSerializer<GridElement> {
    public static final GridElementSerializer INSTANCE = new GridElementSerializer();
    /**
     * Added to a mapper by register(); the static block fills it after this field is assigned
     * because it comes later in the file.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.GridElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(GridElement.class, INSTANCE);
    }

    private GridElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull GridElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null GridElement becomes JSON null instead of an empty object.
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
    public void serializeFields(GridElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("items");
        List<GridItemElement> items = value.getItems();
        // Every key is written even when its value is null, so a null list gives "items":null and
        // an empty list gives "items":[].
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (GridItemElement item0 : items) {
                // Null elements are handed on too and come out through the item serializer's own
                // null check as JSON null.
                GridItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
    }
}
