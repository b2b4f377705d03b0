/*
 * Writes a PTCEpisodesTemplate as a JSON object using the field names
 * PTCEpisodesTemplateDeserializer reads: this type's five fields first, then Template's five.
 * serialize writes JSON null for a null value, and otherwise wraps serializeFields in the object
 * braces. serializeFields writes each value through the string helper or the matching element
 * serializer, and writes items by hand as an array. MODULE maps the type to INSTANCE when the
 * class loads, and register adds that module to a mapper.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes PTCEpisodesTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PTCEpisodesTemplateSerializer extends JsonSerializer<PTCEpisodesTemplate> {
    public static final PTCEpisodesTemplateSerializer INSTANCE = new PTCEpisodesTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.PTCEpisodesTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PTCEpisodesTemplate.class, INSTANCE);
    }

    private PTCEpisodesTemplateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PTCEpisodesTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // JSON null here is read back as null by the deserializer.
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
    public void serializeFields(PTCEpisodesTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every field name is written on every call, even when its value is null.
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("subtitle");
        SimpleSerializers.serializeString(value.getSubtitle(), gen, provider);
        gen.writeFieldName("closeButton");
        CloseButtonElementSerializer.INSTANCE.serialize(value.getCloseButton(), gen, provider);
        gen.writeFieldName("footerButton");
        FooterButtonElementSerializer.INSTANCE.serialize(value.getFooterButton(), gen, provider);
        gen.writeFieldName("items");
        // A null list is written as JSON null, which readItems turns back into null. An empty list
        // becomes [], which reads back as an empty list.
        List<ListItemElement> items = value.getItems();
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, each through ListItemElementSerializer; a null
            // element is passed to it as is.
            for (ListItemElement item0 : items) {
                ListItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        // The inherited Template fields come after this type's own; the deserializer accepts
        // either order.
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
