/*
 * Reads a JSON object into a PlaylistVersionError, keeping only its "message" string and skipping
 * all other fields. deserialize accepts null and rejects any non-object token. It checks an
 * optional leading "__type" value against this type's qualified name before deserializeFields
 * walks the remaining pairs to the closing brace. The static MODULE maps the type to the shared
 * INSTANCE for any ObjectMapper that registers it.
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

public class PlaylistVersionErrorDeserializer extends JsonDeserializer<PlaylistVersionError> {
    // Static shared instance.

    public static final PlaylistVersionErrorDeserializer INSTANCE = new PlaylistVersionErrorDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.PlaylistVersionErrorDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
      // INSTANCE is declared above MODULE, so static initialization has already created it when
      // this block registers it.
      MODULE.addDeserializer(PlaylistVersionError.class, INSTANCE);
    }

    /**
     * Only INSTANCE exists; with no instance fields, one object can be shared by every caller.
     */
    private PlaylistVersionErrorDeserializer() {

    }

    @Override
    @CheckForNull
    public PlaylistVersionError deserialize(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_OBJECT) {
            // For example, a bare string or an array at this position fails here, reporting where
            // the token began.
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }

        token = parser.nextToken();
        if (token != JsonToken.FIELD_NAME) {
            return this.deserializeFields(parser, context);
        }

        // Handle potential sub types.
        String fieldName = parser.getCurrentName();

        if ("__type".equals(fieldName)) {
            token = parser.nextToken();

            if (token == null) {
                // A "__type" field name with nothing after it means the input was cut off.
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            String type = parser.getText();
            token = parser.nextToken();

            // Check for an exact match with the current class.
            if ("com.amazon.musicplaylist.model#PlaylistVersionError".equals(type)) {
                // With a single instance, INSTANCE and this are the same object here.
                return INSTANCE.deserializeFields(parser, context);
            }

            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }

        return this.deserializeFields(parser, context);
            }

    public PlaylistVersionError deserializeFields(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        PlaylistVersionError result = new PlaylistVersionError();

        JsonToken token = parser.getCurrentToken();

        while (token != JsonToken.END_OBJECT) {
            // Each pass starts on a field name; a value or null token here means malformed or
            // truncated input.
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " +
                        token, parser.getTokenLocation());
            }

            String fieldName = parser.getCurrentName();

            token = parser.nextToken();
            if ((token) == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            if ("message".equals(fieldName)) {
                // The value token is already current, so the string is read from it directly.
                result.setMessage(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Skip unknown fields.
                parser.skipChildren();
            }

            token = parser.nextToken();
        }

        return result;
            }

}
