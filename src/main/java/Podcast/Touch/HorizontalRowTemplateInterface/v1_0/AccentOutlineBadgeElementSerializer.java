/*
 * Writes an AccentOutlineBadgeElement as a JSON object with "text" and "onItemSelected" keys, the
 * names AccentOutlineBadgeElementDeserializer reads. serialize deals with null and the braces, and
 * serializeFields with the body. MODULE holds INSTANCE so register can add it to an ObjectMapper.
 */
package Podcast.Touch.HorizontalRowTemplateInterface.v1_0;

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
 * Writes AccentOutlineBadgeElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class AccentOutlineBadgeElementSerializer extends JsonSerializer<AccentOutlineBadgeElement> {
    public static final AccentOutlineBadgeElementSerializer INSTANCE = new AccentOutlineBadgeElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AccentOutlineBadgeElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Needs MODULE to be set first, so this block must stay below both static fields.
        MODULE.addSerializer(AccentOutlineBadgeElement.class, INSTANCE);
    }

    private AccentOutlineBadgeElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull AccentOutlineBadgeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null, which the deserializer maps back to null.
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
    public void serializeFields(AccentOutlineBadgeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both keys are written every time, in this fixed order, with no "__type" tag. How a null
        // text or list is written is left to SimpleSerializers and MethodsSerializer.
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
