/*
 * Reads a JSON array of strings into a List<String>: JSON null gives null, [] gives an empty list,
 * and a non-array start token gives a JsonParseException.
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

public class GenresDeserializer extends JsonDeserializer<List<String>> {

    public static final JsonDeserializer<List<String>> INSTANCE = new GenresDeserializer();

    private GenresDeserializer() {
        // empty constructor
    }

    @Override
    @CheckForNull
    public List<String> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // The parser must already sit on the value's first token; nothing is advanced before this
        // check.
        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
        }

        List<String> elements = new ArrayList<String>();
        // Each token up to END_ARRAY is read as one string element, so ["rock","jazz"] yields
        // [rock, jazz] in input order.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
            // A parser that has closed before END_ARRAY means truncated input, reported as a parse
            // error.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String element = SimpleDeserializers.deserializeString(parser, context);
            elements.add(element);
        }

        return elements;
    }
}
