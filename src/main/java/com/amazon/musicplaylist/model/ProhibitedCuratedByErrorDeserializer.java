/*
 * Maps a JSON object onto a ProhibitedCuratedByError, setting its "message" from the field of that
 * name and passing over everything else. The work is split in two. deserialize handles null input,
 * the opening brace and an optional leading "__type" tag, and deserializeFields fills a new object
 * from the field/value pairs that follow. The static MODULE ties the type to the single shared
 * INSTANCE.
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

public class ProhibitedCuratedByErrorDeserializer extends JsonDeserializer<ProhibitedCuratedByError> {
    // Static shared instance.

    public static final ProhibitedCuratedByErrorDeserializer INSTANCE = new ProhibitedCuratedByErrorDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.ProhibitedCuratedByErrorDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
      // This runs in the class's static initializer, so referencing MODULE loads the class and
      // completes the registration.
      MODULE.addDeserializer(ProhibitedCuratedByError.class, INSTANCE);
    }

    private ProhibitedCuratedByErrorDeserializer() {

    }

    @Override
    @CheckForNull
    public ProhibitedCuratedByError deserialize(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            // A null literal maps to a null reference, not to an error object with no message.
            return null;
        }

        if (token != JsonToken.START_OBJECT) {
            // Scalars and arrays are rejected here, with the location of the offending token.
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
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            // The type name is the text of the token following "__type".
            String type = parser.getText();
            token = parser.nextToken();

            // Check for an exact match with the current class.
            if ("com.amazon.musicplaylist.model#ProhibitedCuratedByError".equals(type)) {
                return INSTANCE.deserializeFields(parser, context);
            }

            // For example, a "__type" naming any other model class ends deserialization here.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }

        return this.deserializeFields(parser, context);
            }

    public ProhibitedCuratedByError deserializeFields(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        ProhibitedCuratedByError result = new ProhibitedCuratedByError();

        JsonToken token = parser.getCurrentToken();

        // An object such as {"message":"m"} takes one pass: the name, then the value read by
        // SimpleDeserializers, then nextToken reaching END_OBJECT.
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

            if ("message".equals(fieldName)) {
                result.setMessage(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Skip unknown fields.
                parser.skipChildren();
            }

            // Moves to the next field name; a token of another kind, unless it is END_OBJECT,
            // fails the field-name check on the next pass.
            token = parser.nextToken();
        }

        return result;
            }

}
