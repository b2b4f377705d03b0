/*
 * Writes a VerticalItemElement as one JSON object holding its seven values, each under a fixed
 * name that VerticalItemElementDeserializer reads back. Strings go through a shared string helper,
 * and badge, bookmark and onItemSelected go through the INSTANCE of their own serializers. No
 * "__type" field is written, and the reader accepts objects without one.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.cloud9.jackson.SimpleSerializers;
import Podcast.Touch.BadgeElementInterface.v1_0.BadgeElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes VerticalItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class VerticalItemElementSerializer extends JsonSerializer<VerticalItemElement> {
    public static final VerticalItemElementSerializer INSTANCE = new VerticalItemElementSerializer();
    /**
     * Static initializers run from top to bottom, so INSTANCE exists before the block below puts
     * it into this module.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(VerticalItemElement.class, INSTANCE);
    }

    private VerticalItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull VerticalItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element is written as JSON null instead of as an object.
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
    public void serializeFields(VerticalItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All seven names are written every time, in this order, whether or not a value is set;
        // the deserializer does not depend on the order. Renaming a key here needs the same change
        // in the deserializer, or that field is skipped on reading.
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("altText");
        SimpleSerializers.serializeString(value.getAltText(), gen, provider);
        gen.writeFieldName("badge");
        BadgeElementSerializer.INSTANCE.serialize(value.getBadge(), gen, provider);
        gen.writeFieldName("bookmark");
        BookmarkElementSerializer.INSTANCE.serialize(value.getBookmark(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
