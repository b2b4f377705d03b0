/*
 * Writes the grid template's VerticalItemElement as a JSON object with image, onItemSelected and
 * altText in that fixed order, using the string serializer and MethodsSerializer for the values.
 * serialize writes null for a null element, or else wraps serializeFields in the object's braces.
 * VerticalGridTemplateSerializer calls serialize once for each entry in an items list.
 */
package Podcast.Touch.VerticalGridTemplateInterface.v1_0;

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
 * Writes VerticalItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class VerticalItemElementSerializer extends JsonSerializer<VerticalItemElement> {
    public static final VerticalItemElementSerializer INSTANCE = new VerticalItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // This block runs after INSTANCE is set, so the module receives a non-null serializer.
        MODULE.addSerializer(VerticalItemElement.class, INSTANCE);
    }

    private VerticalItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull VerticalItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element inside an items list comes out as JSON null, which the deserializer reads
        // back as null.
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
        // All three keys are written whether or not their values are set.
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("altText");
        SimpleSerializers.serializeString(value.getAltText(), gen, provider);
    }
}
