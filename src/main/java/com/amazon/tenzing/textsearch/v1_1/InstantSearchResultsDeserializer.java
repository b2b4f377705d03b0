/*
 * Reads a JSON array of search results into an ArrayList and hands each element to
 * InstantSearchResultDeserializer, which picks the subtype. JSON null gives null and any token
 * other than an array start throws. InstantSearchResponseDeserializer uses it for the "results"
 * field, and it is not placed in any module.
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

public class InstantSearchResultsDeserializer extends JsonDeserializer<List<InstantSearchResult>> {
    public static final JsonDeserializer<List<InstantSearchResult>> INSTANCE = new InstantSearchResultsDeserializer();

    private InstantSearchResultsDeserializer() {
    }

    @Override
    @CheckForNull
    public List<InstantSearchResult> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        List<InstantSearchResult> result;
        JsonToken currentToken = jp.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            result = null;
        } else if (currentToken == JsonToken.START_ARRAY) {
            // A fresh list is built on each call, so [] yields an empty list rather than null.
            List<InstantSearchResult> localResult = new ArrayList<InstantSearchResult>();
            boolean tryNext = true;
            do {
                // The element reader leaves the parser on the element's last token, so this
                // advance reaches the next element's first token or END_ARRAY.
                currentToken = jp.nextToken();
                if (currentToken == JsonToken.END_ARRAY) {
                    tryNext = false;
                } else if (jp.isClosed()) {
                    throw new JsonParseException(jp, "Unexpected end of input",
                            jp.getTokenLocation());
                } else {
                    // A JSON null element adds null to the list, so [null,{...}] gives a list of
                    // size 2 with null first.
                    InstantSearchResult value = InstantSearchResultDeserializer.INSTANCE.deserialize(jp, ctxt);
                    localResult.add(value);
                }
            } while (tryNext);
            result = localResult;
        } else {
            throw new JsonParseException(jp, "Expected start of array, got " + currentToken,
                    jp.getTokenLocation());
        }
        return result;
    }
}
