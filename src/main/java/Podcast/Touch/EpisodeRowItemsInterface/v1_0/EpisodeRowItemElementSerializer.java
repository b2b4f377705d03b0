/*
 * Turns an EpisodeRowItemElement into a JSON object for Jackson. serialize writes JSON null for a
 * null element; otherwise it opens an object, lets serializeFields write nineteen properties in a
 * fixed order, and closes the object. Strings go through SimpleSerializers, and nested values go
 * to the matching serializers' shared INSTANCE. MODULE is filled at class load with INSTANCE for
 * EpisodeRowItemElement, and register installs it on an ObjectMapper. No "__type" field is
 * written, so the matching deserializer reads this output through its untagged path.
 */
package Podcast.Touch.EpisodeRowItemsInterface.v1_0;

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
 * Writes EpisodeRowItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class EpisodeRowItemElementSerializer extends JsonSerializer<EpisodeRowItemElement> {
    /**
     * Holds no state in fields, so sharing one instance across threads and calls adds no coupling.
     */
    public static final EpisodeRowItemElementSerializer INSTANCE = new EpisodeRowItemElementSerializer();
    /**
     * The module is named after this class's fully qualified name and carries version 1.0.0.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, since static initializers run in textual order.
        MODULE.addSerializer(EpisodeRowItemElement.class, INSTANCE);
    }

    private EpisodeRowItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        // After this call the mapper writes every EpisodeRowItemElement through INSTANCE.
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull EpisodeRowItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The deserializer reads this JSON null back as a null element.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // serializeFields writes bare name/value pairs, so it relies on this call having opened an
        // object.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(EpisodeRowItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // No property is left out for being unset; what appears for a null getter result depends
        // on the serializer that is called. Each name must match the string the deserializer
        // compares against, or that value is skipped on reading. The order here is not required
        // for reading back, since the reader accepts fields in any order.
        gen.writeFieldName("mediaId");
        SimpleSerializers.serializeString(value.getMediaId(), gen, provider);
        gen.writeFieldName("bookmark");
        BookmarkElementSerializer.INSTANCE.serialize(value.getBookmark(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("download");
        DownloadElementSerializer.INSTANCE.serialize(value.getDownload(), gen, provider);
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("tertiaryText");
        SimpleSerializers.serializeString(value.getTertiaryText(), gen, provider);
        gen.writeFieldName("onItemSelected");
        // onItemSelected and the play, pause and resume actions all go through MethodsSerializer,
        // mirroring the reader.
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("episodeOptions");
        EpisodeOptionsElementSerializer.INSTANCE.serialize(value.getEpisodeOptions(), gen, provider);
        gen.writeFieldName("onPlaySelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnPlaySelected(), gen, provider);
        gen.writeFieldName("onPauseSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnPauseSelected(), gen, provider);
        gen.writeFieldName("onResumeSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnResumeSelected(), gen, provider);
        gen.writeFieldName("completed");
        CompletedElementSerializer.INSTANCE.serialize(value.getCompleted(), gen, provider);
        gen.writeFieldName("playbackMode");
        SimpleSerializers.serializeString(value.getPlaybackMode(), gen, provider);
        gen.writeFieldName("button");
        ButtonElementSerializer.INSTANCE.serialize(value.getButton(), gen, provider);
        gen.writeFieldName("imageBadge");
        // Both badge properties are written by BadgeElementSerializer.
        BadgeElementSerializer.INSTANCE.serialize(value.getImageBadge(), gen, provider);
        gen.writeFieldName("descriptionBadge");
        BadgeElementSerializer.INSTANCE.serialize(value.getDescriptionBadge(), gen, provider);
        gen.writeFieldName("label");
        SimpleSerializers.serializeString(value.getLabel(), gen, provider);
    }
}
