/*
 * Reads a LibraryAlbumIdentifier from a JSON object with Jackson, and offers a shared INSTANCE
 * plus a SimpleModule that registers it. deserialize checks the opening token and consumes an
 * optional leading __type field that must name this exact type. It then passes the parser, sitting
 * on the next field name or the closing brace, to deserializeFields. deserializeFields walks
 * field/value pairs up to END_OBJECT, filling artistName and albumName and skipping the rest.
 */
package com.amazon.musicplayqueueservice.client.v2.common;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class LibraryAlbumIdentifierDeserializer extends JsonDeserializer<LibraryAlbumIdentifier> {
    /**
     * Declared before MODULE so that the static block, which runs after these initializers in
     * source order, registers a non-null instance.
     */
    public static final LibraryAlbumIdentifierDeserializer INSTANCE = new LibraryAlbumIdentifierDeserializer();
    public static final SimpleModule MODULE =
        new SimpleModule(LibraryAlbumIdentifierDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addDeserializer(LibraryAlbumIdentifier.class, INSTANCE);
    }

    private LibraryAlbumIdentifierDeserializer() {
    }

    @Override
    @CheckForNull
    public LibraryAlbumIdentifier deserialize(final JsonParser parser, final DeserializationContext context)
            throws IOException {
        final JsonToken currentToken = parser.getCurrentToken();
        // A JSON null gives back null rather than an empty identifier; any token other than null
        // or a start of object is rejected.
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }
        // Only the first field is checked for __type; for {} this returns END_OBJECT, so
        // deserializeFields returns an empty identifier, and a __type found later is skipped like
        // any unknown field.
        if (parser.nextToken() == JsonToken.FIELD_NAME) {
            // === Check for a __type special field
            if ("__type".equals(parser.getCurrentName())) {
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                final String typeId = parser.getText();
                // Skip over __type
                parser.nextToken();
                // For example {"__type":"...#LibraryAlbumIdentifier","albumName":"X"} arrives here
                // with the parser on albumName and yields albumName X with artistName unset; any
                // other type id throws.
                if ("com.amazon.musicplayqueueservice.client.v2.common#LibraryAlbumIdentifier".equals(typeId)) {
                    return INSTANCE.deserializeFields(parser, context);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeId);
                }
            }
        }
        return deserializeFields(parser, context);
    }

    public LibraryAlbumIdentifier deserializeFields(final JsonParser parser, final DeserializationContext context)
            throws IOException {
        final LibraryAlbumIdentifier object = new LibraryAlbumIdentifier();
        // Each pass starts on a FIELD_NAME and ends one token past its value; if input runs out,
        // the current token becomes null and the check below throws.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
                                parser.getTokenLocation());
            }
            final String fieldName = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if ("artistName".equals(fieldName)) {
                object.setArtistName(
                    (String)SimpleDeserializers.deserializeString(parser, context));
            } else if ("albumName".equals(fieldName)) {
                object.setAlbumName(
                    (String)SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Unknown values are skipped whole, so nested objects or arrays do not throw the
                // loop off; a repeated known field overwrites the earlier value.
                parser.skipChildren();
            }
            parser.nextToken();
        }
        return object;
    }
}
