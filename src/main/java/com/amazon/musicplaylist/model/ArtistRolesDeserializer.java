/*
 * Reads a JSON array of role objects into a List of ArtistRole, passing each element to
 * ArtistRoleDeserializer. A JSON null gives null and an empty array gives an empty list.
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

public class ArtistRolesDeserializer extends JsonDeserializer<List<ArtistRole>> {
    public static final JsonDeserializer<List<ArtistRole>> INSTANCE = new ArtistRolesDeserializer();

    private ArtistRolesDeserializer() {
        // prevent instantiation
    }

    @CheckForNull
    @Override
    public List<ArtistRole> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + currentToken, jp.getTokenLocation());
        } else {
            final List<ArtistRole> list = new ArrayList<ArtistRole>();
            // Each nextToken moves onto the next element's opening token. The element reader
            // leaves the parser on that element's END_OBJECT, so the next call here reaches either
            // another element or END_ARRAY. A null element is added as null, and a scalar element
            // makes the element reader throw.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                if (jp.isClosed()) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                list.add(ArtistRoleDeserializer.INSTANCE.deserialize(jp, ctxt));
            }
            return list;
        }
    }

}
