/*
 * Reads the contentInfo array of a ClientAction into a list of string maps and returns null for a
 * JSON null. The parser must be on the opening bracket. Each element goes to
 * ContentInfoDeserializer.INSTANCE, and the method stops on the matching closing bracket, which is
 * where ClientActionDeserializer.deserializeFields expects the parser to be.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

public class ContentInfoListDeserializer extends JsonDeserializer<List<Map<String, String>>> {

    public static final JsonDeserializer<List<Map<String, String>>> INSTANCE = new ContentInfoListDeserializer();

    private ContentInfoListDeserializer() {}

    @Override
    public @CheckForNull List<Map<String, String>> deserialize(final JsonParser parser,
            final DeserializationContext context) throws IOException {

        final JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + currentToken,
                                         parser.getTokenLocation());
        }
        final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (;;) {
            if (parser.nextToken() == JsonToken.END_ARRAY) {
                break;
            }
            // Fails fast when the stream ends inside the array.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input",
                                             parser.getTokenLocation());
            }
            // ContentInfoDeserializer sets the element rules: a null element becomes a null entry
            // and a non-object element throws. So [{"a":"b"}, null] gives two entries, the second
            // one null.
            list.add(ContentInfoDeserializer.INSTANCE.deserialize(parser, context));
        }
        return list;
    }
}
