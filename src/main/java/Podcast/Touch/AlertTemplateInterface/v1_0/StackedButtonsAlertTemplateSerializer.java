/*
 * Writes a StackedButtonsAlertTemplate as one flat JSON object: its six own fields, then the five
 * Template fields. serializeFields writes all eleven names in that fixed order, without a "__type"
 * field. Nested values go to their own serializers, which write either an object or a JSON null,
 * so a template without a negative button yields "negativeButton":null. serialize handles a null
 * template and the braces around serializeFields.
 */
package Podcast.Touch.AlertTemplateInterface.v1_0;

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

import javax.annotation.CheckForNull;

/**
 * Writes StackedButtonsAlertTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class StackedButtonsAlertTemplateSerializer extends JsonSerializer<StackedButtonsAlertTemplate> {
    public static final StackedButtonsAlertTemplateSerializer INSTANCE = new StackedButtonsAlertTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, so it is already set when the block adds it.
        MODULE.addSerializer(StackedButtonsAlertTemplate.class, INSTANCE);
    }

    private StackedButtonsAlertTemplateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull StackedButtonsAlertTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(StackedButtonsAlertTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("subtitle");
        SimpleSerializers.serializeString(value.getSubtitle(), gen, provider);
        gen.writeFieldName("positiveButton");
        // This calls the button serializers' serialize rather than serializeFields, so each button
        // gets its own braces, or a JSON null when absent. The field name is already written, so
        // exactly one value has to follow it.
        PositiveButtonElementSerializer.INSTANCE.serialize(value.getPositiveButton(), gen, provider);
        gen.writeFieldName("negativeButton");
        NegativeButtonElementSerializer.INSTANCE.serialize(value.getNegativeButton(), gen, provider);
        gen.writeFieldName("onDismiss");
        MethodsSerializer.INSTANCE.serialize(value.getOnDismiss(), gen, provider);
        // From here the values come from getters inherited from Template.
        // StackedButtonsAlertTemplateDeserializer reads the same five names back.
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
