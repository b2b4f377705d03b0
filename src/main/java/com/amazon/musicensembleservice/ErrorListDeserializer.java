/*
 * Reads a JSON array of Error objects into an ArrayList, returning null for JSON null and an empty
 * list for "[]". Each element goes to ErrorDeserializer.INSTANCE, which leaves the parser on that
 * element's END_OBJECT. The next nextToken call therefore lands on the following element or on
 * END_ARRAY.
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

public class ErrorListDeserializer extends JsonDeserializer<List<Error>> {

    public static final JsonDeserializer<List<Error>> INSTANCE =
            new ErrorListDeserializer();

    private ErrorListDeserializer() {
    }

    @CheckForNull
    public List<Error> deserialize(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        JsonToken startToken = parser.getCurrentToken();
        if (startToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (startToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + startToken, parser.getTokenLocation());
        }
        List<Error> list = new ArrayList<>();
        while (true) {
            JsonToken token = parser.nextToken();
            if (token == JsonToken.END_ARRAY) {
                break;
            }
            // If the parser closed before END_ARRAY, a parse error is thrown rather than returning
            // a partial list.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // A JSON null element adds a null entry, because deserialize returns null for it; an
            // element that is neither an object nor null throws a parse error.
            final Error value = ErrorDeserializer.INSTANCE.deserialize(parser, deserializationContext);
            list.add(value);
        }
        return list;
    }
}
