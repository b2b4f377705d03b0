/*
 * Writes a BookmarksElement as one JSON object with six fields in a fixed order: id, onViewed,
 * onContentFirstViewed, header, seeMoreText, onSeeMoreSelected. Strings go through
 * SimpleSerializers and the method lists through MethodsSerializer.INSTANCE. No "__type" field is
 * written, which BookmarksElementDeserializer accepts because it treats that field as optional.
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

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
 * Writes BookmarksElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class BookmarksElementSerializer extends JsonSerializer<BookmarksElement> {
    public static final BookmarksElementSerializer INSTANCE = new BookmarksElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so this block must stay below INSTANCE and
        // MODULE, or it would see them still null.
        MODULE.addSerializer(BookmarksElement.class, INSTANCE);
    }

    private BookmarksElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BookmarksElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null, which BookmarksElementDeserializer reads back as null.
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
    public void serializeFields(BookmarksElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each field name is written whether or not its value is null, so all six keys always
        // appear. Inherited WidgetElement fields are not written here.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("seeMoreText");
        SimpleSerializers.serializeString(value.getSeeMoreText(), gen, provider);
        gen.writeFieldName("onSeeMoreSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnSeeMoreSelected(), gen, provider);
    }
}
