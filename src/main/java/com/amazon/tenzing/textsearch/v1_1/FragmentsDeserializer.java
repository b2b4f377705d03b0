/*
 * Reads a JSON array of strings into a List of String, one entry per element, using
 * SimpleDeserializers for each value. JSON null gives null, and any token other than an array
 * start is a parse error.
 */
package com.amazon.tenzing.textsearch.v1_1;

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

public class FragmentsDeserializer extends JsonDeserializer<List<String>> {

    private FragmentsDeserializer() {
    }

    @CheckForNull
    @Override
    public List<String> deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = p.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(p,
                                         "Expected start of array, got " + currentToken,
                                         p.getTokenLocation());
        }

        final List<String> data = new ArrayList<>();
        // Each pass moves onto the next element. "[]" exits at once and returns an empty list.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            // At end of input nextToken does not return END_ARRAY. This closed check turns that
            // case into a parse error instead of letting the loop continue.
            if (p.isClosed()) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            } else {
                data.add(SimpleDeserializers.deserializeString(p, ctxt));
            }
        }
        return data;
    }

    /**
     * The constructor is private, so this shared instance is the only one, exposed as a
     * JsonDeserializer for callers to invoke directly.
     */
    public static final JsonDeserializer<List<String>> INSTANCE = new FragmentsDeserializer();
}
