/*
 * Writes a GridItemElement to JSON through Jackson as an object holding its eight fields in a
 * fixed order. about is delegated to AboutElementSerializer, the three action lists to
 * MethodsSerializer and the four strings to SimpleSerializers. No "__type" key is written, and
 * GridItemElementDeserializer reads objects without one. GridElementSerializer calls INSTANCE once
 * per element of an items list.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes GridItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class GridItemElementSerializer extends JsonSerializer<GridItemElement> {
    public static final GridItemElementSerializer INSTANCE = new GridItemElementSerializer();
    /**
     * The static block below needs MODULE already assigned, which holds because it follows this
     * field.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(GridItemElement.class, INSTANCE);
    }

    private GridItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull GridItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes JSON null, which is how null entries in a GridElement's items list come
        // out.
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
    public void serializeFields(GridItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Keys are written in the order id, about, altText, onAboutSelected, onItemSelected,
        // onItemDeselected, image, podcastShowVariantId, each one whether or not its value is
        // null; the deserializer does not depend on this order.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("about");
        // The value is passed as it is, null included, and AboutElementSerializer writes it.
        AboutElementSerializer.INSTANCE.serialize(value.getAbout(), gen, provider);
        gen.writeFieldName("altText");
        SimpleSerializers.serializeString(value.getAltText(), gen, provider);
        gen.writeFieldName("onAboutSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnAboutSelected(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("onItemDeselected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemDeselected(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("podcastShowVariantId");
        SimpleSerializers.serializeString(value.getPodcastShowVariantId(), gen, provider);
    }
}
