/*
 * Reads a JSON object whose values are strings into a HashMap; ClientActionDeserializer uses it
 * for both additionalDetails and metricsContext. The parser must start on the opening brace or on
 * null, and it is left on the matching closing brace. Each value is converted by
 * SimpleDeserializers.deserializeString.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class ClientActionDetailsDeserializer extends JsonDeserializer<Map<String, String>> {

    public static final JsonDeserializer<Map<String, String>> INSTANCE = new ClientActionDetailsDeserializer();

    private ClientActionDetailsDeserializer() {}

    @Override
    public @CheckForNull Map<String, String> deserialize(final JsonParser parser,
            final DeserializationContext context) throws IOException {

        // A JSON null gives null rather than an empty map, while {} gives an empty map.
        final JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of map, got " + currentToken,
                                         parser.getTokenLocation());
        }
        final Map<String, String> map = new HashMap<String, String>();
        for (;;) {
            // The parser advances before every check, so the loop ends exactly on the closing
            // brace that matches the opening one.
            if (parser.nextToken() == JsonToken.END_OBJECT) {
                break;
            }
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + currentToken,
                                             parser.getTokenLocation());
            }
            final String keyName = parser.getCurrentName();
            // Moves from the key to its value; null means the input ended after a key.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input",
                                             parser.getTokenLocation());
            }
            // HashMap keeps the last value for a repeated key, so {"k":"a","k":"b"} yields k=b.
            map.put(keyName, SimpleDeserializers.deserializeString(parser, context));
        }
        return map;
    }

}
