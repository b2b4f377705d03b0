/*
 * Reads a JSON array of strings into a new ArrayList for Jackson: a JSON null gives null, [] gives
 * an empty list, and any other start token is a parse error.
 */
package com.amazon.music.platform.model;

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

public class ErasDeserializer extends JsonDeserializer<List<String>> {

    public static final JsonDeserializer<List<String>> INSTANCE = new ErasDeserializer();

    private ErasDeserializer() {
        // empty constructor
    }

    @Override
    @CheckForNull
    public List<String> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // The parser must already sit on the value's first token; the method returns with it on
        // END_ARRAY for the caller to advance past.
        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
        }

        List<String> elements = new ArrayList<String>();
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
            // If the parser has closed before END_ARRAY arrives, the array is treated as truncated
            // and a parse error is thrown.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String element = SimpleDeserializers.deserializeString(parser, context);
            elements.add(element);
        }

        return elements;
    }
}
