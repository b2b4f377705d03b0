/*
 * Reads a JSON array of strings into a new ArrayList. It returns null for a JSON null, fails on
 * any opening token other than an array, and reads the elements in order through
 * SimpleDeserializers.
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

public class GenericStringListDeserializer extends JsonDeserializer<List<String>> {

    /**
     * A stateless shared instance, typed as the general deserializer interface; the private
     * constructor keeps it the only one.
     */
    public static final JsonDeserializer<List<String>> INSTANCE = new GenericStringListDeserializer();

    private GenericStringListDeserializer() {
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
        // Advancing at the top of each pass means "[]" ends at once with an empty list rather than
        // null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            // A closed parser before END_ARRAY is reported as unexpected end of input instead of
            // being read as an element.
            if (jsonParser.isClosed()) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }


                deserialized.add(SimpleDeserializers.deserializeString(jsonParser, context));
        }
        // Returns with END_ARRAY current, so the caller's next advance moves past the array.
        return deserialized;
    }

}
