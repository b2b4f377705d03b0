/*
 * Turns a JSON object into a concrete Document by reading a leading "__type" field and handing the
 * rest of the object to the deserializeFields of the matching subtype deserializer. The shared
 * INSTANCE is added to MODULE for Document.class in the static block, so a mapper given MODULE
 * sends Document-typed values here. The parser must already sit on the value's first token. An
 * object whose first field is not "__type" falls through to deserializeFields, which throws.
 */
package com.amazon.music.platform.model;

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
 * Reads any Document. Document is abstract, so the object must start with a "__type" field naming
 * the concrete type (e.g. "com.amazon.music.platform.model#CatalogAlbum"); that type's deserializer
 * reads the rest. A type with no deserializer throws UnsupportedOperationException.
 */
public class DocumentDeserializer extends JsonDeserializer<Document> {
    /**
     * The class has no instance fields, so this one instance can serve every call.
     */
    public static final DocumentDeserializer INSTANCE = new DocumentDeserializer();

    /**
     * Static initializers run in textual order, so INSTANCE above is already built when the static
     * block below adds it to this module.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.music.platform.model.DocumentDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Document.class, INSTANCE);
    }

    /**
     * Private, so code outside this class reaches the deserializer only through INSTANCE.
     */
    private DocumentDeserializer() {
    }

    @Override
    @CheckForNull
    public Document deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Reads the current token without advancing, so the caller must already have moved the
        // parser onto the value.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        token = p.nextToken();
        // Both {} (END_OBJECT here) and an object such as {"title":"x","__type":"..."} take this
        // branch, because "__type" is recognised only as the very first field.
        if (token != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Input that ends right after the "__type" name has no value to read.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // A non-string value still yields its text, for example "{" for an object, and such text
        // matches none of the names below.
        String type = p.getText();
        // Steps past the type value so the subtype deserializer starts on the next field name or
        // END_OBJECT.
        p.nextToken();
        // Matching is exact and case-sensitive, and it checks only the nine names below; any other
        // value reaches the throw at the end.
        if ("com.amazon.music.platform.model#CatalogAlbum".equals(type)) {
            return CatalogAlbumDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#CatalogTrack".equals(type)) {
            return CatalogTrackDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#CatalogVideo".equals(type)) {
            return CatalogVideoDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#CatalogPodcastShow".equals(type)) {
            return CatalogPodcastShowDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#CatalogPodcastEpisode".equals(type)) {
            return CatalogPodcastEpisodeDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#LibraryAlbum".equals(type)) {
            return LibraryAlbumDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#CatalogArtist".equals(type)) {
            return CatalogArtistDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#CatalogStation".equals(type)) {
            return CatalogStationDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#LibraryArtist".equals(type)) {
            return LibraryArtistDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // This is unchecked rather than a JsonParseException, so a caller that catches only
        // IOException will not catch it.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Always throws: without a "__type" there is no concrete Document to build.
     */
    public Document deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Reached for {} as well as for objects whose first field is something other than
        // "__type".
        throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
}
