/*
 * Reads a JSON array of strings into a List<String> for Jackson, and
 * EpisodeTierBenefitsDeserializer uses it for each value of a tier-to-benefits map. A JSON null
 * gives null, an empty array gives an empty list, and any other starting token is a parse error.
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

public class EpisodeBenefitsDeserializer extends JsonDeserializer<List<String>> {

    /**
     * Shared stateless instance; the private constructor leaves this as the only one.
     */
    public static final JsonDeserializer<List<String>> INSTANCE = new EpisodeBenefitsDeserializer();

    private EpisodeBenefitsDeserializer() {
        // empty constructor
    }

    @Override
    @CheckForNull
    public List<String> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
        }

        List<String> elements = new ArrayList<String>();
        // Stops on END_ARRAY and leaves the parser there for the caller to advance; each other
        // token is handed to deserializeString, so ["a","b"] yields [a, b].
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String element = SimpleDeserializers.deserializeString(parser, context);
            elements.add(element);
        }

        return elements;
    }
}
