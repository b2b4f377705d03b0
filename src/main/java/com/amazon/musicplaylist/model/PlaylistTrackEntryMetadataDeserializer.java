/*
 * Turns a JSON object into a PlaylistTrackEntryMetadata, filling its three boolean flags from
 * fields of the same names and skipping every other field. deserialize checks the opening token
 * and accepts an optional leading "__type" discriminator that must name this exact type. It then
 * hands the parser to deserializeFields, which walks the field/value pairs up to the closing
 * brace. MODULE registers the shared INSTANCE for the type, so an ObjectMapper that installs the
 * module routes that type here.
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

import javax.annotation.CheckForNull;

public class PlaylistTrackEntryMetadataDeserializer extends JsonDeserializer<PlaylistTrackEntryMetadata> {
    // Static shared instance.

    public static final PlaylistTrackEntryMetadataDeserializer INSTANCE = new PlaylistTrackEntryMetadataDeserializer();

    /**
     * The module takes this class's full name and version 1.0.0; the static block below adds the
     * deserializer, so the module is ready as soon as the class is loaded.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.PlaylistTrackEntryMetadataDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
      MODULE.addDeserializer(PlaylistTrackEntryMetadata.class, INSTANCE);
    }

    private PlaylistTrackEntryMetadataDeserializer() {

    }

    @Override
    @CheckForNull
    public PlaylistTrackEntryMetadata deserialize(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        JsonToken token = parser.getCurrentToken();

        // A JSON null yields a null result rather than an empty object, hence @CheckForNull.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }

        token = parser.nextToken();
        if (token != JsonToken.FIELD_NAME) {
            return this.deserializeFields(parser, context);
        }

        // Handle potential sub types.
        String fieldName = parser.getCurrentName();

        // The discriminator counts only as the first field; a "__type" appearing later is treated
        // as an unknown field and skipped.
        if ("__type".equals(fieldName)) {
            token = parser.nextToken();

            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            String type = parser.getText();
            token = parser.nextToken();

            // Check for an exact match with the current class.
            if ("com.amazon.musicplaylist.model#PlaylistTrackEntryMetadata".equals(type)) {
                return INSTANCE.deserializeFields(parser, context);
            }

            // Any other type name, such as a subtype's, fails with an unchecked exception rather
            // than a JsonParseException.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }

        return this.deserializeFields(parser, context);
            }

    public PlaylistTrackEntryMetadata deserializeFields(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        PlaylistTrackEntryMetadata result = new PlaylistTrackEntryMetadata();

        JsonToken token = parser.getCurrentToken();

        // Precondition: the current token is the first field name or END_OBJECT. If input ends
        // early, nextToken returns null, which fails the field-name check below instead of looping
        // forever.
        while (token != JsonToken.END_OBJECT) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " +
                        token, parser.getTokenLocation());
            }

            String fieldName = parser.getCurrentName();

            token = parser.nextToken();
            if ((token) == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            if ("newSinceLastMajorVersion".equals(fieldName)) {
                result.setNewSinceLastMajorVersion(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
            } else if ("musicSubscription".equals(fieldName)) {
                result.setMusicSubscription(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
            } else if ("prime".equals(fieldName)) {
                result.setPrime(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
            } else {
                // Skip unknown fields.
                parser.skipChildren();
            }

            // skipChildren leaves the parser on the last token of a nested object or array, so
            // this step lands on the next field name or the closing brace.
            token = parser.nextToken();
        }

        // The parser is left on this object's END_OBJECT, the position Jackson expects a
        // deserializer to stop at.
        return result;
            }

}
