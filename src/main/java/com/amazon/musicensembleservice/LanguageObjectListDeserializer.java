/*
 * Reads a JSON array into a List of LanguageObject, passing each element to
 * LanguageObjectDeserializer.INSTANCE in order. LanguageFilterDeserializer calls the shared
 * INSTANCE for its "languageObjects" field.
 */
package com.amazon.musicensembleservice;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class LanguageObjectListDeserializer extends JsonDeserializer<List<LanguageObject>> {

    public static final JsonDeserializer<List<LanguageObject>> INSTANCE = new LanguageObjectListDeserializer();
    
    private LanguageObjectListDeserializer() {
    }

    @Override
    @CheckForNull
    public List<LanguageObject> deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // JSON null yields a null list, while [] yields an empty ArrayList. Any other token, such
        // as an object, throws JsonParseException.
        JsonToken nextToken = jsonParser.getCurrentToken();
        if (nextToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (nextToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(
                jsonParser, "Expected start of array, got " + nextToken, jsonParser.getTokenLocation());
        } else {
            final List<LanguageObject> list = new ArrayList<>();
            nextToken = jsonParser.nextToken();
            while (nextToken != JsonToken.END_ARRAY) {
                // Stops with a parse error when input ends before END_ARRAY, since the loop would
                // otherwise never meet END_ARRAY.
                if (jsonParser.isClosed()) {
                    throw new JsonParseException(
                        jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                // The element reader returns on the element's last token, so the nextToken below
                // moves to the next element or to END_ARRAY. A null element is added as null.
                list.add(LanguageObjectDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                nextToken = jsonParser.nextToken();
            }
            return list;
        }
    }
}
