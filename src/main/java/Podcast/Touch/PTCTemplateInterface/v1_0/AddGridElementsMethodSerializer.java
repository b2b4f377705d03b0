/*
 * Turns an AddGridElementsMethod into one JSON object carrying items, onEndOfList, queue and
 * forced, always in that order and always present. serialize writes null for a null value;
 * otherwise it opens the object, lets serializeFields fill it and closes it. serializeFields hands
 * the list elements and nested values to the shared instances of their own serializers. MODULE
 * ties INSTANCE to the class, so register makes an ObjectMapper use it.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes AddGridElementsMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class AddGridElementsMethodSerializer extends JsonSerializer<AddGridElementsMethod> {
    /**
     * Declared before the static block because static initializers run in textual order; placed
     * below it, MODULE.addSerializer would receive null.
     */
    public static final AddGridElementsMethodSerializer INSTANCE = new AddGridElementsMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.AddGridElementsMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(AddGridElementsMethod.class, INSTANCE);
    }

    private AddGridElementsMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull AddGridElementsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(AddGridElementsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("items");
        List<GridElement> items = value.getItems();
        // A null list is written as null and an empty one as [], so a reader can tell the two
        // apart. A two-element list becomes [{…},{…}] in list order.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (GridElement item0 : items) {
                GridElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onEndOfList");
        // Nested values go straight to shared serializer instances, with no serializer lookup
        // through the provider.
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
