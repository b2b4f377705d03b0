/*
 * Writes a WriteCacheMethod as one JSON object holding element, queue and forced, in that order,
 * and hands each value to the serializer for its type (WriteCacheElementSerializer,
 * QueueSerializer, SimpleSerializers). The static block adds INSTANCE to MODULE when the class
 * loads, so register only has to add MODULE to an ObjectMapper for that mapper to route
 * WriteCacheMethod values here.
 */
package SOACacheInterface.v1_0;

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
 * Writes WriteCacheMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class WriteCacheMethodSerializer extends JsonSerializer<WriteCacheMethod> {
    public static final WriteCacheMethodSerializer INSTANCE = new WriteCacheMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("SOACacheInterface.v1_0.WriteCacheMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in source order, so INSTANCE and MODULE are both already set
        // when this line runs.
        MODULE.addSerializer(WriteCacheMethod.class, INSTANCE);
    }

    private WriteCacheMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WriteCacheMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes the JSON literal null rather than an empty object, and
        // serializeFields is never reached with null.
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
    public void serializeFields(WriteCacheMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("element");
        WriteCacheElementSerializer.INSTANCE.serialize(value.getElement(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
