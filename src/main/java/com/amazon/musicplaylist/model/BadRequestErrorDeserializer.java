/*
 * Reads a JSON object whose only recognised field is message into a BadRequestError, using
 * Jackson's streaming parser. deserialize checks the opening token and an optional leading
 * "__type" tag, then defers to deserializeFields, which sets message and skips every other field.
 * MODULE lets an ObjectMapper use this reader whenever it needs a BadRequestError.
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

public class BadRequestErrorDeserializer extends JsonDeserializer<BadRequestError> {

    public static final BadRequestErrorDeserializer INSTANCE = new BadRequestErrorDeserializer();

    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicplaylist.model.BadRequestErrorDeserializer", new Version(1, 0, 0,
                null, null, null));
        MODULE.addDeserializer(BadRequestError.class, INSTANCE);
    }

    private BadRequestErrorDeserializer() {

    }

    /**
     * A JSON null returns null and any other non-object token throws JsonParseException. When the
     * first field is "__type", its value must equal this type's exact name or
     * UnsupportedOperationException is thrown, and the parser is moved past that value before the
     * remaining fields are read.
     */
    @CheckForNull
    @Override
    public BadRequestError deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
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
                if ("com.amazon.musicplaylist.model#BadRequestError".equals(value)) {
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
     * Expects the parser on a FIELD_NAME or END_OBJECT and stops on the object's END_OBJECT. For
     * {"message": "x", "code": 4} it sets message to x and skips code, and an empty object leaves
     * message unset.
     */
    public BadRequestError deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final BadRequestError object = new BadRequestError();

        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (!(jp.getCurrentToken() == JsonToken.FIELD_NAME)) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp
                        .getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("message".equals(fieldName)) {
                final String value = SimpleDeserializers.deserializeString(jp, ctxt);
                object.setMessage(value);
            } else {
                // Skips the whole value of an unrecognised field, including any nested object or
                // array, so the following nextToken reaches the next field name or END_OBJECT.
                jp.skipChildren();
            }
            jp.nextToken();
        }
        return object;
    }
}
