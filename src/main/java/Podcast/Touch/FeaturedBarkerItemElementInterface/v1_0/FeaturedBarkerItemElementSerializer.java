/*
 * Writes a FeaturedBarkerItemElement as a JSON object through one shared instance, which MODULE
 * attaches to an ObjectMapper via register. serialize writes null or the braces, and
 * serializeFields writes seven pairs in a fixed order. Six strings go through
 * SimpleSerializers.serializeString and the action list through MethodsSerializer.
 * FeaturedBarkerElementSerializer calls serialize for its barker field, so this class's null
 * branch is what makes a missing barker come out as JSON null. No "__type" is written; the reader
 * treats it as optional and does not depend on field order.
 */
package Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0;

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
 * Writes FeaturedBarkerItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class FeaturedBarkerItemElementSerializer extends JsonSerializer<FeaturedBarkerItemElement> {
    public static final FeaturedBarkerItemElementSerializer INSTANCE = new FeaturedBarkerItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0.FeaturedBarkerItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Declared after INSTANCE so the module maps the type to the real instance.
        MODULE.addSerializer(FeaturedBarkerItemElement.class, INSTANCE);
    }

    private FeaturedBarkerItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull FeaturedBarkerItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // JSON null is what the deserializer turns back into a null element.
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
    public void serializeFields(FeaturedBarkerItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every key is written whatever its value, so the output has seven pairs for each non-null
        // element; the order matches the getters, but the reader accepts any order.
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("backgroundImageLarge");
        SimpleSerializers.serializeString(value.getBackgroundImageLarge(), gen, provider);
        gen.writeFieldName("backgroundImageSmall");
        SimpleSerializers.serializeString(value.getBackgroundImageSmall(), gen, provider);
        gen.writeFieldName("label");
        SimpleSerializers.serializeString(value.getLabel(), gen, provider);
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("onItemSelected");
        // The list goes to MethodsSerializer as is, including when it is null.
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
