/*
 * Turns a JSON object back into a FollowElement for Jackson. deserialize() accepts null or an
 * opening brace, consumes an optional leading "__type" entry, and hands the parser to
 * deserializeFields(). That loop sends each known key to its reader: readDescriptions() for the
 * map, the shared string helper for the id, and MethodsDeserializer for both method lists. The
 * parser position is the shared state: each step expects a given current token and leaves the next
 * one in place for the following step.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import ZalleDor.v1_0.MethodsDeserializer;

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
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Reads FollowElement from a JSON object, the reading side of FollowElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class FollowElementDeserializer extends JsonDeserializer<FollowElement> {
    public static final FollowElementDeserializer INSTANCE = new FollowElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FollowElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(FollowElement.class, INSTANCE);
    }

    private FollowElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public FollowElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Jackson calls this with the parser already on the value's first token, so the current
        // token is checked, not the next one.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Reads the first entry. If it is not "__type", the parser stays on that field name, or on
        // END_OBJECT for {}, which is where deserializeFields() expects to start.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the "__type" value; input that ends right after the key is an error.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the type value onto the next field name or the closing brace, the starting
        // position deserializeFields() needs.
        p.nextToken();
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#FollowElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other type name ends in an exception rather than a partial read.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public FollowElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        FollowElement value = new FollowElement();
        // For {"id":"a"}, the loop sees FIELD_NAME id, reads VALUE_STRING a, steps to END_OBJECT
        // and stops.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the field's value; each reader below starts on that value token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Keys are matched case-sensitively. A repeated key is read again, and its later value
            // replaces the earlier one.
            if ("descriptions".equals(fieldName)) {
                value.setDescriptions(readDescriptions(p, ctxt));
            } else if ("id".equals(fieldName)) {
                value.setId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onUnFollow".equals(fieldName)) {
                value.setOnUnFollow(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onFollow".equals(fieldName)) {
                value.setOnFollow(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // For an unknown key, skipChildren() jumps over a nested object or array to its
                // closing token and does nothing for a scalar, so the step below lands on the next
                // entry.
                p.skipChildren();
            }
            // Each reader leaves the parser on the last token of its value, so one step reaches
            // the next field name or END_OBJECT.
            p.nextToken();
        }
        return value;
    }

    private static Map<String,String> readDescriptions(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A JSON null gives a null map, not an empty one, which matches what the serializer writes
        // for a null map.
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        Map<String,String> result = new HashMap<>();
        // Each pass moves onto a key and then onto its value. The loop ends on the map's closing
        // brace, where the outer loop's step resumes. An empty {} gives an empty HashMap, and a
        // repeated key keeps its last value.
        while (p.nextToken() != JsonToken.END_OBJECT) {
            String key = p.getCurrentName();
            p.nextToken();
            result.put(key, SimpleDeserializers.deserializeString(p, ctxt));
        }
        return result;
    }
}
