/*
 * Writes any BadgeElement to JSON so that BadgeElementDeserializer can recover its class. A known
 * variant gets an object whose first field is a "__type" tag naming it, followed by the fields
 * written by that variant's own serializeFields. Anything else gets only text and onItemSelected,
 * with no tag, and null becomes JSON null. MODULE registers the single instance for
 * BadgeElement.class, and register installs it on a mapper.
 */
package Podcast.Touch.CompactDetailTemplateInterface.v1_0;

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
 * Writes BadgeElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class BadgeElementSerializer extends JsonSerializer<BadgeElement> {
    public static final BadgeElementSerializer INSTANCE = new BadgeElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(BadgeElement.class, INSTANCE);
    }

    private BadgeElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BadgeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The instanceof checks run in this order and the first match wins, so a class extending
        // one of these variants is written with that variant's tag and fields. Example: an
        // AccentOutlineBadgeElement with text "Hot" is written as an object whose "__type" is the
        // AccentOutlineBadgeElement tag, then "text" with "Hot", then onItemSelected.
        if (value instanceof AccentOutlineBadgeElement) {
            gen.writeStartObject();
            // The tag must come before any other field, since the deserializer looks for it only
            // as the first field name.
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#AccentOutlineBadgeElement");
            AccentOutlineBadgeElementSerializer.INSTANCE.serializeFields((AccentOutlineBadgeElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof BorderedBadgeElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#BorderedBadgeElement");
            BorderedBadgeElementSerializer.INSTANCE.serializeFields((BorderedBadgeElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof LightUnborderedBadgeElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#LightUnborderedBadgeElement");
            LightUnborderedBadgeElementSerializer.INSTANCE.serializeFields((LightUnborderedBadgeElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof UnborderedBadgeElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#UnborderedBadgeElement");
            UnborderedBadgeElementSerializer.INSTANCE.serializeFields((UnborderedBadgeElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Reached by a plain BadgeElement or by a subclass not listed above. Only the BadgeElement
        // fields are written, so either reads back as a plain BadgeElement.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(BadgeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
