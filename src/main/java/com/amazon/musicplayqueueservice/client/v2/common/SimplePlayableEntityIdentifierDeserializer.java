/*
 * Reads a SimplePlayableEntityIdentifier from a JSON object with Jackson, and offers a shared
 * INSTANCE plus a SimpleModule that registers it. deserialize accepts JSON null or an object, and
 * consumes an optional leading __type field that must name this exact type. It then hands the
 * parser, now on the next field name or the closing brace, to deserializeFields. deserializeFields
 * sets identifier and identifierType from their fields and skips any other field.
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

public class SimplePlayableEntityIdentifierDeserializer extends JsonDeserializer<SimplePlayableEntityIdentifier> {
    /**
     * Declared before MODULE so that the static block, run after these initializers in source
     * order, registers a non-null instance.
     */
    public static final SimplePlayableEntityIdentifierDeserializer INSTANCE =
        new SimplePlayableEntityIdentifierDeserializer();
    public static final SimpleModule MODULE =
        new SimpleModule(SimplePlayableEntityIdentifierDeserializer.class.getName(),
                         new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addDeserializer(SimplePlayableEntityIdentifier.class, INSTANCE);
    }

    private SimplePlayableEntityIdentifierDeserializer() {
    }

    @Override
    @CheckForNull
    public SimplePlayableEntityIdentifier deserialize(final JsonParser parser, final DeserializationContext context)
            throws IOException {
        final JsonToken currentToken = parser.getCurrentToken();
        // JSON null maps to a null result; a scalar or array where an object is expected raises a
        // parse error.
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }
        // Only the first field is checked for __type; {} gives END_OBJECT here and ends up as an
        // identifier with both fields unset, while a __type in a later position is skipped like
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
                // For example {"__type":"...#SimplePlayableEntityIdentifier","identifier":"X"}
                // reaches here with the parser on identifier and yields identifier X with
                // identifierType unset; any other type id throws UnsupportedOperationException.
                if ("com.amazon.musicplayqueueservice.client.v2.common#SimplePlayableEntityIdentifier".equals(typeId)) {
                    return INSTANCE.deserializeFields(parser, context);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeId);
                }
            }
        }
        return deserializeFields(parser, context);
    }

    public SimplePlayableEntityIdentifier deserializeFields(final JsonParser parser, final DeserializationContext context)
            throws IOException {
        final SimplePlayableEntityIdentifier object = new SimplePlayableEntityIdentifier();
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
            if ("identifier".equals(fieldName)) {
                object.setIdentifier(
                    (String)SimpleDeserializers.deserializeString(parser, context));
            } else if ("identifierType".equals(fieldName)) {
                object.setIdentifierType(
                    (String)SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Skipping the whole value keeps nested objects or arrays in unknown fields from
                // throwing the loop off; a repeated known field just overwrites the earlier value.
                parser.skipChildren();
            }
            parser.nextToken();
        }
        return object;
    }
}
