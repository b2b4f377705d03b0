/*
 * Writes a BarkerItemElement as a JSON object for Jackson. register adds MODULE, which maps this
 * type to the single INSTANCE. serialize writes null or the surrounding braces, and
 * serializeFields writes the three string fields through SimpleSerializers and onItemSelected
 * through MethodsSerializer.
 */
package Podcast.Touch.BarkerItemElementInterface.v1_0;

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
 * Writes BarkerItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class BarkerItemElementSerializer extends JsonSerializer<BarkerItemElement> {
    public static final BarkerItemElementSerializer INSTANCE = new BarkerItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after both static fields are initialized, so the built INSTANCE is what gets bound.
        MODULE.addSerializer(BarkerItemElement.class, INSTANCE);
    }

    private BarkerItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BarkerItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null rather than an object.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The braces stay here so that serializeFields can also serve a caller that writes its own
        // object boundaries.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(BarkerItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All four names are written on every call, in declaration order, and no "__type" tag is
        // written; the deserializer accepts any order and an untagged object. Title "New" starts
        // the output {"title":"New","backgroundImageLarge":...
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("backgroundImageLarge");
        SimpleSerializers.serializeString(value.getBackgroundImageLarge(), gen, provider);
        gen.writeFieldName("backgroundImageSmall");
        SimpleSerializers.serializeString(value.getBackgroundImageSmall(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
