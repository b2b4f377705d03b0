/*
 * Reads a FollowsTemplate from JSON for Jackson. deserialize handles JSON null and an optional
 * leading "__type" field. It then passes the parser to deserializeFields, which fills header and
 * footer plus the fields inherited from Template. Nested values go to the matching deserializers'
 * INSTANCE and scalars to SimpleDeserializers. MODULE maps the class to INSTANCE so register can
 * add it to an ObjectMapper.
 */
package Podcast.FollowInterface.v1_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementDeserializer;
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

import javax.annotation.CheckForNull;

/**
 * Reads FollowsTemplate from a JSON object, the reading side of FollowsTemplateSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class FollowsTemplateDeserializer extends JsonDeserializer<FollowsTemplate> {
    public static final FollowsTemplateDeserializer INSTANCE = new FollowsTemplateDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowInterface.v1_0.FollowsTemplateDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, so it is already set when this runs.
        MODULE.addDeserializer(FollowsTemplate.class, INSTANCE);
    }

    private FollowsTemplateDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public FollowsTemplate deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must sit on the value's first token. JSON null yields null, and any other
        // non-object token is a parse error.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // With no leading "__type", including for {}, the fields are read from this token; a
        // "__type" found later is skipped as an unknown field.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // The nextToken below steps past the type value to the first real field name or
        // END_OBJECT.
        String type = p.getText();
        p.nextToken();
        if ("Podcast.FollowInterface.v1_0#FollowsTemplate".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Only the exact name above is accepted; any other ends with an unchecked exception.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public FollowsTemplate deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        FollowsTemplate value = new FollowsTemplate();
        // Names may come in any order. A repeated name overwrites the earlier value, and absent
        // fields keep the values a new object starts with.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the first token of the value, where each value reader and skipChildren
            // expects to start.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("header".equals(fieldName)) {
                value.setHeader(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("footer".equals(fieldName)) {
                // The nested footer is read by FooterElementDeserializer, which returns null for a
                // JSON null and reads an object through its own field loop.
                value.setFooter(FooterElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("launchMode".equals(fieldName)) {
                // launchMode, latencyMetricElement and the three method lists are Template fields
                // set through inherited setters. The three lists share the one
                // MethodsDeserializer.
                value.setLaunchMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("latencyMetricElement".equals(fieldName)) {
                value.setLatencyMetricElement(LatencyMetricElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onCreated".equals(fieldName)) {
                value.setOnCreated(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onBound".equals(fieldName)) {
                value.setOnBound(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // An unknown object or array is skipped to its matching end token; a scalar needs
                // no skipping.
                p.skipChildren();
            }
            p.nextToken();
        }
        return value;
    }
}
