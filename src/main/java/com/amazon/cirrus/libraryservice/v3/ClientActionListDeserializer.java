/*
 * Reads a JSON array of ClientAction objects into an ArrayList and returns null for a JSON null.
 * The parser must start on the opening bracket. Each element goes to
 * ClientActionDeserializer.INSTANCE, which leaves the parser on the element's last token, so the
 * next advance reaches the following element or the closing bracket.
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

import javax.annotation.CheckForNull;

public class ClientActionListDeserializer extends JsonDeserializer<List<ClientAction>> {

    public static final JsonDeserializer<List<ClientAction>> INSTANCE = new ClientActionListDeserializer();

    private ClientActionListDeserializer() {}

    @Override
    public @CheckForNull List<ClientAction> deserialize(final JsonParser parser,
            final DeserializationContext context) throws IOException {

        final JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + currentToken,
                                         parser.getTokenLocation());
        }
        final List<ClientAction> list = new ArrayList<ClientAction>();
        for (;;) {
            if (parser.nextToken() == JsonToken.END_ARRAY) {
                break;
            }
            // Rejects input that ends before the closing bracket instead of looping on a finished
            // stream.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input",
                                             parser.getTokenLocation());
            }
            // A null element is kept: [null, {}] gives a list of size 2 whose first entry is null
            // and whose second is an empty ClientAction.
            list.add(ClientActionDeserializer.INSTANCE.deserialize(parser, context));
        }
        return list;
    }
}
