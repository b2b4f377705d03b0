/*
 * Reads a JSON array into a List of Explanation and hands each element to ExplanationDeserializer.
 * JSON null gives null, and any token other than an array start is a parse error.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class ExplanationsDeserializer extends JsonDeserializer<List<Explanation>> {

    private ExplanationsDeserializer() {
    }

    @CheckForNull
    @Override
    public List<Explanation> deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = p.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(p,
                                         "Expected start of array, got " + currentToken,
                                         p.getTokenLocation());
        }

        final List<Explanation> data = new ArrayList<>();
        // Each pass moves onto the next element's first token, and the element reader leaves the
        // parser on that element's last token. "[]" returns an empty list, and a null element
        // becomes a null entry.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            // At end of input nextToken does not return END_ARRAY. This closed check turns that
            // case into a parse error instead of letting the loop continue.
            if (p.isClosed()) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            } else {
                data.add(ExplanationDeserializer.INSTANCE.deserialize(p, ctxt));
            }
        }
        return data;
    }

    public static final JsonDeserializer<List<Explanation>> INSTANCE = new ExplanationsDeserializer();
}
