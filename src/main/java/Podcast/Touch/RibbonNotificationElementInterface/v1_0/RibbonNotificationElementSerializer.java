/*
 * Writes a RibbonNotificationElement as a JSON object holding message, onItemSelected, closeButton
 * and timeoutSeconds. Each value is handed to its own serializer, or to the shared long helper for
 * timeoutSeconds. serialize handles null and the enclosing braces, and serializeFields writes the
 * four pairs. MODULE carries INSTANCE, and register adds it to an ObjectMapper.
 */
package Podcast.Touch.RibbonNotificationElementInterface.v1_0;

import Podcast.Touch.PTCTemplateInterface.v1_0.CloseButtonElementSerializer;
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
 * Writes RibbonNotificationElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class RibbonNotificationElementSerializer extends JsonSerializer<RibbonNotificationElement> {
    public static final RibbonNotificationElementSerializer INSTANCE = new RibbonNotificationElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is set, because static initializers follow textual order.
        MODULE.addSerializer(RibbonNotificationElement.class, INSTANCE);
    }

    private RibbonNotificationElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull RibbonNotificationElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(RibbonNotificationElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All four names are written in this fixed order whatever their values; how a null value
        // appears is up to each field's serializer. No "__type" field is written, so the
        // deserializer reads this output through its untagged path.
        gen.writeFieldName("message");
        RibbonMessageElementSerializer.INSTANCE.serialize(value.getMessage(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("closeButton");
        CloseButtonElementSerializer.INSTANCE.serialize(value.getCloseButton(), gen, provider);
        gen.writeFieldName("timeoutSeconds");
        SimpleSerializers.serializeLong(value.getTimeoutSeconds(), gen, provider);
    }
}
