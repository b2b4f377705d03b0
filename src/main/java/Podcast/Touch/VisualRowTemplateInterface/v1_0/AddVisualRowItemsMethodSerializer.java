/*
 * Writes an AddVisualRowItemsMethod as a JSON object with the keys onEndOfList, onViewed, items,
 * queue and forced in that order, each written whatever its value. serialize handles a null
 * element and the braces. serializeFields writes only the entries, passing the Method lists, the
 * queue and the flag to their own serializers and writing the items array itself.
 */
package Podcast.Touch.VisualRowTemplateInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;
import ZalleDor.v1_0.QueueSerializer;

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
 * Writes AddVisualRowItemsMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class AddVisualRowItemsMethodSerializer extends JsonSerializer<AddVisualRowItemsMethod> {
    /**
     * Exists before the static block adds it, so MODULE holds this instance from class load on.
     */
    public static final AddVisualRowItemsMethodSerializer INSTANCE = new AddVisualRowItemsMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.VisualRowTemplateInterface.v1_0.AddVisualRowItemsMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(AddVisualRowItemsMethod.class, INSTANCE);
    }

    private AddVisualRowItemsMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull AddVisualRowItemsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(AddVisualRowItemsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("onEndOfList");
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("items");
        List<VisualRowItemElement> items = value.getItems();
        // A null list becomes JSON null and an empty list becomes [], matching how readItems in
        // the deserializer tells the two apart.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, so readItems rebuilds them in that same order.
            for (VisualRowItemElement item0 : items) {
                VisualRowItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        // No "__type" is written; the deserializer reads untagged objects as this type.
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
