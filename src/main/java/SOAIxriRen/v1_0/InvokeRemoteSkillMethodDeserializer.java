/*
 * Turns one JSON object into a mutable InvokeRemoteSkillMethod by walking Jackson's token stream
 * directly. deserialize accepts null or an object start, consumes an optional leading "__type"
 * tag, then hands off to deserializeFields. deserializeFields matches each field name to a setter
 * and passes nested values to the shared INSTANCEs of other deserializers, or to the two private
 * readers for the map and list fields. Every step starts with the parser on a value's first token
 * and must leave it on that value's last token.
 */
package SOAIxriRen.v1_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;
import ZalleDor.v1_0.QueueDeserializer;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Reads InvokeRemoteSkillMethod from a JSON object, the reading side of InvokeRemoteSkillMethodSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class InvokeRemoteSkillMethodDeserializer extends JsonDeserializer<InvokeRemoteSkillMethod> {
    /**
     * Declared before MODULE and the static block because static initialisers run in source order;
     * placed after them, addDeserializer would receive null.
     */
    public static final InvokeRemoteSkillMethodDeserializer INSTANCE = new InvokeRemoteSkillMethodDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("SOAIxriRen.v1_0.InvokeRemoteSkillMethodDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(InvokeRemoteSkillMethod.class, INSTANCE);
    }

    /**
     * Private and stateless, so INSTANCE is the one object shared by every parse.
     */
    private InvokeRemoteSkillMethodDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public InvokeRemoteSkillMethod deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // This reads the current token without moving, so the caller must already have advanced
        // onto the value; JSON null gives null, not an empty object.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Only a first field named "__type" counts as a tag; anything else, including the
        // END_OBJECT of {}, is read as fields directly, so {} yields a fresh object with defaults.
        // A later "__type" is skipped as an unknown field.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Moves past the tag value onto the next field name or END_OBJECT, where deserializeFields
        // expects to start.
        p.nextToken();
        if ("SOAIxriRen.v1_0#InvokeRemoteSkillMethod".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other tag, including a null one, raises UnsupportedOperationException rather than an
        // IOException subtype.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public InvokeRemoteSkillMethod deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        InvokeRemoteSkillMethod value = new InvokeRemoteSkillMethod();
        // A repeated field name calls its setter again, so its last occurrence wins.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("before".equals(fieldName)) {
                value.setBefore(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("after".equals(fieldName)) {
                value.setAfter(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onSuccess".equals(fieldName)) {
                value.setOnSuccess(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("url".equals(fieldName)) {
                value.setUrl(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("target".equals(fieldName)) {
                value.setTarget(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("extra".equals(fieldName)) {
                value.setExtra(readExtra(p, ctxt));
            } else if ("preset".equals(fieldName)) {
                value.setPreset(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onError".equals(fieldName)) {
                value.setOnError(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("clientStates".equals(fieldName)) {
                value.setClientStates(readClientStates(p, ctxt));
            } else if ("latencyMetricElement".equals(fieldName)) {
                value.setLatencyMetricElement(LatencyMetricElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("queue".equals(fieldName)) {
                value.setQueue(QueueDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("forced".equals(fieldName)) {
                value.setForced(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                // skipChildren jumps to the end of a nested object or array and does nothing on a
                // scalar, keeping the stream aligned.
                p.skipChildren();
            }
            // Because each branch stops on its value's last token, one advance reaches the next
            // field name or the closing END_OBJECT; a reader consuming one token more or fewer
            // would derail the loop.
            p.nextToken();
        }
        return value;
    }

    /**
     * null gives null and {} an empty HashMap; a repeated key keeps its last value, so
     * {"a":"x","a":"y"} yields a=y.
     */
    private static Map<String,String> readExtra(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        Map<String,String> result = new HashMap<>();
        while (p.nextToken() != JsonToken.END_OBJECT) {
            String key = p.getCurrentName();
            p.nextToken();
            result.put(key, SimpleDeserializers.deserializeString(p, ctxt));
        }
        return result;
    }

    /**
     * null gives null and [] an empty list; elements keep array order and duplicates are kept.
     */
    private static List<String> readClientStates(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<String> result = new ArrayList<>();
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(SimpleDeserializers.deserializeString(p, ctxt));
        }
        return result;
    }
}
