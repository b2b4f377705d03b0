/*
 * Reads a flat JSON object into a HashMap from field names to string values, returning null for a
 * JSON null and failing on any other opening token. Each value is read through
 * SimpleDeserializers, and the parser is left on the object's END_OBJECT.
 */
package com.amazon.musicplaylist.model;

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

public class GenericStringMapDeserializer extends JsonDeserializer<Map<String, String>> {

        public static final JsonDeserializer<Map<String, String>> INSTANCE = new GenericStringMapDeserializer();

    private GenericStringMapDeserializer() {
    }

    @CheckForNull
    @Override
    public Map<String, String> deserialize(JsonParser jsonParser, DeserializationContext context) throws IOException {
        JsonToken token = jsonParser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of map, got " + token, jsonParser.getTokenLocation());
        }

        // A HashMap does not keep the order of the input keys, and "{}" gives an empty map.
        Map<String, String> deserialized = new HashMap<>();
        // At end of input, nextToken returns null, which is not END_OBJECT; the check below then
        // fails with "Expected field name, got null".
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            if (jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
            }

            // Grab the field name and move to the value, failing at end of input
            String fieldName = jsonParser.getCurrentName();
            if (jsonParser.nextToken() == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }

            // If a key is repeated, put replaces the earlier value, so {"a":"1","a":"2"} maps "a"
            // to "2".
            deserialized.put(fieldName, SimpleDeserializers.deserializeString(jsonParser, context));
        }

        return deserialized;
    }

}
