/*
 * Reads a JSON array into a list of RecommendedTrackItem values with Jackson, handing each element
 * to RecommendedTrackItemDeserializer.INSTANCE in array order. A JSON null yields a null list, an
 * empty array yields an empty list, and any other starting token raises a JsonParseException. The
 * deserializer is reached through the shared INSTANCE because the constructor is private.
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

public class RecommendedTrackItemListDeserializer extends JsonDeserializer<List<RecommendedTrackItem>> {
    public static final JsonDeserializer<List<RecommendedTrackItem>> INSTANCE = new RecommendedTrackItemListDeserializer();

    private RecommendedTrackItemListDeserializer() {

    }

    @CheckForNull
    @Override
    public List<RecommendedTrackItem> deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }

        if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + currentToken, parser.getTokenLocation());
        }

        List<RecommendedTrackItem> list = new ArrayList<>();

        // Each pass moves the parser onto the next element's first token before delegating. The
        // loop stops when the array's closing bracket becomes the current token, and that token is
        // left for the caller.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            // nextToken returns null at end of input, and null never equals END_ARRAY, so this
            // check stops a truncated array from being handed on element by element.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            // Elements are added exactly as the element deserializer returns them, with no null
            // filtering.
            list.add(RecommendedTrackItemDeserializer.INSTANCE.deserialize(parser, ctxt));
        }

        return list;
    }
}
