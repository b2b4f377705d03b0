/*
 * Turns one JSON object into a CatalogArtist. deserialize checks the opening token and steps
 * inside the object. deserializeFields then walks the fields, reading strings itself and passing
 * contentTier and artOriginal to ContentTiersDeserializer and ArtDeserializer. One parser is
 * shared and advanced by each step in turn. A "__type" field gets no special handling and is
 * skipped like any unknown field.
 */
package com.amazon.music.platform.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * JsonDeserializer for the CatalogArtist structure. {@link DocumentDeserializer} hands it the fields
 * after a "com.amazon.music.platform.model#CatalogArtist" type.
 */
public class CatalogArtistDeserializer extends JsonDeserializer<CatalogArtist> {
    /**
     * The class has no instance state and a private constructor, so this one instance serves every
     * parse.
     */
    public static final CatalogArtistDeserializer INSTANCE = new CatalogArtistDeserializer();

    private CatalogArtistDeserializer() {
    }

    /**
     * Needs the parser on the value's first token. JSON null gives null, any token other than
     * START_OBJECT throws, and {} gives a CatalogArtist with every field unset.
     */
    @Override
    @CheckForNull
    public CatalogArtist deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        JsonToken tok = jp.getCurrentToken();
        if (tok == JsonToken.VALUE_NULL) {
            return null;
        } else if (tok != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + tok, jp.getTokenLocation());
        }
        // Steps past the opening brace, so deserializeFields begins on a field name or, for {}, on
        // the closing brace.
        jp.nextToken();
        return deserializeFields(jp, ctxt);
    }

    /**
     * Starts on a FIELD_NAME or END_OBJECT and returns on the END_OBJECT. Unknown fields are skipped.
     */
    public CatalogArtist deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final CatalogArtist result = new CatalogArtist();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            // The name is read before nextToken moves the parser onto the value.
            final String currentFieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            } else if ("name".equals(currentFieldName)) {
                result.setName(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("asin".equals(currentFieldName)) {
                result.setAsin(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("classicAsin".equals(currentFieldName)) {
                result.setClassicAsin(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("contentTier".equals(currentFieldName)) {
                result.setContentTier(ContentTiersDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else if ("artOriginal".equals(currentFieldName)) {
                result.setArtOriginal(ArtDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                // skipChildren passes over a nested object or array whole and leaves a scalar
                // where it is, so an unknown field of any shape is dropped.
                jp.skipChildren();
            }
            // Moves from the value's last token to the next field name or the closing brace. Each
            // reader above must leave the parser on its value's last token, or the following field
            // would be misread.
            jp.nextToken();
        }
        return result;
    }
}
