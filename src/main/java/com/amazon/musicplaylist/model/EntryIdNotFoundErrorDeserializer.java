/*
 * Reads a JSON object into an EntryIdNotFoundError. deserialize accepts null or an object, and it
 * checks an optional leading "__type" tag against this class's own model name. It then passes the
 * parser to deserializeFields, which keeps only "message" and skips everything else. The parser is
 * left on the object's END_OBJECT so that an enclosing deserializer can carry on from there.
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

/**
 * Deserializer for {@link EntryIdNotFoundError}.
 *
 * {@code EntryIdNotFoundErrorDeserializer.MODULE } should be registered with the {@code ObjectMapper}.
 */
public class EntryIdNotFoundErrorDeserializer extends JsonDeserializer<EntryIdNotFoundError> {

    /**
    * The singleton instance of this class.
    */
    public static final EntryIdNotFoundErrorDeserializer INSTANCE = new EntryIdNotFoundErrorDeserializer();

    /**
     * A Module that contains the EntryIdNotFoundErrorDeserializer.
     * This should be registered with any ObjectMapper that needs to deserialize EntryIdNotFoundErrors.
     */
    public static final SimpleModule MODULE = new SimpleModule(
          EntryIdNotFoundErrorDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // Registration happens in this static block, which follows the field declarations, so
        // INSTANCE is set before it is added to MODULE.
        MODULE.addDeserializer(EntryIdNotFoundError.class, EntryIdNotFoundErrorDeserializer.INSTANCE);
    }

    /**
     * Construction is private; callers reuse the stateless INSTANCE.
     */
    private EntryIdNotFoundErrorDeserializer() {
    }

    /**
     * Deserialize the given data.
     */
    @CheckForNull
    @Override
    public EntryIdNotFoundError deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            // A JSON null produces a null error object rather than an empty one.
            return null;
         } else if (token != JsonToken.START_OBJECT) {
             throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
         }

        // For "{}", the next token is END_OBJECT, so deserializeFields returns an error object
        // whose message was never set.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
         }

        String typeName = p.getCurrentName();
        // Only a first-position "__type" is examined; the same key later in the object is treated
        // as an unknown field and skipped.
        if ("__type".equals(typeName)) {
            token = p.nextToken();
             if (token == null) {
                 throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
             }

             typeName = p.getText();

             // Leaves the tag value and lands on the next key or END_OBJECT, ready for
             // deserializeFields.
             p.nextToken();


            if ("com.amazon.musicplaylist.model#EntryIdNotFoundError".equals(typeName)) {
                return EntryIdNotFoundErrorDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else {
                // A tag naming any other type ends the parse with this exception instead of
                // returning a mismatched object.
                throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + typeName);
            }
        }

        return deserializeFields(p, ctxt);
    }

    /**
     * Deserialize the fields of the named subtype instead of using the type ID to resolve the actual type to construct.
     */
    public EntryIdNotFoundError deserializeFields(JsonParser p, DeserializationContext ctxt)
          throws IOException {
        EntryIdNotFoundError target = new EntryIdNotFoundError();
        // Precondition: the current token is a field name or END_OBJECT; entering on START_OBJECT
        // would fail the check just below.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();

            // A field name with no value after it, as in truncated input, is reported here instead
            // of being set to null.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }

            if ("message".equals(fieldName)) {
                target.setMessage(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // Every key other than "message" is discarded, including whole nested objects or
                // arrays.
                p.skipChildren();
            }

            // Moves to the next key or END_OBJECT; a second "message" key replaces the first.
            p.nextToken();
        }
        return target;
    }

}
