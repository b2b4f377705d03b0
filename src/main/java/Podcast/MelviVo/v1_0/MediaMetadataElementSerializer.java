/*
 * Writes a MediaMetadataElement as one JSON object with a fixed set of eleven fields. serialize
 * turns null into JSON null; otherwise it wraps serializeFields in braces. serializeFields writes
 * each name and hands the getter's value to a scalar helper, or to MethodsSerializer for the two
 * callback fields. No "__type" tag is written; the matching deserializer accepts that by going
 * straight to field reading.
 */
package Podcast.MelviVo.v1_0;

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
 * Writes MediaMetadataElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class MediaMetadataElementSerializer extends JsonSerializer<MediaMetadataElement> {
    public static final MediaMetadataElementSerializer INSTANCE = new MediaMetadataElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.MediaMetadataElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Registers INSTANCE for exactly this class, so mappers given MODULE route each
        // MediaMetadataElement through it.
        MODULE.addSerializer(MediaMetadataElement.class, INSTANCE);
    }

    private MediaMetadataElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull MediaMetadataElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // No getter is called on a null element; it becomes a bare JSON null in place of the
        // object.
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
    public void serializeFields(MediaMetadataElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every field name is written on each call, whatever its value; what a null value turns
        // into is left to the helper. This order only fixes the output layout, since the
        // deserializer accepts members in any order.
        gen.writeFieldName("podcastDeeplink");
        SimpleSerializers.serializeString(value.getPodcastDeeplink(), gen, provider);
        gen.writeFieldName("mediaId");
        SimpleSerializers.serializeString(value.getMediaId(), gen, provider);
        gen.writeFieldName("durationSeconds");
        SimpleSerializers.serializeLong(value.getDurationSeconds(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("artwork");
        SimpleSerializers.serializeString(value.getArtwork(), gen, provider);
        gen.writeFieldName("subtitle");
        SimpleSerializers.serializeString(value.getSubtitle(), gen, provider);
        gen.writeFieldName("onAdditionalMetadataRequired");
        // Each callback field is written as a nested value by the shared MethodsSerializer. It
        // must emit exactly one complete value between this name and the next, or the object's
        // structure breaks.
        MethodsSerializer.INSTANCE.serialize(value.getOnAdditionalMetadataRequired(), gen, provider);
        gen.writeFieldName("onTranscriptsRequired");
        MethodsSerializer.INSTANCE.serialize(value.getOnTranscriptsRequired(), gen, provider);
        gen.writeFieldName("mediaCollectionId");
        SimpleSerializers.serializeString(value.getMediaCollectionId(), gen, provider);
        gen.writeFieldName("logo");
        SimpleSerializers.serializeString(value.getLogo(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
    }
}
