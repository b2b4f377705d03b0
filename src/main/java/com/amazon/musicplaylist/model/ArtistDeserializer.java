/*
 * Turns one JSON object into an Artist with Jackson's streaming parser. deserialize checks the
 * opening token and an optional leading "__type" tag, then hands off to deserializeFields, which
 * walks field name and value pairs and fills the Artist through its setters. The role list is read
 * by ArtistRolesDeserializer, which reads each element with ArtistRoleDeserializer. Both methods
 * expect the parser on the object's first token and leave it on the object's END_OBJECT, so
 * ArtistsDeserializer can move straight on to the next array element.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class ArtistDeserializer extends JsonDeserializer<Artist> {

    public static final ArtistDeserializer INSTANCE = new ArtistDeserializer();

    /**
     * Jackson module that registers INSTANCE for Artist, so an ObjectMapper with this module uses
     * this class whenever it needs an Artist.
     */
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicplaylist.model.ArtistDeserializer", new Version(1, 0, 0, null, null,
                null));
        MODULE.addDeserializer(Artist.class, INSTANCE);
    }

    private ArtistDeserializer() {

    }

    /**
     * Returns null for a JSON null and throws JsonParseException for any other token that is not
     * START_OBJECT. A "__type" tag is recognised only as the first field and must name exactly
     * this type, otherwise UnsupportedOperationException is thrown; a later "__type" field is
     * skipped like any unknown field.
     */
    @CheckForNull
    @Override
    public Artist deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
        } else {
            if (jp.nextToken() != JsonToken.FIELD_NAME) {
                // Is the empty object
                return deserializeFields(jp, ctxt);
            } else if ("__type".equals(jp.getCurrentName())) {
                // see if this is a sub-type and instantiate the sub instance
                if (jp.nextToken() == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                final String value = jp.getText();
                jp.nextToken(); // advance beyond the value of __type
                if ("com.amazon.musicplaylist.model#Artist".equals(value)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + value);
                }
            } else {
                return deserializeFields(jp, ctxt);
            }
        }
    }

    /**
     * Precondition: the current token is a FIELD_NAME or the closing END_OBJECT, so an empty
     * object yields an Artist with every field null. If input ends mid-object, nextToken returns
     * null; the loop then sees a null token, which is not FIELD_NAME, and throws "Expected field
     * name, got null".
     */
    public Artist deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final Artist object = new Artist();

        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (!(jp.getCurrentToken() == JsonToken.FIELD_NAME)) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp
                        .getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("contributorAsin".equals(fieldName)) {
                final String value = SimpleDeserializers.deserializeString(jp, ctxt);
                object.setContributorAsin(value);
            } else if ("name".equals(fieldName)) {
                final String value = SimpleDeserializers.deserializeString(jp, ctxt);
                object.setName(value);
            } else if ("digitalAsin".equals(fieldName)) {
                final String value = SimpleDeserializers.deserializeString(jp, ctxt);
                object.setDigitalAsin(value);
            } else if ("artistRoles".equals(fieldName)) {
                final List<ArtistRole> value = ArtistRolesDeserializer.INSTANCE.deserialize(jp, ctxt);
                object.setArtistRoles(value);
            } else {
                // skipChildren moves past the nested object or array of an unknown field and does
                // nothing for a scalar, so the nextToken below lands on the next field name or
                // END_OBJECT.
                jp.skipChildren();
            }
            jp.nextToken();
        }
        return object;
    }
}
