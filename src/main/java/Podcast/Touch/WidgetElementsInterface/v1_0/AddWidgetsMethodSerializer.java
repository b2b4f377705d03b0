/*
 * Turns an AddWidgetsMethod into one JSON object with four fields in a fixed order: onEndOfList,
 * widgets, queue and forced. Each value is handed to another serializer, so this class only writes
 * the field names and the array that frames the widget list. Callers either add MODULE to an
 * ObjectMapper through register, or call INSTANCE directly.
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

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
 * Writes AddWidgetsMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class AddWidgetsMethodSerializer extends JsonSerializer<AddWidgetsMethod> {
    public static final AddWidgetsMethodSerializer INSTANCE = new AddWidgetsMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.WidgetElementsInterface.v1_0.AddWidgetsMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so this block must stay below INSTANCE and
        // MODULE; placed above either field, it would see that field still null.
        MODULE.addSerializer(AddWidgetsMethod.class, INSTANCE);
    }

    private AddWidgetsMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull AddWidgetsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(AddWidgetsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("onEndOfList");
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        gen.writeFieldName("widgets");
        List<WidgetElement> widgets = value.getWidgets();
        // A null list is written as JSON null, while an empty list is written as [], so the two
        // stay distinct in the output.
        if (widgets == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, and each one, null included, is passed unchanged
            // to WidgetElementSerializer.INSTANCE.
            for (WidgetElement item0 : widgets) {
                WidgetElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
