/*
 * Writes a VisualShovelerCompactElement as a JSON object with the keys id, header, items,
 * onViewed, onContentFirstViewed and seeMore. Every key is written, in that fixed order, whatever
 * its value. serialize handles a null element and adds the braces around what serializeFields
 * writes. Nested values go straight to the shared instances of other serializers rather than
 * through the provider. The MODULE built at class load lets register attach this serializer to an
 * ObjectMapper.
 */
package Podcast.Touch.WidgetsInterface.v1_0;

import Podcast.Touch.VerticalSeeMoreItemElementInterface.v1_0.VerticalSeeMoreItemElementSerializer;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes VisualShovelerCompactElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class VisualShovelerCompactElementSerializer extends JsonSerializer<VisualShovelerCompactElement> {
    public static final VisualShovelerCompactElementSerializer INSTANCE = new VisualShovelerCompactElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already built when it is added
        // to MODULE here.
        MODULE.addSerializer(VisualShovelerCompactElement.class, INSTANCE);
    }

    private VisualShovelerCompactElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull VisualShovelerCompactElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Returning here keeps a null element from producing an empty {} object.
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
    public void serializeFields(VisualShovelerCompactElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("items");
        List<VerticalItemElement> items = value.getItems();
        // A null list is written as null while an empty list is written as [], so a reader can
        // tell the two apart.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (VerticalItemElement item0 : items) {
                // Each element is handed to the shared instance directly, so a different
                // serializer registered on the mapper for VerticalItemElement is not consulted
                // here.
                VerticalItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
        gen.writeFieldName("seeMore");
        VerticalSeeMoreItemElementSerializer.INSTANCE.serialize(value.getSeeMore(), gen, provider);
    }
}
