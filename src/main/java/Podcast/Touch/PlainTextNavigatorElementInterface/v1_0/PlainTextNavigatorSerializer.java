/*
 * Writes a PlainTextNavigator as a JSON object with one "items" field. serialize handles a null
 * value and the enclosing braces, and serializeFields writes the field. Each list element goes
 * through the item serializer's INSTANCE. No "__type" tag is written, and the matching
 * deserializer accepts its absence.
 */
package Podcast.Touch.PlainTextNavigatorElementInterface.v1_0;

import Podcast.Touch.PlainTextNavigatorItemElementInterface.v1_0.PlainTextNavigatorItemElement;
import Podcast.Touch.PlainTextNavigatorItemElementInterface.v1_0.PlainTextNavigatorItemElementSerializer;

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
 * Writes PlainTextNavigator as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PlainTextNavigatorSerializer extends JsonSerializer<PlainTextNavigator> {
    /**
     * The static block below runs after this initializer, so MODULE maps the type to this non-null
     * instance.
     */
    public static final PlainTextNavigatorSerializer INSTANCE = new PlainTextNavigatorSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PlainTextNavigatorElementInterface.v1_0.PlainTextNavigatorSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PlainTextNavigator.class, INSTANCE);
    }

    private PlainTextNavigatorSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PlainTextNavigator value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        // The braces are kept apart from the fields so that serializeFields can write into an
        // object that another writer has already opened.
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(PlainTextNavigator value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("items");
        List<PlainTextNavigatorItemElement> items = value.getItems();
        // A null list is written as JSON null and an empty list as "[]", matching how the
        // deserializer tells the two apart.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (PlainTextNavigatorItemElement item0 : items) {
                // Null elements are passed on as well; the item serializer writes them as JSON
                // null.
                PlainTextNavigatorItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
