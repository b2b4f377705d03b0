/*
 * Writes an EpisodeOptionsElement as a JSON object with fourteen keys in a fixed order. serialize
 * handles null and the braces, and serializeFields writes each key. Strings go to
 * SimpleSerializers, nested elements to the matching element serializer's INSTANCE, and method
 * lists to MethodsSerializer. No "__type" key is written, so the deserializer reads this output
 * through its untyped branch. MODULE binds INSTANCE to the class, and register installs it on a
 * mapper.
 */
package Podcast.EpisodeOptionsInterface.v1_0;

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
 * Writes EpisodeOptionsElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class EpisodeOptionsElementSerializer extends JsonSerializer<EpisodeOptionsElement> {
    public static final EpisodeOptionsElementSerializer INSTANCE = new EpisodeOptionsElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, so it is already set when the static initializer
        // adds it.
        MODULE.addSerializer(EpisodeOptionsElement.class, INSTANCE);
    }

    private EpisodeOptionsElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull EpisodeOptionsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // A null element becomes JSON null, which the deserializer maps back to null.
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
    public void serializeFields(EpisodeOptionsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each key is written unconditionally, so a null field still produces its key and never
        // drops it from the output.
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("share");
        // A serializer called after writeFieldName must write exactly one value; otherwise the
        // generator rejects the next field name.
        ShareElementSerializer.INSTANCE.serialize(value.getShare(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("subTitle");
        SimpleSerializers.serializeString(value.getSubTitle(), gen, provider);
        gen.writeFieldName("download");
        DownloadElementSerializer.INSTANCE.serialize(value.getDownload(), gen, provider);
        gen.writeFieldName("report");
        ReportElementSerializer.INSTANCE.serialize(value.getReport(), gen, provider);
        gen.writeFieldName("save");
        SaveElementSerializer.INSTANCE.serialize(value.getSave(), gen, provider);
        gen.writeFieldName("playEpisode");
        PlayEpisodeElementSerializer.INSTANCE.serialize(value.getPlayEpisode(), gen, provider);
        gen.writeFieldName("carPreset");
        CarPresetElementSerializer.INSTANCE.serialize(value.getCarPreset(), gen, provider);
        gen.writeFieldName("completed");
        CompletedElementSerializer.INSTANCE.serialize(value.getCompleted(), gen, provider);
        gen.writeFieldName("goToPodcast");
        GoToPodcastElementSerializer.INSTANCE.serialize(value.getGoToPodcast(), gen, provider);
        gen.writeFieldName("follow");
        FollowElementSerializer.INSTANCE.serialize(value.getFollow(), gen, provider);
        gen.writeFieldName("onEpisodeOptionsShow");
        // The show and dismiss callbacks share MethodsSerializer.INSTANCE, so their list format is
        // identical.
        MethodsSerializer.INSTANCE.serialize(value.getOnEpisodeOptionsShow(), gen, provider);
        gen.writeFieldName("onEpisodeOptionsDismiss");
        MethodsSerializer.INSTANCE.serialize(value.getOnEpisodeOptionsDismiss(), gen, provider);
    }
}
