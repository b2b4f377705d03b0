/*
 * Turns one JSON value into a TrackPurchaseOptionsData: deserialize accepts null or an object,
 * checks an optional leading type tag and hands off to deserializeFields. The model has no
 * settable fields, so deserializeFields checks the field structure, skips every value and returns
 * an empty instance. MODULE lets Jackson route the type to the stateless singleton.
 */
package com.amazon.music.storeservice.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Reads a TrackPurchaseOptionsData object; "__type", when it is the first field, must name com.amazon.music.storeservice.model#TrackPurchaseOptionsData. Unknown fields are skipped.
 */
@SuppressWarnings("all")
public class TrackPurchaseOptionsDataDeserializer extends JsonDeserializer<TrackPurchaseOptionsData> {
    public static final TrackPurchaseOptionsDataDeserializer INSTANCE = new TrackPurchaseOptionsDataDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.TrackPurchaseOptionsDataDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once both static fields exist, as static initializers execute top to bottom.
        MODULE.addDeserializer(TrackPurchaseOptionsData.class, INSTANCE);
    }

    private TrackPurchaseOptionsDataDeserializer() {
    }

    @CheckForNull
    @Override
    public TrackPurchaseOptionsData deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Works from the caller's current token. A JSON null returns null, and any token other
        // than an object start throws.
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // For {} this lands on END_OBJECT, and the loop in deserializeFields never runs.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String discriminator = p.getText();
            // Steps past the tag value so deserializeFields starts on a field name or END_OBJECT.
            p.nextToken();
            if ("com.amazon.music.storeservice.model#TrackPurchaseOptionsData".equals(discriminator)) {
                return deserializeFields(p, ctxt);
            }
            // Any other tag name is rejected with an unchecked exception, not a
            // JsonParseException.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        }
        return deserializeFields(p, ctxt);
    }

    public TrackPurchaseOptionsData deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final TrackPurchaseOptionsData subject = new TrackPurchaseOptionsData();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Every value is discarded. skipChildren moves to the end of an object or array, and
            // the nextToken after it reaches the next name or END_OBJECT, where the parser is left
            // on return.
            p.skipChildren();
            p.nextToken();
        }
        return subject;
    }
}
