/*
 * Reads a JSON array of strings into a new ArrayList, returning null for a JSON null and failing
 * on any other opening token. Each element is read in order through SimpleDeserializers, so the
 * list keeps the order of the input.
 */
package com.amazon.musicplaylist.model;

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
 * Jackson deserializer for lists of feature strings.
 */
public class FeatureListDeserializer extends JsonDeserializer<List<String>> {

    public static final JsonDeserializer<List<String>> INSTANCE = new FeatureListDeserializer();

    private FeatureListDeserializer() {
    }

    @CheckForNull
    @Override
    public List<String> deserialize(JsonParser jsonParser, DeserializationContext context) throws IOException {
        JsonToken token = jsonParser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
         } else if (token != JsonToken.START_ARRAY) {
             throw new JsonParseException(jsonParser, "Expected start of array, got " + token, jsonParser.getTokenLocation());
         }

        List<String> deserialized = new ArrayList<>();
        // Each pass advances to the next element; "[]" ends immediately and returns an empty list,
        // not null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            // If the parser reports that it is closed before a closing bracket appears, parsing
            // fails instead of adding a value.
            if (jsonParser.isClosed()) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }

                deserialized.add(SimpleDeserializers.deserializeString(jsonParser, context));
        }
        // The parser is left on END_ARRAY, the last token of this value.
        return deserialized;
    }

}
