/*
 * Converts a JSON object into a ProfileHiddenError whose "message" string is the only field kept.
 * deserialize returns null for JSON null and throws on anything but an object. When the first
 * field is "__type", it requires that field to name this type before handing off to
 * deserializeFields. deserializeFields reads pairs until END_OBJECT, discarding unknown fields
 * with skipChildren. MODULE registers INSTANCE for the type.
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

public class ProfileHiddenErrorDeserializer extends JsonDeserializer<ProfileHiddenError> {
    // Static shared instance.

    public static final ProfileHiddenErrorDeserializer INSTANCE = new ProfileHiddenErrorDeserializer();

    /**
     * Registering this module on an ObjectMapper makes the mapper use INSTANCE for
     * ProfileHiddenError.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.ProfileHiddenErrorDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
      MODULE.addDeserializer(ProfileHiddenError.class, INSTANCE);
    }

    private ProfileHiddenErrorDeserializer() {

    }

    @Override
    @CheckForNull
    public ProfileHiddenError deserialize(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        JsonToken token = parser.getCurrentToken();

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

        // Field order matters: the discriminator is recognized only before every other field.
        if ("__type".equals(fieldName)) {
            token = parser.nextToken();

            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            String type = parser.getText();
            // Advances to the token after the type value, which deserializeFields expects to be a
            // field name or END_OBJECT.
            token = parser.nextToken();

            // Check for an exact match with the current class.
            if ("com.amazon.musicplaylist.model#ProfileHiddenError".equals(type)) {
                return INSTANCE.deserializeFields(parser, context);
            }

            // Rejects every other type name, including names of subtypes, with an unchecked
            // exception.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }

        // Without a "__type" first field, the current field name is the first one
        // deserializeFields processes.
        return this.deserializeFields(parser, context);
            }

    public ProfileHiddenError deserializeFields(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        ProfileHiddenError result = new ProfileHiddenError();

        JsonToken token = parser.getCurrentToken();

        // Loop invariant: at the top of each pass the current token is either the field name just
        // reached or the closing brace.
        while (token != JsonToken.END_OBJECT) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " +
                        token, parser.getTokenLocation());
            }

            String fieldName = parser.getCurrentName();

            token = parser.nextToken();
            // Reached when input stops right after a field name.
            if ((token) == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            if ("message".equals(fieldName)) {
                result.setMessage(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Skip unknown fields.
                parser.skipChildren();
            }

            // Advances to the next field name or END_OBJECT, ending the loop on the latter.
            token = parser.nextToken();
        }

        return result;
            }

}
