/*
 * Reads a JSON array of strings into an ArrayList, returning null for JSON null and an empty list
 * for "[]". Each element is passed to SimpleDeserializers.deserializeString while the parser is on
 * that element's token. The parser is left on END_ARRAY.
 */
package com.amazon.musicensembleservice;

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

public class ContentEncodingsDeserializer extends JsonDeserializer<List<String>> {

    public static final JsonDeserializer<List<String>> INSTANCE =
            new ContentEncodingsDeserializer();

    private ContentEncodingsDeserializer() {
    }

    @CheckForNull
    public List<String> deserialize(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        JsonToken startToken = parser.getCurrentToken();
        if (startToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (startToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + startToken, parser.getTokenLocation());
        }
        List<String> list = new ArrayList<>();
        while (true) {
            // Moves onto the next element or the closing bracket; the closing bracket is checked
            // first, so an empty array never calls the element reader.
            JsonToken token = parser.nextToken();
            if (token == JsonToken.END_ARRAY) {
                break;
            }
            // If the parser closed before a closing bracket arrived, a parse error is thrown
            // instead of returning the elements read so far.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String value = SimpleDeserializers.deserializeString(parser, deserializationContext);
            list.add(value);
        }
        return list;
    }
}
