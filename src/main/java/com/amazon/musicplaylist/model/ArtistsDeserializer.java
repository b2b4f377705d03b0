/*
 * Reads a JSON array of artist objects into a List of Artist, passing each element to
 * ArtistDeserializer. A JSON null yields null, an empty array an empty list, and a non-array token
 * a JsonParseException.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class ArtistsDeserializer extends JsonDeserializer<List<Artist>> {
    public static final JsonDeserializer<List<Artist>> INSTANCE = new ArtistsDeserializer();

    private ArtistsDeserializer() {
        // prevent instantiation
    }

    @CheckForNull
    @Override
    public List<Artist> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + currentToken, jp.getTokenLocation());
        } else {
            final List<Artist> list = new ArrayList<Artist>();
            // Relies on ArtistDeserializer leaving the parser on each element's END_OBJECT, so
            // this nextToken reaches the next element or END_ARRAY. The isClosed check stops the
            // loop with an error when the input ends before the array closes.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                if (jp.isClosed()) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                list.add(ArtistDeserializer.INSTANCE.deserialize(jp, ctxt));
            }
            return list;
        }
    }

}
