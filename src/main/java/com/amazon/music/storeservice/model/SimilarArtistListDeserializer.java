/*
 * Turns a JSON array into a list of ArtistItem values, delegating each element to
 * ArtistItemDeserializer.INSTANCE and keeping array order. A JSON null yields a null list, []
 * yields an empty list, and any other starting token raises a JsonParseException.
 */
package com.amazon.music.storeservice.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class SimilarArtistListDeserializer extends JsonDeserializer<List<ArtistItem>> {
    public static final JsonDeserializer<List<ArtistItem>> INSTANCE = new SimilarArtistListDeserializer();

    private SimilarArtistListDeserializer() {

    }

    @CheckForNull
    @Override
    public List<ArtistItem> deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + currentToken, parser.getTokenLocation());
        }

        List<ArtistItem> list = new ArrayList<>();

        // The element deserializer must leave the parser on its element's last token. Only then
        // does the next nextToken reach the following element or END_ARRAY.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            // Stops the loop at end of input, where nextToken returns null rather than END_ARRAY.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            list.add(ArtistItemDeserializer.INSTANCE.deserialize(parser, ctxt));
        }

        return list;
    }
}
