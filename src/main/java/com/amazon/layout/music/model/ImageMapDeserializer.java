/*
 * Despite its name this reads no Images: it turns a flat JSON object into a HashMap from each
 * field name to its value read as a string. The loop alternates between a field name and its
 * value, raising a parse error on any other token and on truncated input.
 */
package com.amazon.layout.music.model;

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

/**
 * Deserializer for Map objects which maps fields to string.
 */

public class ImageMapDeserializer extends JsonDeserializer<Map<String, String>> {

    /**
     * Shared singleton with no state.
     */
    public static final JsonDeserializer<Map<String, String>> INSTANCE
            = new ImageMapDeserializer();

    private ImageMapDeserializer() {
        // intentional no-op to force singleton usage.
    }

    @Override
    @CheckForNull
    public Map<String, String> deserialize(
            final JsonParser parser,
            final DeserializationContext ctx
    ) throws IOException {
        // JSON null gives a null map; anything other than an object start is rejected.
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                parser,
                "Expected start of map, got " + token,
                parser.getTokenLocation()
            );
        }
        // A HashMap keeps no field order, and a repeated key keeps its last value.
        Map<String, String> map = new HashMap<String, String>();

        // The header's nextToken first moves from START_OBJECT to the first name and later from
        // each value to the next name; "{}" yields an empty map.
        for (JsonToken nextToken = parser.nextToken();
            nextToken != JsonToken.END_OBJECT;
            nextToken = parser.nextToken()
        ) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(
                    parser,
                    "Expected field name, got " + parser.getCurrentToken(),
                    parser.getTokenLocation()
                );
            }

            String fieldName = parser.getCurrentName();
            // Step from the name to its value.
            nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(
                    parser,
                    "Unexpected end of input",
                    parser.getTokenLocation()
                );
            }

            // How the value is turned into a string is left to the shared string reader.
            String fieldValue = SimpleDeserializers.deserializeString(parser, ctx);

            map.put(fieldName, fieldValue);
        }
        return map;
    }
}
