/*
 * Reads an artist detail catalog response from JSON into an ArtistDetailCatalogResponse, keeping
 * only the "blocks" member and skipping every other member. deserialize checks the opening token
 * and handles an optional leading "__type" tag. It then hands the parser to deserializeFields,
 * which walks the members up to the closing brace and gives "blocks" to BlockListDeserializer.
 * Registering MODULE makes an ObjectMapper use INSTANCE, the only instance the private constructor
 * allows.
 */
package com.amazon.musicensembleservice;

import com.amazon.layout.music.model.BlockListDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
* JSON Deserializer for          ArtistDetailCatalogResponse
*/
public class ArtistDetailCatalogResponseDeserializer extends JsonDeserializer<ArtistDetailCatalogResponse> {

    /**
     * The class holds no fields, so this one instance serves every parse.
     */
    public static final ArtistDetailCatalogResponseDeserializer INSTANCE = new ArtistDetailCatalogResponseDeserializer();

    /**
     * Registering MODULE with an ObjectMapper makes it use INSTANCE for ArtistDetailCatalogResponse.
     * INSTANCE is declared above this so it is already set when the static block registers it;
     * reordering would register null.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicensembleservice.ArtistDetailCatalogResponseDeserializer", new com.fasterxml.jackson.core.Version(1, 0, 0, null, null, null));
    static {
        MODULE.addDeserializer(ArtistDetailCatalogResponse.class, INSTANCE);
    }

    private ArtistDetailCatalogResponseDeserializer() {}

    @Override
    @CheckForNull
    public ArtistDetailCatalogResponse deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        // The parser must already sit on the value's first token; a JSON null gives a null
        // response rather than an empty one.
        final JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        // Steps to the first member. For an empty object {} this is END_OBJECT, and
        // deserializeFields then returns a response with no blocks set.
        final JsonToken nextToken = jp.nextToken();
        if (nextToken != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }
        // The type tag counts only as the first member; a "__type" further on is skipped like any
        // unknown member. After reading the tag's value, the parser moves on to the next member,
        // the position deserializeFields expects.
        if ("__type".equals(jp.getCurrentName())) {
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            jp.nextToken();
            if ("com.amazon.musicensembleservice#ArtistDetailCatalogResponse".equals(typeName)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            // Any other tag fails here instead of being read as this type.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
        }
        return deserializeFields(jp, ctxt);
    }

    /**
     * Precondition: the parser is on a member name or on the object's END_OBJECT, and it returns
     * still on that END_OBJECT. Example: for {"blocks":[...],"x":{"y":1}}, it reads blocks, then
     * skipChildren jumps from the { of x to its matching }, and the last nextToken lands on
     * END_OBJECT.
     */
    public ArtistDetailCatalogResponse deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final ArtistDetailCatalogResponse result = new ArtistDetailCatalogResponse();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String currentName = jp.getCurrentName();
            // Moves from the name to its value; input that ends here is reported as a parse error.
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("blocks".equals(currentName)) {
                result.setBlocks(BlockListDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                // skipChildren passes over a nested object or array to its closing token and
                // leaves a scalar in place, so the nextToken below moves past the value either
                // way.
                jp.skipChildren();
            }
            jp.nextToken();
        }
        return result;
    }
}
