/*
 * Reads a JSON array of album items into an ArrayList, handing each element to
 * RecommendedAlbumItemDeserializer.INSTANCE; a JSON null gives null rather than an empty list, and
 * [] gives an empty list.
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

@SuppressWarnings("all")
public class RecommendedAlbumItemListDeserializer extends JsonDeserializer<List<RecommendedAlbumItem>> {
    public static final JsonDeserializer<List<RecommendedAlbumItem>> INSTANCE = new RecommendedAlbumItemListDeserializer();

    private RecommendedAlbumItemListDeserializer() {
    }

    @CheckForNull
    @Override
    public List<RecommendedAlbumItem> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + current, p.getTokenLocation());
        }
        List<RecommendedAlbumItem> items = new ArrayList<RecommendedAlbumItem>();
        // Each nextToken lands on the first token of the next element; the element deserializer
        // returns on that element's last token, either END_OBJECT or the null, so the following
        // call moves past it.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            // A closed parser means the closing bracket was never reached, which is reported as a
            // parse error.
            if (p.isClosed()) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A null element is added as null; an element that is not an object raises a
            // JsonParseException from the element deserializer.
            items.add(RecommendedAlbumItemDeserializer.INSTANCE.deserialize(p, ctxt));
        }
        return items;
    }
}
