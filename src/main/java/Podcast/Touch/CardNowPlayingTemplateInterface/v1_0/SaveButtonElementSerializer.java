/*
 * Writes a SaveButtonElement as a JSON object, or as JSON null for a null value. serialize opens
 * and closes the object around serializeFields, which emits five fields: the three strings through
 * SimpleSerializers and the two Method lists through MethodsSerializer. No "__type" tag is
 * written, so SaveButtonElementDeserializer reads the output on its untagged path. register
 * attaches MODULE, which maps the class to INSTANCE.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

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
 * Writes SaveButtonElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SaveButtonElementSerializer extends JsonSerializer<SaveButtonElement> {
    public static final SaveButtonElementSerializer INSTANCE = new SaveButtonElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.SaveButtonElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static fields initialise in order, so INSTANCE exists by the time it is added here.
        MODULE.addSerializer(SaveButtonElement.class, INSTANCE);
    }

    private SaveButtonElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SaveButtonElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(SaveButtonElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All five names are written on every call in this fixed order, and a null value is passed
        // on to its serializer rather than omitted. State held by TemplateElement is not written
        // here.
        gen.writeFieldName("unsaveText");
        SimpleSerializers.serializeString(value.getUnsaveText(), gen, provider);
        gen.writeFieldName("saveText");
        SimpleSerializers.serializeString(value.getSaveText(), gen, provider);
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("onUnsave");
        MethodsSerializer.INSTANCE.serialize(value.getOnUnsave(), gen, provider);
        gen.writeFieldName("onSave");
        MethodsSerializer.INSTANCE.serialize(value.getOnSave(), gen, provider);
    }
}
