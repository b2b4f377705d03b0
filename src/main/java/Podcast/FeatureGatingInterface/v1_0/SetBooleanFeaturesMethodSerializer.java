/*
 * Writes a SetBooleanFeaturesMethod as a JSON object for Jackson. serialize handles null and the
 * braces, and serializeFields writes "features" as a nested object, "queue" through
 * QueueSerializer.INSTANCE and "forced" through SimpleSerializers. MODULE carries INSTANCE, and
 * register installs it on an ObjectMapper; SetBooleanFeaturesMethodDeserializer reads the result
 * back.
 */
package Podcast.FeatureGatingInterface.v1_0;

import ZalleDor.v1_0.QueueSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Writes SetBooleanFeaturesMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SetBooleanFeaturesMethodSerializer extends JsonSerializer<SetBooleanFeaturesMethod> {
    public static final SetBooleanFeaturesMethodSerializer INSTANCE = new SetBooleanFeaturesMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FeatureGatingInterface.v1_0.SetBooleanFeaturesMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is set, because static initializers run in textual order.
        MODULE.addSerializer(SetBooleanFeaturesMethod.class, INSTANCE);
    }

    private SetBooleanFeaturesMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SetBooleanFeaturesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes JSON null, which the deserializer reads back as null.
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
    public void serializeFields(SetBooleanFeaturesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("features");
        Map<String,Boolean> features = value.getFeatures();
        // A null map is written as null and an empty one as {}, so the reader can tell unset from
        // empty: null reads back as null and {} as an empty HashMap.
        if (features == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            // Entries come out in the map's own iteration order, each key becoming a field name;
            // for example, a map holding x=true and y=false gives {"x":true,"y":false} or the
            // reverse order.
            for (Map.Entry<String, Boolean> item0 : features.entrySet()) {
                gen.writeFieldName(item0.getKey());
                SimpleSerializers.serializeBoolean(item0.getValue(), gen, provider);
            }
            gen.writeEndObject();
        }
        // queue and forced are written on every call, whatever their values.
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
