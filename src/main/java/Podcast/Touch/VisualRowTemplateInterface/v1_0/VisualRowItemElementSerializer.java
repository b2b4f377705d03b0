/*
 * Writes a VisualRowItemElement as one JSON object, using the same ten field names that
 * VisualRowItemElementDeserializer compares against. serialize handles null and the braces, and
 * serializeFields writes every field in a fixed order. It hands strings to SimpleSerializers and
 * nested values to the INSTANCE serializers of their types. No "__type" tag is written, which the
 * reader accepts because it treats the tag as optional. register adds MODULE, which maps the type
 * to INSTANCE, to an ObjectMapper.
 */
package Podcast.Touch.VisualRowTemplateInterface.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementSerializer;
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
 * Writes VisualRowItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class VisualRowItemElementSerializer extends JsonSerializer<VisualRowItemElement> {
    public static final VisualRowItemElementSerializer INSTANCE = new VisualRowItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(VisualRowItemElement.class, INSTANCE);
    }

    private VisualRowItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull VisualRowItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null, which the deserializer turns back into null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        // The object is opened before and closed after this call, so all fields land inside one
        // pair of braces.
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(VisualRowItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each name here must match the string the deserializer checks; a renamed field would be
        // skipped as unknown when read back. A field is written even when its value is null, and
        // the serializer called for that value decides how the null comes out.
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("tertiaryText");
        SimpleSerializers.serializeString(value.getTertiaryText(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("bookmark");
        BookmarkElementSerializer.INSTANCE.serialize(value.getBookmark(), gen, provider);
        gen.writeFieldName("episodeOptions");
        EpisodeOptionsElementSerializer.INSTANCE.serialize(value.getEpisodeOptions(), gen, provider);
        gen.writeFieldName("download");
        DownloadElementSerializer.INSTANCE.serialize(value.getDownload(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("onImageSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnImageSelected(), gen, provider);
    }
}
