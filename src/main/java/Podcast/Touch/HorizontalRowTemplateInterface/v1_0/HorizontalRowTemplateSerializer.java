/*
 * Writes a HorizontalRowTemplate to a Jackson generator as one JSON object. serialize handles null
 * and the braces, and serializeFields writes all eleven fields in a fixed order, this type's six
 * first and then the five it inherits, each through the serializer for its type. A null field is
 * written as JSON null rather than left out. No "__type" field is written, so the deserializer
 * reads this output through its untagged path.
 */
package Podcast.Touch.HorizontalRowTemplateInterface.v1_0;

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
 * Writes HorizontalRowTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class HorizontalRowTemplateSerializer extends JsonSerializer<HorizontalRowTemplate> {
    public static final HorizontalRowTemplateSerializer INSTANCE = new HorizontalRowTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalRowTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after both static fields are set, binding INSTANCE to HorizontalRowTemplate in
        // MODULE.
        MODULE.addSerializer(HorizontalRowTemplate.class, INSTANCE);
    }

    private HorizontalRowTemplateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull HorizontalRowTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null template becomes the JSON literal null, not an empty object.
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
    public void serializeFields(HorizontalRowTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // items is written element by element; a null list becomes null and an empty one [], so
        // the two stay distinct on reading, e.g. {"items":[],"header":null,...}.
        gen.writeFieldName("items");
        List<HorizontalItemElement> items = value.getItems();
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Each element, null ones included, is passed to HorizontalItemElementSerializer as it
            // is.
            for (HorizontalItemElement item0 : items) {
                HorizontalItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("backgroundImage");
        SimpleSerializers.serializeString(value.getBackgroundImage(), gen, provider);
        gen.writeFieldName("onEndOfList");
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        gen.writeFieldName("itemIndexingEnabled");
        SimpleSerializers.serializeBoolean(value.isItemIndexingEnabled(), gen, provider);
        gen.writeFieldName("button");
        ButtonElementSerializer.INSTANCE.serialize(value.getButton(), gen, provider);
        // From here on the fields come from the Template supertype and are written after this
        // type's own; the reader accepts them in any order.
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
