/*
 * Writes a HorizontalItemElement as a JSON object with Jackson. register adds MODULE to an
 * ObjectMapper, which then sends each HorizontalItemElement to INSTANCE. serialize writes null for
 * a null element and otherwise wraps serializeFields in object start and end tokens.
 * serializeFields writes all eight fields in a fixed order: strings through SimpleSerializers,
 * nested values through the INSTANCE of their own serializers. No "__type" field is written, so
 * HorizontalItemElementDeserializer reads the result through its untyped path.
 */
package Podcast.Touch.HorizontalRowTemplateInterface.v1_0;

import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElementSerializer;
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
 * Writes HorizontalItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class HorizontalItemElementSerializer extends JsonSerializer<HorizontalItemElement> {
    public static final HorizontalItemElementSerializer INSTANCE = new HorizontalItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already built when it is added
        // here.
        MODULE.addSerializer(HorizontalItemElement.class, INSTANCE);
    }

    private HorizontalItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull HorizontalItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(HorizontalItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every field name is written even when its value is null, and the writer call after each
        // name must emit exactly one value to keep the object well formed.
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("tertiaryText");
        SimpleSerializers.serializeString(value.getTertiaryText(), gen, provider);
        gen.writeFieldName("badge");
        BadgeElementSerializer.INSTANCE.serialize(value.getBadge(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("follow");
        // FollowElementSerializer writes a null follow as JSON null, and a non-null one as a
        // nested object with id, onFollow and onUnFollow.
        FollowElementSerializer.INSTANCE.serialize(value.getFollow(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("showOptions");
        ShowOptionsElementSerializer.INSTANCE.serialize(value.getShowOptions(), gen, provider);
    }
}
