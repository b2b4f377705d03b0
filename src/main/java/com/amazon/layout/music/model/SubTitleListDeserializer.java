/*
 * Reads a JSON array of SubTitle objects into an ArrayList, handing each element to
 * SubTitleDeserializer.INSTANCE; a JSON null gives a null list.
 */
package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class SubTitleListDeserializer extends JsonDeserializer<List<SubTitle>> {

    public static final JsonDeserializer<List<SubTitle>> INSTANCE = new SubTitleListDeserializer();

    private SubTitleListDeserializer() {
    }

    @Override
    @CheckForNull
    public List<SubTitle> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
        }
        List<SubTitle> pojo = new ArrayList<>();
        // Each nextToken lands on an element's first token, which is where SubTitleDeserializer
        // starts. It returns on that element's last token, so the next call reaches the next
        // element or END_ARRAY. Null elements are added as null entries.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            // Truncated input never produces END_ARRAY, so this check turns a missing closing
            // bracket into a parse error.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            pojo.add(SubTitleDeserializer.INSTANCE.deserialize(parser, context));
        }
        return pojo;
    }

}
