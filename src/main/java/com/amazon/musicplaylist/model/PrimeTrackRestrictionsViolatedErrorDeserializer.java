/*
 * Builds a PrimeTrackRestrictionsViolatedError from a JSON object, reading the "message" string
 * and ignoring any other field. Control runs from deserialize, which validates the opening token
 * and an optional first-field "__type" discriminator, to deserializeFields, which consumes
 * field/value pairs until the closing brace. MODULE, filled in the static block, binds the type to
 * the shared INSTANCE.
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

public class PrimeTrackRestrictionsViolatedErrorDeserializer extends JsonDeserializer<PrimeTrackRestrictionsViolatedError> {
    // Static shared instance.

    public static final PrimeTrackRestrictionsViolatedErrorDeserializer INSTANCE = new PrimeTrackRestrictionsViolatedErrorDeserializer();

    /**
     * The module's name is this class's full name, and its version is fixed at 1.0.0.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.PrimeTrackRestrictionsViolatedErrorDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
      MODULE.addDeserializer(PrimeTrackRestrictionsViolatedError.class, INSTANCE);
    }

    private PrimeTrackRestrictionsViolatedErrorDeserializer() {

    }

    @Override
    @CheckForNull
    public PrimeTrackRestrictionsViolatedError deserialize(JsonParser parser,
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
        // For input {} this is END_OBJECT, so the result is an error object whose message was
        // never set.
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

            // getText returns the text of the current value token, so a string value gives the
            // type name as written.
            String type = parser.getText();
            token = parser.nextToken();

            // Check for an exact match with the current class.
            if ("com.amazon.musicplaylist.model#PrimeTrackRestrictionsViolatedError".equals(type)) {
                return INSTANCE.deserializeFields(parser, context);
            }

            // The exception is unchecked, so callers catching only IOException do not see it.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }

        return this.deserializeFields(parser, context);
            }

    public PrimeTrackRestrictionsViolatedError deserializeFields(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        PrimeTrackRestrictionsViolatedError result = new PrimeTrackRestrictionsViolatedError();

        JsonToken token = parser.getCurrentToken();

        // Trace for {"message":"x","extra":[1,2]}: message is set, the array is skipped as a
        // whole, and the loop stops on the closing brace.
        while (token != JsonToken.END_OBJECT) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " +
                        token, parser.getTokenLocation());
            }

            String fieldName = parser.getCurrentName();

            token = parser.nextToken();
            // nextToken returns null only at end of input, here a field name with no value after
            // it.
            if ((token) == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            if ("message".equals(fieldName)) {
                result.setMessage(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Skip unknown fields.
                parser.skipChildren();
            }

            token = parser.nextToken();
        }

        // Returns with the current token at this object's END_OBJECT.
        return result;
            }

}
