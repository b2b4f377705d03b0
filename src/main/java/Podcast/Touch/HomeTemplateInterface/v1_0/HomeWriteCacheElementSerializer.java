/*
 * Writes a HomeWriteCacheElement as a JSON object with widgets, onEndOfList and the inherited
 * onInvalidated, in that order. The widget array is written here element by element, while both
 * method lists go to the shared method-list serializer. The output carries no type tag, which
 * HomeWriteCacheElementDeserializer accepts.
 */
package Podcast.Touch.HomeTemplateInterface.v1_0;

import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;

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
 * Writes HomeWriteCacheElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class HomeWriteCacheElementSerializer extends JsonSerializer<HomeWriteCacheElement> {
    public static final HomeWriteCacheElementSerializer INSTANCE = new HomeWriteCacheElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once both static fields are set, so MODULE already maps the type to INSTANCE before
        // any register call.
        MODULE.addSerializer(HomeWriteCacheElement.class, INSTANCE);
    }

    private HomeWriteCacheElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull HomeWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(HomeWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("widgets");
        List<WidgetElement> widgets = value.getWidgets();
        // A null list becomes JSON null and an empty list becomes [], matching how readWidgets
        // tells the two apart.
        if (widgets == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (WidgetElement item0 : widgets) {
                // Each element is passed as it is, in list order, so the order survives a round
                // trip.
                WidgetElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onEndOfList");
        // Both method lists are written even when null, so their field names are always present.
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        gen.writeFieldName("onInvalidated");
        MethodsSerializer.INSTANCE.serialize(value.getOnInvalidated(), gen, provider);
    }
}
