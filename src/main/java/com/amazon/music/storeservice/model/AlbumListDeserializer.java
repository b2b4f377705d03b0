/*
 * Jackson deserializer that reads a JSON array of album items into a list, handing each element to
 * AlbumItemDeserializer.INSTANCE. A JSON null gives null, and [] gives an empty list.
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
public class AlbumListDeserializer extends JsonDeserializer<List<AlbumItem>> {
    public static final JsonDeserializer<List<AlbumItem>> INSTANCE = new AlbumListDeserializer();

    private AlbumListDeserializer() {
    }

    @CheckForNull
    @Override
    public List<AlbumItem> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + current, p.getTokenLocation());
        }
        List<AlbumItem> items = new ArrayList<AlbumItem>();
        // Each element reader stops on its own last token, so nextToken here reaches the next
        // element or END_ARRAY. If input ends first, the closed-parser check raises an error
        // instead of looping, and a null element is kept as null.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            if (p.isClosed()) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            items.add(AlbumItemDeserializer.INSTANCE.deserialize(p, ctxt));
        }
        return items;
    }
}
