/*
 * Turns a WritePTCCacheMethod into a JSON object with the keys element, queue and forced, in that
 * order, and hands each value to the serializer for its type. Callers either register MODULE on an
 * ObjectMapper so Jackson finds INSTANCE for this class, or call INSTANCE directly.
 * serializeFields lets an enclosing serializer put the three keys into an object it opens itself.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import SOACacheInterface.v1_0.WriteCacheElementSerializer;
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
 * Writes WritePTCCacheMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class WritePTCCacheMethodSerializer extends JsonSerializer<WritePTCCacheMethod> {
    public static final WritePTCCacheMethodSerializer INSTANCE = new WritePTCCacheMethodSerializer();
    /**
     * Declared after INSTANCE, so the static block below runs once both fields are set and
     * registers a non-null serializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.WritePTCCacheMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(WritePTCCacheMethod.class, INSTANCE);
    }

    private WritePTCCacheMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WritePTCCacheMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null rather than an empty object.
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
    public void serializeFields(WritePTCCacheMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each key is written before its delegate runs, so each delegate must emit exactly one
        // value; all three keys are written whatever the values hold.
        gen.writeFieldName("element");
        WriteCacheElementSerializer.INSTANCE.serialize(value.getElement(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
