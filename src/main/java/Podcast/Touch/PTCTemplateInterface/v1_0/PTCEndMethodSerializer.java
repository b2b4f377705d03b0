/*
 * Writes a PTCEndMethod as a JSON object with onTrailerPlayed, onTrailerNotPlayed, queue and
 * forced, the same four names PTCEndMethodDeserializer reads. serialize handles a null value and
 * the object braces. serializeFields passes each value to the nested serializers, so it can also
 * add these fields inside an object that another serializer has opened. MODULE maps PTCEndMethod
 * to INSTANCE when the class loads, and register adds that module to a mapper.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes PTCEndMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PTCEndMethodSerializer extends JsonSerializer<PTCEndMethod> {
    public static final PTCEndMethodSerializer INSTANCE = new PTCEndMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.PTCEndMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PTCEndMethod.class, INSTANCE);
    }

    private PTCEndMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PTCEndMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null, and the deserializer reads JSON null back as null.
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
    public void serializeFields(PTCEndMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All four fields are written on every call, in this fixed order. A null getter result is
        // passed as is to the nested serializer, which decides how it appears.
        gen.writeFieldName("onTrailerPlayed");
        MethodsSerializer.INSTANCE.serialize(value.getOnTrailerPlayed(), gen, provider);
        gen.writeFieldName("onTrailerNotPlayed");
        MethodsSerializer.INSTANCE.serialize(value.getOnTrailerNotPlayed(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        // forced is read through isForced as a primitive, so unlike the other three fields it
        // cannot be null here.
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
