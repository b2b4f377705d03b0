/*
 * Builds an EntityPlaylist from a JSON object by stepping through Jackson parser tokens by hand.
 * deserialize checks the opening token and reads an optional leading "__type" tag, accepting only
 * this class's own model name, then hands the parser to deserializeFields. deserializeFields fills
 * a fresh instance field by field. Nested "metadata" and "tracks" values go to the singleton
 * deserializers for those types on the same parser, so each call must leave the parser on the last
 * token of its own value.
 */
package com.amazon.musicplaylist.model;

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
 * Deserializer for {@link EntityPlaylist}.
 *
 * {@code EntityPlaylistDeserializer.MODULE} should be registered with the {@code ObjectMapper}.
 */
public class EntityPlaylistDeserializer extends JsonDeserializer<EntityPlaylist> {

    /**
    * The singleton instance of this class.
    */
    public static final EntityPlaylistDeserializer INSTANCE = new EntityPlaylistDeserializer();

    /**
     * A Module that contains the EntityPlaylistDeserializer.
     * This should be registered with any ObjectMapper that needs to deserialize EntityPlaylists.
     */
    public static final SimpleModule MODULE = new SimpleModule(
          EntityPlaylistDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // This block runs after both fields above are assigned, so INSTANCE is already non-null
        // when it is registered; moving INSTANCE below this block would register null.
        MODULE.addDeserializer(EntityPlaylist.class, EntityPlaylistDeserializer.INSTANCE);
    }

    private EntityPlaylistDeserializer() {
    }

    /**
     * Deserialize the given data.
     */
    @CheckForNull
    @Override
    public EntityPlaylist deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
         } else if (token != JsonToken.START_OBJECT) {
             throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
         }

        // An empty object "{}" arrives here on END_OBJECT and yields an instance with nothing set.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
         }

        String typeName = p.getCurrentName();
        // The tag is honoured only as the first field; a "__type" appearing later falls to the
        // skip branch in deserializeFields and is ignored.
        if ("__type".equals(typeName)) {
            token = p.nextToken();
             if (token == null) {
                 throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
             }

             typeName = p.getText();

             // Steps off the tag value onto the next field name or END_OBJECT, which is where
             // deserializeFields has to start.
             p.nextToken();


            if ("com.amazon.musicplaylist.model#EntityPlaylist".equals(typeName)) {
                return EntityPlaylistDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else {
                // Any other tag, even one naming a related type, fails here rather than producing
                // an object of the wrong type.
                throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + typeName);
            }
        }

        return deserializeFields(p, ctxt);
    }

    /**
     * Deserialize the fields of the named subtype instead of using the type ID to resolve the actual type to construct.
     */
    public EntityPlaylist deserializeFields(JsonParser p, DeserializationContext ctxt)
          throws IOException {
        EntityPlaylist target = new EntityPlaylist();
        // Exits on END_OBJECT without consuming it, leaving the closing token current as Jackson
        // expects when a deserializer returns.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();

            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }

            if ("metadata".equals(fieldName)) {
                target.setMetadata(EntityPlaylistMetadataDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("tracks".equals(fieldName)) {
                target.setTracks(CatalogTrackEntriesDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // Unknown fields are dropped: skipChildren jumps over a whole nested object or
                // array and does nothing for a scalar.
                p.skipChildren();
            }

            // Advances to the next field name or END_OBJECT; a repeated field name calls its
            // setter again, so the last value wins.
            p.nextToken();
        }
        return target;
    }

}
