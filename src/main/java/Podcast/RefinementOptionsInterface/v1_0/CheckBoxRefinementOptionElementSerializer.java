/*
 * Writes a CheckBoxRefinementOptionElement as a JSON object holding its nine own fields in
 * declaration order, either through MODULE on an ObjectMapper or through INSTANCE directly.
 * Strings go to SimpleSerializers and the four Method lists to MethodsSerializer. The options list
 * is written here as an array, with each item handed to the item serializer. serialize() wraps the
 * output of serializeFields() in braces.
 */
package Podcast.RefinementOptionsInterface.v1_0;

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
 * Writes CheckBoxRefinementOptionElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class CheckBoxRefinementOptionElementSerializer extends JsonSerializer<CheckBoxRefinementOptionElement> {
    public static final CheckBoxRefinementOptionElementSerializer INSTANCE = new CheckBoxRefinementOptionElementSerializer();
    /**
     * Static fields and blocks run in textual order, so INSTANCE is initialised first and the
     * block below registers a non-null serializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CheckBoxRefinementOptionElement.class, INSTANCE);
    }

    private CheckBoxRefinementOptionElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull CheckBoxRefinementOptionElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null, which the deserializer reads back as null.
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
    public void serializeFields(CheckBoxRefinementOptionElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // No "__type" field is written. The deserializer accepts its absence and reads the fields
        // directly.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("defaultState");
        SimpleSerializers.serializeString(value.getDefaultState(), gen, provider);
        gen.writeFieldName("options");
        List<CheckBoxRefinementOptionItemElement> options = value.getOptions();
        // A null list is written as null and an empty list as [], and readOptions reads each back
        // the same way.
        if (options == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Items are written in list order, so the deserializer rebuilds them in that order.
            for (CheckBoxRefinementOptionItemElement item0 : options) {
                CheckBoxRefinementOptionItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("accessibilityLabel");
        SimpleSerializers.serializeString(value.getAccessibilityLabel(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("onApply");
        MethodsSerializer.INSTANCE.serialize(value.getOnApply(), gen, provider);
        gen.writeFieldName("onReset");
        MethodsSerializer.INSTANCE.serialize(value.getOnReset(), gen, provider);
        gen.writeFieldName("onDismiss");
        MethodsSerializer.INSTANCE.serialize(value.getOnDismiss(), gen, provider);
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
    }
}
