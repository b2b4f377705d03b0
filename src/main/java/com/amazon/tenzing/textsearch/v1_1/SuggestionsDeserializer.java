/*
 * Reads a JSON array into a list of Suggestion objects, decoding each element with
 * SuggestionDeserializer. JSON null gives a null list, and any other non-array token is an error.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SuggestionsDeserializer extends JsonDeserializer<java.util.List<com.amazon.tenzing.textsearch.v1_1.Suggestion>> {

    public static final JsonDeserializer<java.util.List<com.amazon.tenzing.textsearch.v1_1.Suggestion>> INSTANCE = new SuggestionsDeserializer();

    private SuggestionsDeserializer() {

    }

    @CheckForNull
    @Override
    public java.util.List<com.amazon.tenzing.textsearch.v1_1.Suggestion> deserialize(JsonParser jp, DeserializationContext ctx)
            throws IOException {
            JsonToken currentToken = jp.getCurrentToken();
            if(currentToken == JsonToken.VALUE_NULL) {
                return null;
            }
            if(currentToken != JsonToken.START_ARRAY) {
                throw new JsonParseException(jp, "Expected start of array, got " + currentToken, jp.getTokenLocation());
            }
            // An empty array [] returns this list empty, not null.
            java.util.List<com.amazon.tenzing.textsearch.v1_1.Suggestion> value = new java.util.ArrayList<com.amazon.tenzing.textsearch.v1_1.Suggestion>();
            // Each call moves onto the next element's first token. SuggestionDeserializer leaves
            // the parser on that element's END_OBJECT, so the following call reaches the next
            // element or END_ARRAY.
            while (jp.nextToken() != JsonToken.END_ARRAY)
            {
                // A null token at end of input differs from END_ARRAY, so the loop condition alone
                // would not stop there; this check covers that case.
                if(jp.isClosed()) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }

                com.amazon.tenzing.textsearch.v1_1.Suggestion suggestionsContainedElementValue = SuggestionDeserializer.INSTANCE.deserialize(jp,ctx);

                // A null element is kept, so [null, {"term":"a"}] gives a list of size two whose
                // first entry is null.
                value.add(suggestionsContainedElementValue);

            }
            return value;
    }
}
