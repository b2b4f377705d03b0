/*
 * Writes a SetWriteAndReportFrequenciesMethod as a JSON object with four entries in a fixed order:
 * writeFrequencySeconds, writeAndReportFrequencySeconds, queue, forced. serialize handles a null
 * value and the braces, and serializeFields writes the entries. The scalars go through
 * SimpleSerializers and queue through the shared QueueSerializer. No "__type" entry is written,
 * and the matching deserializer accepts objects without one.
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
 * Writes SetWriteAndReportFrequenciesMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SetWriteAndReportFrequenciesMethodSerializer extends JsonSerializer<SetWriteAndReportFrequenciesMethod> {
    public static final SetWriteAndReportFrequenciesMethodSerializer INSTANCE = new SetWriteAndReportFrequenciesMethodSerializer();
    /**
     * register adds this to a mapper. The static block can add INSTANCE to it only because
     * INSTANCE is initialised first.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.SetWriteAndReportFrequenciesMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(SetWriteAndReportFrequenciesMethod.class, INSTANCE);
    }

    private SetWriteAndReportFrequenciesMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SetWriteAndReportFrequenciesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null before any getter runs. serializeFields has no such check
        // and fails on its first getter if given null.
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
    public void serializeFields(SetWriteAndReportFrequenciesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each name is written before its value, even when the getter returns null. How a null
        // value appears is left to SimpleSerializers and QueueSerializer.
        gen.writeFieldName("writeFrequencySeconds");
        SimpleSerializers.serializeLong(value.getWriteFrequencySeconds(), gen, provider);
        gen.writeFieldName("writeAndReportFrequencySeconds");
        SimpleSerializers.serializeLong(value.getWriteAndReportFrequencySeconds(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
