/*
 * Reads a JSON array of strings into an ArrayList, returning null for a JSON null and throwing on
 * any other token that is not an array start; each element is read through
 * SimpleDeserializers.deserializeString.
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

public class PlansDeserializer extends JsonDeserializer<List<String>> {
    public static final JsonDeserializer<List<String>> INSTANCE = new PlansDeserializer();

    private PlansDeserializer() {
    }

    @Override
    @CheckForNull
    public List<String> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if(currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if(currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + currentToken, jp.getTokenLocation());
        }
        final List<String> result = new ArrayList<>();
        // Each pass moves onto the next element or the closing bracket, so an empty array gives an
        // empty list.
        while(jp.nextToken() != JsonToken.END_ARRAY) {
            // Turns input that ends before the closing bracket into a parse error once the parser
            // reports itself closed.
            if(jp.isClosed()) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            result.add(SimpleDeserializers.deserializeString(jp, ctxt));
        }
        return result;
    }
}
