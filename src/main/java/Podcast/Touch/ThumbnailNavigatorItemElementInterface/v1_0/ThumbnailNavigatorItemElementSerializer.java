/*
 * Writes a ThumbnailNavigatorItemElement as a JSON object whose keys are title, image and
 * onItemSelected, in that order. The strings go through SimpleSerializers and the callback list
 * through MethodsSerializer. serialize deals with null and the object braces, and serializeFields
 * only writes the members, so a writer that opened an object itself can reuse it. MODULE pairs
 * INSTANCE with the class, and register adds it to a mapper.
 */
package Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0;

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
 * Writes ThumbnailNavigatorItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ThumbnailNavigatorItemElementSerializer extends JsonSerializer<ThumbnailNavigatorItemElement> {
    public static final ThumbnailNavigatorItemElementSerializer INSTANCE = new ThumbnailNavigatorItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Bound at class load, so MODULE is complete before register is ever called.
        MODULE.addSerializer(ThumbnailNavigatorItemElement.class, INSTANCE);
    }

    private ThumbnailNavigatorItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ThumbnailNavigatorItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null and no braces are written.
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        // No "__type" key is written; the deserializer accepts an object without one and reads its
        // fields directly.
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(ThumbnailNavigatorItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each key is written unconditionally, so all three appear even when a getter returns
        // null; what then follows the key is up to SimpleSerializers or MethodsSerializer.
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
