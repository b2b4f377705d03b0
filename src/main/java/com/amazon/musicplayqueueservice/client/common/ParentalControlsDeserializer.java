/*
 * Reads a JSON object into a ParentalControls, keeping only the hasExplicitLanguage field and
 * dropping every other key. deserialize checks the opening token, maps JSON null to null and
 * consumes an optional leading "__type" field, then hands the parser to deserializeFields, which
 * walks field-name/value pairs up to the closing brace. MODULE registers the single shared
 * INSTANCE for ParentalControls with any ObjectMapper that loads it.
 */
package com.amazon.musicplayqueueservice.client.common;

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

/**
 * Custom Deserializer for {@link ParentalControls}.
 */
public class ParentalControlsDeserializer extends JsonDeserializer<ParentalControls> {

    /**
     * Must stay above the static block: static initializers run in text order, so placing it below
     * would pass null to addDeserializer.
     */
    public static final ParentalControlsDeserializer INSTANCE = new ParentalControlsDeserializer();

    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.ParentalControlsDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(ParentalControls.class, INSTANCE);
    }
    
    private ParentalControlsDeserializer() {
    }
    
    @Override
    @CheckForNull
    @SuppressWarnings("deprecation")
    public ParentalControls deserialize(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        final JsonToken token = jp.getCurrentToken();
        if (token == null) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        switch (token) {
        case START_OBJECT:
            // The token after the opening brace picks the path; for {} it is END_OBJECT, and
            // deserializeFields returns an empty ParentalControls without looping.
            if (jp.nextToken() != JsonToken.FIELD_NAME) {
                final ParentalControls parentalControls = deserializeFields(jp, ctxt);
                return parentalControls;
            }
            // Handle special "__type" field (polymorphic type resolution).
            if ("__type".equals(jp.getCurrentName())) {
                // Only a "__type" in first position is handled here; the same key appearing later
                // is skipped as an unknown field.
                if (jp.nextToken() != null) {
                    final String typeName = jp.getText();
                    // Moves past the type name to the next field name or the closing brace, the
                    // position deserializeFields expects.
                    jp.nextToken();
                    if ("com.amazon.musicplayqueueservice.client.common#ParentalControls".equals(typeName)) {
                        return INSTANCE.deserializeFields(jp, ctxt);
                    } else {
                        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
                    }
                } else {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
            } else {
                final ParentalControls parentalControls = deserializeFields(jp, ctxt);
                return parentalControls;
            }
        case VALUE_NULL:
            return null;
        case END_ARRAY:
        case END_OBJECT:
        case FIELD_NAME:
        case NOT_AVAILABLE:
        case VALUE_EMBEDDED_OBJECT:
        case VALUE_FALSE:
        case VALUE_NUMBER_FLOAT:
        case VALUE_NUMBER_INT:
        case VALUE_STRING:
        case VALUE_TRUE:
        default:
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
    }

    /**
     * Needs the parser on a FIELD_NAME or END_OBJECT, and returns with it still on this object's
     * END_OBJECT, as Jackson expects of a finished value. A repeated key runs the setter again, so
     * the last value wins.
     */
    public ParentalControls deserializeFields(final JsonParser jp,
            final DeserializationContext ctxt) throws IOException {
        final ParentalControls parentalControls = new ParentalControls();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("hasExplicitLanguage".equals(fieldName)) {
                parentalControls.setHasExplicitLanguage(SimpleDeserializers.deserializePrimitiveBoolean(jp, ctxt));
            } else {
                // skipChildren jumps a nested object or array to its matching end token and leaves
                // a scalar alone, so unknown fields of any shape are dropped.
                jp.skipChildren();
            }
            // Steps from the value's last token to the next field name or to END_OBJECT, which
            // ends the loop.
            jp.nextToken();
        }
        return parentalControls;
    }

}
