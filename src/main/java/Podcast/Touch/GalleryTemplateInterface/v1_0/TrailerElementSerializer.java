/*
 * Turns a TrailerElement into a JSON object with a "text" string and an "onItemSelected" method
 * list, handing each value to a shared helper serializer. Callers either register MODULE on an
 * ObjectMapper or call INSTANCE directly. serialize writes the braces, and serializeFields writes
 * the two pairs between them.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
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
 * Writes TrailerElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class TrailerElementSerializer extends JsonSerializer<TrailerElement> {
    public static final TrailerElementSerializer INSTANCE = new TrailerElementSerializer();
    /**
     * Static initializers run in textual order, so INSTANCE is already set when the block below
     * adds it to this module; moving INSTANCE below that block would register null.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.TrailerElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(TrailerElement.class, INSTANCE);
    }

    private TrailerElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull TrailerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element is written as JSON null rather than as an empty object.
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
    public void serializeFields(TrailerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both names are written every time, in this fixed order; how a null text or list appears
        // is left to the value serializers.
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
