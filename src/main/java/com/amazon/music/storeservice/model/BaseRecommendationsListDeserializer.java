/*
 * Turns a JSON array into a list of BaseRecommendations, choosing a subtype reader for each
 * element from the string in its leading "__type" field. deserialize checks for null or an opening
 * bracket, then calls deserializeElement once per element. That subtype's deserializeFields reads
 * the rest of the object from the same parser. The parser is the only shared state, and each step
 * expects it to sit on a particular token.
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

/**
 * Reads a list of recommendation widgets. BaseRecommendations is abstract, so each element must open
 * with its "__type", which picks the subtype's deserializer.
 */
@SuppressWarnings("all")
public class BaseRecommendationsListDeserializer extends JsonDeserializer<List<BaseRecommendations>> {
    /**
     * Holds no state, so one shared instance serves every caller; both response deserializers call
     * it directly.
     */
    public static final JsonDeserializer<List<BaseRecommendations>> INSTANCE = new BaseRecommendationsListDeserializer();

    private BaseRecommendationsListDeserializer() {
    }

    @CheckForNull
    @Override
    public List<BaseRecommendations> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        // A JSON null gives null rather than an empty list, while [] gives an empty list.
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + current, p.getTokenLocation());
        }
        List<BaseRecommendations> items = new ArrayList<BaseRecommendations>();
        // Each pass moves to the next element's first token, so each element reader must finish on
        // its value's last token or the next pass would start mid-element.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            // At end of input nextToken returns null, which is not END_ARRAY, so this check is
            // what stops the loop on a truncated array.
            if (p.isClosed()) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Null elements are kept; for example [null, {...}] gives a two-item list whose first
            // item is null.
            items.add(deserializeElement(p, ctxt));
        }
        return items;
    }

    private static BaseRecommendations deserializeElement(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // Here "__type" is mandatory and must be the very first field; the single-object
        // deserializers treat it as optional.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            throw new JsonParseException(p, "Expected __type of a BaseRecommendations subtype", p.getTokenLocation());
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // Reads the tag's text, then steps to the next field name or closing brace, which is where
        // deserializeFields expects to begin.
        final String discriminator = p.getText();
        p.nextToken();
        if ("com.amazon.music.storeservice.model#TrackRecommendations".equals(discriminator)) {
            return TrackRecommendationsDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.storeservice.model#AlbumRecommendations".equals(discriminator)) {
            return AlbumRecommendationsDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.storeservice.model#PlaylistRecommendations".equals(discriminator)) {
            return PlaylistRecommendationsDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.storeservice.model#StationRecommendations".equals(discriminator)) {
            return StationRecommendationsDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // An unknown tag raises UnsupportedOperationException, which is unchecked, so handlers
        // that catch only IOException do not see it.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
    }
}
