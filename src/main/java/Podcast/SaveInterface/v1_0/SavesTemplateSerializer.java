/*
 * Writes a SavesTemplate as one JSON object with its two own fields and five fields taken from
 * inherited getters, or writes JSON null for a null template. serialize puts the braces around
 * serializeFields. serializeFields writes each key and hands the value to the serializer for its
 * type, so nested elements and method lists come out as nested JSON. MODULE binds the class to the
 * single instance for register.
 */
package Podcast.SaveInterface.v1_0;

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
 * Writes SavesTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SavesTemplateSerializer extends JsonSerializer<SavesTemplate> {
    public static final SavesTemplateSerializer INSTANCE = new SavesTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.SaveInterface.v1_0.SavesTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(SavesTemplate.class, INSTANCE);
    }

    private SavesTemplateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SavesTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // This null matches the null branch in SavesTemplateDeserializer, so a null template comes
        // back as null.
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
    public void serializeFields(SavesTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Keys come out in a fixed order, and every key is written whether its value is null or
        // not; the deserializer accepts any order. No "__type" tag is written, which the
        // deserializer reads as this type.
        gen.writeFieldName("refinementBar");
        RefinementBarElementSerializer.INSTANCE.serialize(value.getRefinementBar(), gen, provider);
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        // From here on, the values come from getters inherited from Template.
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
