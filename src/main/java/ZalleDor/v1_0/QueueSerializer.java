/*
 * Writes a Queue as a JSON object. serialize opens the object and writes a "__type" tag chosen by
 * the runtime subclass, serializeFields adds the fields every queue shares, and serialize then
 * closes the object. The tag strings are the ones QueueDeserializer accepts, so output from here
 * reads back as the same subclass. MODULE binds INSTANCE to Queue.class for an ObjectMapper passed
 * to register.
 */
package ZalleDor.v1_0;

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
 * Writes a Queue as {"__type":"ZalleDor.v1_0#SingleThreadedQueue","id":...} (or
 * MultiThreadedQueue), and a null Queue as JSON null.
 */
public class QueueSerializer extends JsonSerializer<Queue> {
    public static final QueueSerializer INSTANCE = new QueueSerializer();
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("ZalleDor.v1_0.QueueSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(Queue.class, INSTANCE);
    }

    private QueueSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull Queue obj, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (obj == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        // instanceof also matches subclasses, so a subclass of either type gets that type's tag.
        if (obj instanceof SingleThreadedQueue) {
            gen.writeFieldName("__type");
            gen.writeString("ZalleDor.v1_0#SingleThreadedQueue");
        } else if (obj instanceof MultiThreadedQueue) {
            gen.writeFieldName("__type");
            gen.writeString("ZalleDor.v1_0#MultiThreadedQueue");
        } else {
            // Any Queue that is neither of the two subclasses reaches this branch.
            throw new UnsupportedOperationException("Serialization for abstract type not supported");
        }
        serializeFields(obj, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the fields every queue has; the caller opens and closes the object.
     */
    public void serializeFields(Queue obj, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The field is written on every call, whether or not the id is set.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(obj.getId(), gen, provider);
    }
}
