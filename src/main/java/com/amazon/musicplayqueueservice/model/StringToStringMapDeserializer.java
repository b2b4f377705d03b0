/*
 * Reads a flat JSON object whose values are strings into a new HashMap, one entry per field, and
 * returns null for a JSON null.
 */
package com.amazon.musicplayqueueservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

public class StringToStringMapDeserializer extends JsonDeserializer<Map<String, String>> {
    public static final JsonDeserializer<Map<String, String>> INSTANCE = new StringToStringMapDeserializer();

    private StringToStringMapDeserializer() { } // Singleton access

    /**
     * Deserializes a map.
     *
     * @param p {@link JsonParser} must be positioned at {@link JsonToken#VALUE_NULL}, {@link JsonToken#START_OBJECT}
     * @param ctxt {@link DeserializationContext}
     * @return the parsed map or null if {@link JsonToken#VALUE_NULL} is encountered
     */
    @Override
    @CheckForNull
    public Map<String, String> deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final JsonToken startToken = p.getCurrentToken();
        if (startToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (startToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of map, got " + startToken, p.getTokenLocation());
        }

        // An empty object {} returns this empty map, not null.
        final Map<String, String> result = new HashMap<>();

        // The first nextToken steps off START_OBJECT. The one in the update clause steps off each
        // value onto the next field name or onto the closing END_OBJECT, where the parser is left
        // on return.
        for (JsonToken token = p.nextToken(); token != JsonToken.END_OBJECT; token = p.nextToken()) {
            // Reaching end of input makes the token null, which fails this check with a parse
            // error.
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            token = p.nextToken();
            if (token == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // put keeps the last value when a key repeats, so {"k":"1","k":"2"} maps k to "2".
            result.put(fieldName, SimpleDeserializers.deserializeString(p, ctxt));
        }
        return result;
    }
}
