/*
 * Reads a JSON object into a Suggestion, keeping only its term string and skipping any other
 * field. deserialize accepts JSON null, requires an opening brace and checks an optional leading
 * "__type" tag. It then calls deserializeFields, which loops over field names up to the closing
 * brace. SuggestionsDeserializer calls INSTANCE for each array element, and MODULE binds the same
 * INSTANCE to Suggestion.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SuggestionDeserializer extends JsonDeserializer<Suggestion> {

    public static final SuggestionDeserializer INSTANCE = new SuggestionDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SuggestionDeserializer",
                                                          new Version(1,0,0,null,null,null));


    static {
        MODULE.addDeserializer(Suggestion.class, INSTANCE);

    }

    private SuggestionDeserializer() {

    }

    @CheckForNull
    @Override
    public Suggestion deserialize(JsonParser jp, DeserializationContext ctx)
            throws IOException {
            JsonToken currentToken = jp.getCurrentToken();
            if(currentToken == JsonToken.VALUE_NULL) {
                // Returning null here lets an array element written as null become a null list
                // entry.
                return null;
            }
            if(currentToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
            }
            JsonToken nextToken = jp.nextToken();
            // Covers an empty object {}: deserializeFields sees END_OBJECT at once and returns a
            // Suggestion whose term is null.
            if(nextToken != JsonToken.FIELD_NAME) {
                return deserializeFields(jp,ctx);
            }
            if("__type".equals(jp.getCurrentName()))
            {
                if(jp.nextToken() == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String possibleType = jp.getText();
                // Moves off the tag's value, so for {"__type":"...#Suggestion","term":"a"}
                // deserializeFields starts on "term" and yields term "a".
                jp.nextToken();
                if("com.amazon.tenzing.textsearch.v1_1#Suggestion".equals(possibleType) )
                {
                    return INSTANCE.deserializeFields(jp ,ctx);
                }
                // A tag naming any other type throws instead of being read as a Suggestion.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + possibleType);

            }
            else {
                return deserializeFields(jp, ctx);
            }

    }

    public Suggestion deserializeFields(JsonParser jp, DeserializationContext ctx)
            throws IOException {
        Suggestion value = new Suggestion();
        JsonToken currentToken;
        // Stops on this object's END_OBJECT without consuming it, so the array loop in
        // SuggestionsDeserializer can step past it.
        while((currentToken = jp.getCurrentToken()) != JsonToken.END_OBJECT) {
            if(currentToken != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            String fieldName = jp.getCurrentName();

            if(jp.nextToken() == null)
            {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // If term appears twice, the later value overwrites the earlier one.
            if("term".equals(fieldName))
            {
                String fieldValue = SimpleDeserializers.deserializeString(jp, ctx);
                value.setTerm(fieldValue);
            } else {
                // Skips a nested object or array held by an unknown field to its closing token;
                // scalars need no skipping.
                jp.skipChildren();
            }
            jp.nextToken();

        }
        return value;
    }
}
