/*
 * Turns a SetPTCPreferencesMethod into a JSON object for Jackson. serialize handles null and the
 * object braces, then serializeFields writes showPTCIngress, queue and forced in that order,
 * passing each value to a shared helper or to QueueSerializer.INSTANCE. MODULE carries INSTANCE so
 * that register can hook it into an ObjectMapper.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes SetPTCPreferencesMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SetPTCPreferencesMethodSerializer extends JsonSerializer<SetPTCPreferencesMethod> {
    public static final SetPTCPreferencesMethodSerializer INSTANCE = new SetPTCPreferencesMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.SetPTCPreferencesMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after both static fields are set, so INSTANCE is already built when MODULE binds it
        // to SetPTCPreferencesMethod.
        MODULE.addSerializer(SetPTCPreferencesMethod.class, INSTANCE);
    }

    private SetPTCPreferencesMethodSerializer() {
    }

    /**
     * Call this on a mapper before writing; after that the mapper routes SetPTCPreferencesMethod
     * values to INSTANCE.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SetPTCPreferencesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes a JSON null literal, not an empty object.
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
    public void serializeFields(SetPTCPreferencesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each name is written before its delegate runs, so every delegate must emit exactly one
        // value; the result has the shape {"showPTCIngress":…,"queue":…,"forced":…}.
        gen.writeFieldName("showPTCIngress");
        SimpleSerializers.serializeBoolean(value.isShowPTCIngress(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
