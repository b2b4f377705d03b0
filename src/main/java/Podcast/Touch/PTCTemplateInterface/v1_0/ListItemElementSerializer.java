/*
 * Writes ListItemElement to JSON. serialize handles null and the braces, and serializeFields
 * writes title, subtitle, image, onItemSelected and onImageSelected in that order, each through
 * its own serializer. register adds MODULE to an ObjectMapper; the static block binds MODULE to
 * the single INSTANCE.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes ListItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ListItemElementSerializer extends JsonSerializer<ListItemElement> {
    public static final ListItemElementSerializer INSTANCE = new ListItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.ListItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(ListItemElement.class, INSTANCE);
    }

    private ListItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ListItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null rather than {}, which the deserializer reads back as
        // null.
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
    public void serializeFields(ListItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All five field names are written on every call, with the value passed along even when it
        // is null. Nothing is emitted for the supertype's fields and no "__type" tag goes out, so
        // the reader takes its untagged path.
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("subtitle");
        SimpleSerializers.serializeString(value.getSubtitle(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("onImageSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnImageSelected(), gen, provider);
    }
}
