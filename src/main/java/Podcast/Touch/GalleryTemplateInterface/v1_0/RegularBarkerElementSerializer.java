/*
 * Writes a RegularBarkerElement as a JSON object with barker, onViewed and onContentFirstViewed,
 * in that order; these are the names RegularBarkerElementDeserializer reads back. serialize writes
 * null for a null element. Otherwise it opens the object, calls serializeFields and closes it. The
 * nested barker goes through the shared INSTANCE of BarkerItemElementSerializer.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;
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
 * Writes RegularBarkerElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class RegularBarkerElementSerializer extends JsonSerializer<RegularBarkerElement> {
    public static final RegularBarkerElementSerializer INSTANCE = new RegularBarkerElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.RegularBarkerElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are assigned, since static initializers follow source
        // order.
        MODULE.addSerializer(RegularBarkerElement.class, INSTANCE);
    }

    private RegularBarkerElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull RegularBarkerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null yields the literal null, with no braces or field names.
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
    public void serializeFields(RegularBarkerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All three names are written on every call, whatever their values, and each value writer
        // follows its name.
        gen.writeFieldName("barker");
        BarkerItemElementSerializer.INSTANCE.serialize(value.getBarker(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
    }
}
