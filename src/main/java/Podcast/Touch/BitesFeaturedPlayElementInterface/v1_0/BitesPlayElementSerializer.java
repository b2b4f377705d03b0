/*
 * Turns a BitesPlayElement into a JSON object with one member, "onPlaySelected", whose value is
 * passed to MethodsSerializer. serialize writes JSON null for a null element. Otherwise it wraps
 * serializeFields in the start and end of an object. register adds MODULE, which the static block
 * binds to INSTANCE, to an ObjectMapper.
 */
package Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0;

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
 * Writes BitesPlayElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class BitesPlayElementSerializer extends JsonSerializer<BitesPlayElement> {
    public static final BitesPlayElementSerializer INSTANCE = new BitesPlayElementSerializer();
    /**
     * The module is named after this class and tagged version 1.0.0.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesPlayElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already built when it is added
        // here.
        MODULE.addSerializer(BitesPlayElement.class, INSTANCE);
    }

    private BitesPlayElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        // Registering is what lets a mapper pick this serializer for BitesPlayElement values, so
        // it must happen before the mapper writes one.
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BitesPlayElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // A null element becomes JSON null rather than an empty object.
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
    public void serializeFields(BitesPlayElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("onPlaySelected");
        // The nested value is written by the shared MethodsSerializer instance, and the field name
        // above must be written before it.
        MethodsSerializer.INSTANCE.serialize(value.getOnPlaySelected(), gen, provider);
    }
}
