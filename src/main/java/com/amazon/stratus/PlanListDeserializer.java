/*
 * Reads a JSON array of Plan objects into an ArrayList, returning null for a JSON null and
 * throwing on any other token that is not an array start; each element is read by
 * PlanDeserializer.
 */
package com.amazon.stratus;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class PlanListDeserializer extends JsonDeserializer<List<Plan>> {
    public static final JsonDeserializer<List<Plan>> INSTANCE = new PlanListDeserializer();

    private PlanListDeserializer() {
    }

    @Override
    @CheckForNull
    public List<Plan> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if(currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if(currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + currentToken, jp.getTokenLocation());
        }
        final List<Plan> result = new ArrayList<>();
        // Each pass advances onto the next element. PlanDeserializer leaves the parser on an
        // element's END_OBJECT, so this call reaches the following element or the closing bracket.
        // An empty array gives an empty list, and a null element adds null to the list.
        while(jp.nextToken() != JsonToken.END_ARRAY) {
            // Turns input that ends before the closing bracket, where END_ARRAY is never reached,
            // into a parse error once the parser reports itself closed.
            if(jp.isClosed()) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            result.add(PlanDeserializer.INSTANCE.deserialize(jp, ctxt));
        }
        return result;
    }
}
