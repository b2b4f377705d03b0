/*
 * Writes a MediaControlsElement as a JSON object under the same five keys
 * MediaControlsElementDeserializer reads, passing each value to that field type's serializer. No
 * "__type" entry is written, so reading it back takes the untagged path. register adds MODULE,
 * which the static block binds to INSTANCE, to an ObjectMapper.
 */
package Podcast.MelviVo.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes MediaControlsElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class MediaControlsElementSerializer extends JsonSerializer<MediaControlsElement> {
    public static final MediaControlsElementSerializer INSTANCE = new MediaControlsElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.MediaControlsElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so this runs after INSTANCE is assigned and
        // the module holds a non-null serializer.
        MODULE.addSerializer(MediaControlsElement.class, INSTANCE);
    }

    private MediaControlsElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull MediaControlsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null, which the deserializer maps back to null.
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
    public void serializeFields(MediaControlsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All five names are written in this fixed order even when a value is null. The nested
        // serializer is then given null and decides what follows the name.
        gen.writeFieldName("fastForward");
        FastForwardElementSerializer.INSTANCE.serialize(value.getFastForward(), gen, provider);
        gen.writeFieldName("rewind");
        RewindElementSerializer.INSTANCE.serialize(value.getRewind(), gen, provider);
        gen.writeFieldName("playPause");
        PlayPauseElementSerializer.INSTANCE.serialize(value.getPlayPause(), gen, provider);
        gen.writeFieldName("playbackSpeed");
        PlaybackSpeedElementSerializer.INSTANCE.serialize(value.getPlaybackSpeed(), gen, provider);
        gen.writeFieldName("sleepTimer");
        SleepTimerElementSerializer.INSTANCE.serialize(value.getSleepTimer(), gen, provider);
    }
}
