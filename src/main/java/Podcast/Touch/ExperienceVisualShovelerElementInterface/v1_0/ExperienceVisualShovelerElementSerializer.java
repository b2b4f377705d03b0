/*
 * Writes an ExperienceVisualShovelerElement as a JSON object that
 * ExperienceVisualShovelerElementDeserializer can read back. serialize writes null for a null
 * element, or wraps serializeFields in braces. serializeFields writes the eight fields in a fixed
 * order, each through the serializer for its type. No "__type" field is written, so the
 * deserializer reads this output through its untagged path.
 */
package Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0;

import Podcast.Touch.CommonButtonElementInterface.v1_0.PrimaryButtonElementSerializer;
import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement;
import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElementSerializer;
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
 * Writes ExperienceVisualShovelerElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ExperienceVisualShovelerElementSerializer extends JsonSerializer<ExperienceVisualShovelerElement> {
    public static final ExperienceVisualShovelerElementSerializer INSTANCE = new ExperienceVisualShovelerElementSerializer();
    /**
     * The static block below puts INSTANCE into this module, so registering the module is all an
     * ObjectMapper needs before it can write this type.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(ExperienceVisualShovelerElement.class, INSTANCE);
    }

    private ExperienceVisualShovelerElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ExperienceVisualShovelerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(ExperienceVisualShovelerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Only these eight fields are written, none from WidgetElement. Each key appears whatever
        // its value. The names must match the ones the deserializer checks: it skips any name it
        // does not know, so renaming a key on only one side loses that field on a round trip.
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("items");
        List<MediaItemElement> items = value.getItems();
        // A null list is written as null and an empty one as [], and readItems keeps that
        // difference when reading back.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, and the reader rebuilds them in the same order,
            // so list equality survives a round trip as far as the element types allow.
            for (MediaItemElement item0 : items) {
                MediaItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("primaryButton");
        PrimaryButtonElementSerializer.INSTANCE.serialize(value.getPrimaryButton(), gen, provider);
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
    }
}
