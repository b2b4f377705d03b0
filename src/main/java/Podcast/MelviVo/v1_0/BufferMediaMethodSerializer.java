/*
 * Writes a BufferMediaMethod to JSON for Jackson as one object. The object holds the four local
 * fields followed by the inherited queue and forced values. No __type tag is written, so the
 * deserializer reads this output through its untagged path. register adds MODULE, which maps the
 * class to the shared INSTANCE, to an ObjectMapper.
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
 * Writes BufferMediaMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class BufferMediaMethodSerializer extends JsonSerializer<BufferMediaMethod> {
    public static final BufferMediaMethodSerializer INSTANCE = new BufferMediaMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.BufferMediaMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(BufferMediaMethod.class, INSTANCE);
    }

    private BufferMediaMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BufferMediaMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value is written as JSON null rather than as an empty object.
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
    public void serializeFields(BufferMediaMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every field name is written whatever its value, in a fixed order. The names must match
        // the strings the deserializer checks, or the values are skipped on read.
        gen.writeFieldName("mediaId");
        SimpleSerializers.serializeString(value.getMediaId(), gen, provider);
        gen.writeFieldName("audioUri");
        SimpleSerializers.serializeString(value.getAudioUri(), gen, provider);
        gen.writeFieldName("ignorable");
        SimpleSerializers.serializeBoolean(value.isIgnorable(), gen, provider);
        gen.writeFieldName("audioStreamFormat");
        SimpleSerializers.serializeString(value.getAudioStreamFormat(), gen, provider);
        gen.writeFieldName("queue");
        // The nested Queue is written in place by its own serializer, which receives the value as
        // returned by getQueue.
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
