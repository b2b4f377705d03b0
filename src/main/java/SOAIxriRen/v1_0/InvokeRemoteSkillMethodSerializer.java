/*
 * Writes an InvokeRemoteSkillMethod as a JSON object, emitting all twelve field names on every
 * call and never a "__type" tag, so its output takes the untagged path of
 * InvokeRemoteSkillMethodDeserializer. serialize handles a null value and the braces.
 * serializeFields writes the fields, passing nested types to the shared INSTANCEs of other
 * serializers and looping over the map and list itself. Registering MODULE makes a mapper use
 * INSTANCE for this type.
 */
package SOAIxriRen.v1_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementSerializer;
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
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Writes InvokeRemoteSkillMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class InvokeRemoteSkillMethodSerializer extends JsonSerializer<InvokeRemoteSkillMethod> {
    public static final InvokeRemoteSkillMethodSerializer INSTANCE = new InvokeRemoteSkillMethodSerializer();
    /**
     * Initialised after INSTANCE, so the static block below registers a constructed serializer,
     * not null.
     */
    public static final SimpleModule MODULE = new SimpleModule("SOAIxriRen.v1_0.InvokeRemoteSkillMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(InvokeRemoteSkillMethod.class, INSTANCE);
    }

    private InvokeRemoteSkillMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull InvokeRemoteSkillMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null, which the deserializer reads back as null rather than an
        // empty object.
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
    public void serializeFields(InvokeRemoteSkillMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The order here differs from the reader's branches; that reader matches by name in any
        // order, so fields can be reordered without breaking a round trip.
        gen.writeFieldName("url");
        SimpleSerializers.serializeString(value.getUrl(), gen, provider);
        gen.writeFieldName("target");
        SimpleSerializers.serializeString(value.getTarget(), gen, provider);
        gen.writeFieldName("extra");
        Map<String,String> extra = value.getExtra();
        // null is written as JSON null and an empty map as {}; readExtra turns these back into
        // null and an empty map, so the two stay distinct.
        if (extra == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            // Entries follow the map's iteration order; a map read back by readExtra is a HashMap,
            // so a second write may list them differently.
            for (Map.Entry<String, String> item0 : extra.entrySet()) {
                gen.writeFieldName(item0.getKey());
                SimpleSerializers.serializeString(item0.getValue(), gen, provider);
            }
            gen.writeEndObject();
        }
        gen.writeFieldName("preset");
        SimpleSerializers.serializeString(value.getPreset(), gen, provider);
        gen.writeFieldName("onError");
        MethodsSerializer.INSTANCE.serialize(value.getOnError(), gen, provider);
        gen.writeFieldName("clientStates");
        List<String> clientStates = value.getClientStates();
        // Same rule as extra: null becomes JSON null, an empty list becomes [], and elements keep
        // list order.
        if (clientStates == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (String item0 : clientStates) {
                SimpleSerializers.serializeString(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("latencyMetricElement");
        LatencyMetricElementSerializer.INSTANCE.serialize(value.getLatencyMetricElement(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
        gen.writeFieldName("before");
        MethodsSerializer.INSTANCE.serialize(value.getBefore(), gen, provider);
        gen.writeFieldName("after");
        MethodsSerializer.INSTANCE.serialize(value.getAfter(), gen, provider);
        gen.writeFieldName("onSuccess");
        MethodsSerializer.INSTANCE.serialize(value.getOnSuccess(), gen, provider);
    }
}
