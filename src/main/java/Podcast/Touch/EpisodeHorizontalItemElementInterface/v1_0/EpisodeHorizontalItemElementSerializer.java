/*
 * Turns an EpisodeHorizontalItemElement into a JSON object whose seven keys are written in a fixed
 * order. serialize handles null and wraps the object in braces. serializeFields writes the
 * key-value pairs and passes the badge, episode options and onItemSelected values to their own
 * serializers. MODULE carries INSTANCE so that register can attach it to an ObjectMapper.
 */
package Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementSerializer;
import Podcast.Touch.BadgeElementInterface.v1_0.BadgeElementSerializer;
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
 * Writes EpisodeHorizontalItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class EpisodeHorizontalItemElementSerializer extends JsonSerializer<EpisodeHorizontalItemElement> {
    /**
     * Declared before the static block so that addSerializer receives a built instance rather than
     * null.
     */
    public static final EpisodeHorizontalItemElementSerializer INSTANCE = new EpisodeHorizontalItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(EpisodeHorizontalItemElement.class, INSTANCE);
    }

    private EpisodeHorizontalItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull EpisodeHorizontalItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null instead of an empty object, and the matching
        // deserializer reads that back as null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // No "__type" tag is written here; the deserializer accepts an object without one and
        // reads it as this type.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(EpisodeHorizontalItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every key is written on each call whatever its value, so every object carries the same
        // seven keys in this order.
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("badge");
        // Nested values are delegated with the generator positioned right after their key, so each
        // delegate must write exactly one value.
        BadgeElementSerializer.INSTANCE.serialize(value.getBadge(), gen, provider);
        gen.writeFieldName("tertiaryText");
        SimpleSerializers.serializeString(value.getTertiaryText(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("episodeOptions");
        EpisodeOptionsElementSerializer.INSTANCE.serialize(value.getEpisodeOptions(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
