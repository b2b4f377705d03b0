/*
 * Writes a ResetMediaMethod as a JSON object with a "queue" key, filled by QueueSerializer,
 * followed by a "forced" boolean, and wraps itself in a Jackson module for an ObjectMapper. No
 * "__type" tag is written, so the matching deserializer reads the output through its untagged
 * path.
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

public class ResetMediaMethodSerializer extends JsonSerializer<ResetMediaMethod> {
    public static final SimpleModule MODULE;

    public static final ResetMediaMethodSerializer INSTANCE = new ResetMediaMethodSerializer();

    private ResetMediaMethodSerializer() {
    }

    static {
        // Assigned after INSTANCE in textual order, so addSerializer receives the built instance.
        MODULE = new SimpleModule("Podcast.MelviVo.v1_0.ResetMediaMethodSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(ResetMediaMethod.class, INSTANCE);
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    public final void serialize(@CheckForNull ResetMediaMethod value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null rather than an empty object.
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            this.serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Expects an object that is already open and a non-null value; both keys are written on every
     * call, queue first.
     */
    public void serializeFields(ResetMediaMethod value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), jgen, provider);
        jgen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), jgen, provider);
    }
}
