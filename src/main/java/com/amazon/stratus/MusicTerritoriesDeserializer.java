/*
 * Reads a JSON array into a list of strings in array order, with each element read by
 * SimpleDeserializers.deserializeString. JSON null gives null instead of an empty list, and a
 * token other than an array start raises a JsonParseException.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Jackson deserialization class for {@link String}
 * list.
 */
public class MusicTerritoriesDeserializer
        extends JsonDeserializer<List<String>> {

    public static final JsonDeserializer<List<String>> INSTANCE = new MusicTerritoriesDeserializer();

    private MusicTerritoriesDeserializer() {
    }

    @Override
    @CheckForNull
    public List<String> deserialize(final JsonParser parser, final DeserializationContext context)
            throws IOException {

        final JsonToken currentToken = parser.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + currentToken,
                    parser.getTokenLocation());
        }

        List<String> result = new ArrayList<>();

        JsonToken token = parser.nextToken();
        // For [] the loop never runs and an empty list comes back. Because a null token never
        // equals END_ARRAY, input ending before the bracket closes is detected only through
        // isClosed.
        while(token != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // Starts on the element's token; the nextToken below then moves to the next element or
            // the closing bracket.
            result.add(SimpleDeserializers.deserializeString(parser, context));

            token = parser.nextToken();
        }

        return result;
    }
}
