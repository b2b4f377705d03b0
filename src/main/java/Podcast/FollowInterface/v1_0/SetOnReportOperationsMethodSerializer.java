/*
 * Writes a SetOnReportOperationsMethod as a JSON object with queue, forced and onReportOperations
 * in that order, or as a JSON null, and exposes itself as a Jackson module. serialize writes the
 * braces around serializeFields, which writes the entries and hands the nested list of methods to
 * MethodsSerializer.
 */
package Podcast.FollowInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;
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
 * Writes SetOnReportOperationsMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SetOnReportOperationsMethodSerializer extends JsonSerializer<SetOnReportOperationsMethod> {
    public static final SetOnReportOperationsMethodSerializer INSTANCE = new SetOnReportOperationsMethodSerializer();
    /**
     * Defined after INSTANCE so the static block registers a non-null serializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowInterface.v1_0.SetOnReportOperationsMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(SetOnReportOperationsMethod.class, INSTANCE);
    }

    private SetOnReportOperationsMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SetOnReportOperationsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(SetOnReportOperationsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // No "__type" entry is written. SetOnReportOperationsMethodDeserializer reads these three
        // names in any order, so renaming one here needs the same change there.
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
        gen.writeFieldName("onReportOperations");
        // The key is written before this call whatever the list holds, so the entry appears even
        // for a null list.
        MethodsSerializer.INSTANCE.serialize(value.getOnReportOperations(), gen, provider);
    }
}
