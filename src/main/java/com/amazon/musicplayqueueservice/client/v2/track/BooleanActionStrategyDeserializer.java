/*
 * Deserializes BooleanActionStrategy from JSON through a singleton that a SimpleModule built in
 * the static block registers. deserialize accepts a JSON null, or an object whose optional first
 * field "__type" must name BooleanActionStrategy. It then calls deserializeFields, which reads a
 * single boolean field and ignores the rest. deserializeFields returns with the parser on the
 * object's END_OBJECT.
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

public class BooleanActionStrategyDeserializer extends JsonDeserializer<BooleanActionStrategy> {
    public static final SimpleModule MODULE;

    /**
     * Singleton; the private constructor means no other instances exist.
     */
    public static final BooleanActionStrategyDeserializer INSTANCE;

    private BooleanActionStrategyDeserializer() {
        super();
    }

    @CheckForNull
    @Override
    public BooleanActionStrategy deserialize(JsonParser jp,
                                             DeserializationContext ctxt) throws IOException {
        JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            // A JSON null yields null rather than a strategy object.
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, "Expected start of object, got " +
                        jsonToken, jp.getTokenLocation());
            } else {
                jsonToken = jp.nextToken();
                // For "{}" this passes END_OBJECT straight to deserializeFields, which returns a
                // fresh instance with nothing set.
                if (jsonToken != JsonToken.FIELD_NAME) {
                    return deserializeFields(jp, ctxt);
                } else if (("__type").equals(jp.getCurrentName())) {
                    jsonToken = jp.nextToken();
                    if (jsonToken == null) {
                        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                    } else {
                        final String typeString = jp.getText();
                        // Steps past the discriminator value so that field reading begins on the
                        // next name or END_OBJECT.
                        jp.nextToken();
                        // The only type name accepted; any other string throws
                        // UnsupportedOperationException.
                        if (("com.amazon.musicplayqueueservice.client.v2.track#BooleanActionStrategy").equals(typeString)) {
                            return INSTANCE.deserializeFields(jp, ctxt);
                        } else {
                            throw new UnsupportedOperationException(
                                    "Deserialization for the Sub-Type not supported: " + typeString);
                        }
                    }
                } else {
                    return deserializeFields(jp, ctxt);
                }
            }
        }
    }

    public BooleanActionStrategy deserializeFields(JsonParser jp,
                                                   DeserializationContext ctxt) throws IOException {
        BooleanActionStrategy instance = new BooleanActionStrategy();
        // Each pass reads one name/value pair; the loop leaves the parser on END_OBJECT.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " +
                        jp.getCurrentToken(), jp.getTokenLocation());
            } else {
                final String fieldName = jp.getCurrentName();
                // A null token here means the input stopped between a field name and its value.
                JsonToken jsonToken = jp.nextToken();
                if (jsonToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                } else {
                    if (("actionAvailable").equals(fieldName)) {
                        // When actionAvailable is absent, the instance keeps whatever value a new
                        // BooleanActionStrategy starts with.
                        instance.setActionAvailable(SimpleDeserializers.deserializePrimitiveBoolean(jp, ctxt));
                    } else {
                        // Skips unknown fields; skipChildren moves past a nested object or array
                        // and leaves a scalar in place, e.g. {"x":{"y":2},"actionAvailable":true}.
                        jp.skipChildren();
                    }
                    // Moves to the next field name or to END_OBJECT.
                    jp.nextToken();
                }
            }
        }
        return instance;
    }

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.BooleanActionStrategyDeserializer", new Version(1, 0, 0, null, null, null));
        // Created before registration so addDeserializer does not receive null.
        INSTANCE = new BooleanActionStrategyDeserializer();
        MODULE.addDeserializer(BooleanActionStrategy.class, INSTANCE);
    }

}
