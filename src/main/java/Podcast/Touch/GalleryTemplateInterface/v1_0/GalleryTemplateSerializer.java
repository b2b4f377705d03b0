/*
 * Writes a GalleryTemplate as one JSON object holding onEndOfList, widgets, headers and about,
 * then the inherited launchMode, latencyMetricElement, onCreated, onBound and onViewed. Nested
 * values go to the serializer for their type: MethodsSerializer, GalleryHeaderElementSerializer,
 * AboutElementSerializer, LatencyMetricElementSerializer or SimpleSerializers. The widget list is
 * written inline as an array of WidgetElementSerializer output. The keys match the ones
 * GalleryTemplateDeserializer reads, so output read back fills the same fields.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementSerializer;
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
 * Writes GalleryTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class GalleryTemplateSerializer extends JsonSerializer<GalleryTemplate> {
    public static final GalleryTemplateSerializer INSTANCE = new GalleryTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(GalleryTemplate.class, INSTANCE);
    }

    private GalleryTemplateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull GalleryTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null template becomes JSON null, which the deserializer reads back as null.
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
    public void serializeFields(GalleryTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every key is written even when its value is null, so the object always carries all nine
        // keys.
        gen.writeFieldName("onEndOfList");
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        gen.writeFieldName("widgets");
        List<WidgetElement> widgets = value.getWidgets();
        // A null list becomes JSON null and an empty list becomes [], which the deserializer reads
        // back as null and as an empty list.
        if (widgets == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, so two widgets give [w1, w2], and each element
            // goes to WidgetElementSerializer.
            for (WidgetElement item0 : widgets) {
                WidgetElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("headers");
        // GalleryHeaderElementSerializer writes null when the header is missing.
        GalleryHeaderElementSerializer.INSTANCE.serialize(value.getHeaders(), gen, provider);
        gen.writeFieldName("about");
        AboutElementSerializer.INSTANCE.serialize(value.getAbout(), gen, provider);
        gen.writeFieldName("launchMode");
        SimpleSerializers.serializeString(value.getLaunchMode(), gen, provider);
        gen.writeFieldName("latencyMetricElement");
        LatencyMetricElementSerializer.INSTANCE.serialize(value.getLatencyMetricElement(), gen, provider);
        gen.writeFieldName("onCreated");
        MethodsSerializer.INSTANCE.serialize(value.getOnCreated(), gen, provider);
        gen.writeFieldName("onBound");
        MethodsSerializer.INSTANCE.serialize(value.getOnBound(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
    }
}
