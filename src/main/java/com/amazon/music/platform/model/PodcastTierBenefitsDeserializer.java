/*
 * Reads a JSON object into a HashMap, keyed by field name, whose values are each read by
 * EpisodeBenefitsDeserializer.INSTANCE as a list of strings. A JSON null gives null, and any token
 * other than an opening brace throws a parse error.
 */
package com.amazon.music.platform.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

public class PodcastTierBenefitsDeserializer extends JsonDeserializer<Map<String, List<String>>> {

    public static final JsonDeserializer<Map<String, List<String>>> INSTANCE = new PodcastTierBenefitsDeserializer();

    private PodcastTierBenefitsDeserializer() {
        // empty constructor
    }

    @Override
    @CheckForNull
    public Map<String, List<String>> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of map, got " + token, parser.getTokenLocation());
        }

        Map<String, List<String>> elements = new HashMap<String, List<String>>();
        // Each pass reads a key and then its value. The value reader must leave the parser on the
        // value's last token, so the next nextToken reaches either the next key or END_OBJECT. An
        // empty object {} gives an empty map.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + token, parser.getTokenLocation());
            }
            String key = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            List<String> value = EpisodeBenefitsDeserializer.INSTANCE.deserialize(parser, context);
            // A key that appears twice keeps only the later value, because put replaces the
            // earlier one; {"a":[...],"a":[...]} yields a map with one entry.
            elements.put(key, value);
        }

        return elements;
    }
}
