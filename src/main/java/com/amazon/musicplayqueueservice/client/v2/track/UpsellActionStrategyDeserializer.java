/*
 * Builds an UpsellActionStrategy from JSON by walking parser tokens directly. deserialize
 * validates the opening token and consumes an optional leading "__type" tag, which must name
 * exactly this type. It then passes the parser to deserializeFields, which reads upsellType and
 * skips every other field. MODULE registers the shared INSTANCE, so an ObjectMapper with MODULE
 * installed uses it for UpsellActionStrategy.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class UpsellActionStrategyDeserializer extends JsonDeserializer<UpsellActionStrategy> {

    public static final UpsellActionStrategyDeserializer INSTANCE = new UpsellActionStrategyDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.musicplayqueueservice.client.v2.track.UpsellActionStrategyDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, because static initializers execute in declaration
        // order.
        MODULE.addDeserializer(UpsellActionStrategy.class, INSTANCE);
    }

    private UpsellActionStrategyDeserializer() {
    }

    /**
     * Deserializes {@link UpsellActionStrategy} object.
     *
     * @param p {@link JsonParser} must be positioned at {@link JsonToken#VALUE_NULL} or {@link JsonToken#START_OBJECT}
     * @param ctxt {@link DeserializationContext}
     * @return the parsed {@link UpsellActionStrategy} object or null if {@link JsonToken#VALUE_NULL} is encountered
     */
    @Override
    @CheckForNull
    public UpsellActionStrategy deserialize(final JsonParser p,
                             final DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        // A JSON null yields a null result rather than an empty UpsellActionStrategy.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        } else if ((token = p.nextToken()) != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        } else if ("__type".equals(p.getCurrentName())) {
            token = p.nextToken();
            if (token == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String type = p.getText();
            // Moves onto the next field name or END_OBJECT, the starting position that
            // deserializeFields requires.
            p.nextToken();
            // A tag naming any other type fails with UnsupportedOperationException, so subtypes
            // cannot be read through this class.
            if (!"com.amazon.musicplayqueueservice.client.v2.track#UpsellActionStrategy".equals(type)) {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
            }
            return INSTANCE.deserializeFields(p, ctxt);
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    /**
     * Deserializes the fields of the {@link UpsellActionStrategy} object.
     *
     * @param p {@link JsonParser} must be positioned at a {@link JsonToken#FIELD_NAME} or {@link JsonToken#END_OBJECT}
     * @param ctxt {@link DeserializationContext}
     * @return the parsed {@link UpsellActionStrategy} object
     */
    public UpsellActionStrategy deserializeFields(final JsonParser p,
                                             final DeserializationContext ctxt) throws IOException {
        final UpsellActionStrategy result = new UpsellActionStrategy();
        // Each pass ends by advancing the parser itself, so the loop only rereads the current
        // token. It exits with the parser on END_OBJECT.
        for (JsonToken token = p.getCurrentToken(); token != JsonToken.END_OBJECT; token = p.getCurrentToken()) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            token = p.nextToken();
            if (token == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // If upsellType appears twice, the second value replaces the first.
            if ("upsellType".equals(fieldName)) {
                result.setUpsellType(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // Every field other than upsellType is dropped. skipChildren jumps over a nested
                // object or array and leaves a scalar in place.
                p.skipChildren();
            }
            // Steps off the value's last token, so the next pass sees a FIELD_NAME or END_OBJECT.
            p.nextToken();
        }
        return result;
    }


}
