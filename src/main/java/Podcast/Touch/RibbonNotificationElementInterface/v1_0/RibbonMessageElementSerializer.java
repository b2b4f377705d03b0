/*
 * Writes a RibbonMessageElement as a JSON object with a single "text" field and registers that
 * writer with an ObjectMapper through MODULE. serialize writes null or the braces, and
 * serializeFields fills in the field.
 */
package Podcast.Touch.RibbonNotificationElementInterface.v1_0;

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
 * Writes RibbonMessageElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class RibbonMessageElementSerializer extends JsonSerializer<RibbonMessageElement> {
    /**
     * Kept above the static block so MODULE gets a non-null instance.
     */
    public static final RibbonMessageElementSerializer INSTANCE = new RibbonMessageElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonMessageElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(RibbonMessageElement.class, INSTANCE);
    }

    private RibbonMessageElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull RibbonMessageElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null, which the deserializer reads back as null.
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
    public void serializeFields(RibbonMessageElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The field name is written even when text is null, and no "__type" tag is written, so the
        // output reads back through the deserializer's untagged path. How a null string appears is
        // up to SimpleSerializers.serializeString.
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
    }
}
