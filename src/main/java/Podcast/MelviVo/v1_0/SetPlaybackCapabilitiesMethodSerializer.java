/*
 * Writes a SetPlaybackCapabilitiesMethod as a JSON object: the nine booleans plus "queue", always
 * in the same order and always all present. serialize handles null and the surrounding braces.
 * serializeFields emits only the pairs, so another writer can place them inside an object it has
 * already opened. No "__type" field is written, so the matching deserializer reads this output
 * through its untyped path.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.QueueSerializer;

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
 * Writes SetPlaybackCapabilitiesMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SetPlaybackCapabilitiesMethodSerializer extends JsonSerializer<SetPlaybackCapabilitiesMethod> {
    public static final SetPlaybackCapabilitiesMethodSerializer INSTANCE = new SetPlaybackCapabilitiesMethodSerializer();
    /**
     * The static block below runs after both fields are set, so INSTANCE is non-null when it is
     * bound to the class.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.SetPlaybackCapabilitiesMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(SetPlaybackCapabilitiesMethod.class, INSTANCE);
    }

    private SetPlaybackCapabilitiesMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SetPlaybackCapabilitiesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null, which the deserializer maps back to null.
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
    public void serializeFields(SetPlaybackCapabilitiesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each field name is written whatever its value holds; how a null Boolean or Queue appears
        // is decided by SimpleSerializers and QueueSerializer.
        gen.writeFieldName("fastForward");
        SimpleSerializers.serializeBoolean(value.isFastForward(), gen, provider);
        gen.writeFieldName("lockScreen");
        SimpleSerializers.serializeBoolean(value.isLockScreen(), gen, provider);
        gen.writeFieldName("miniplayer");
        SimpleSerializers.serializeBoolean(value.isMiniplayer(), gen, provider);
        gen.writeFieldName("playbackSpeed");
        SimpleSerializers.serializeBoolean(value.isPlaybackSpeed(), gen, provider);
        gen.writeFieldName("rewind");
        SimpleSerializers.serializeBoolean(value.isRewind(), gen, provider);
        gen.writeFieldName("sleepTimer");
        SimpleSerializers.serializeBoolean(value.isSleepTimer(), gen, provider);
        gen.writeFieldName("scrubber");
        SimpleSerializers.serializeBoolean(value.isScrubber(), gen, provider);
        gen.writeFieldName("transcript");
        SimpleSerializers.serializeBoolean(value.isTranscript(), gen, provider);
        gen.writeFieldName("queue");
        // Delegates to the Queue writer, which must emit exactly one complete value after the
        // field name for the object to stay well formed.
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
