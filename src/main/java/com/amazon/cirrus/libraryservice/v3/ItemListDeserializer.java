/*
 * Reads a JSON array into a new ArrayList of Items, each element parsed by ItemDeserializer so
 * that elements may be GroupItem or TrackItem. JSON null gives null, and an empty array gives an
 * empty list.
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

public class ItemListDeserializer extends JsonDeserializer<List<Item>> {
    public static final JsonDeserializer<List<Item>> INSTANCE = new ItemListDeserializer();

    private ItemListDeserializer() {}

    @CheckForNull
    @Override
    public List<Item> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + currentToken, jp.getTokenLocation());
        }
        final List<Item> retval = new ArrayList<>();
        // Each nextToken moves to the first token of the next element or to END_ARRAY, because the
        // element reader leaves the parser on the element's last token.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            // At end of input nextToken returns null rather than END_ARRAY and the parser closes,
            // so this check stops the loop.
            if (jp.isClosed()) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // A JSON null element adds a null entry to the list.
            retval.add(ItemDeserializer.INSTANCE.deserialize(jp, ctxt));
        }
        return retval;
    }
}
