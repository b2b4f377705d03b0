package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared reading of the layout model's polymorphic values: an object whose first field "__type"
 * ("com.amazon.layout.music.model#Name") picks the subtype's deserializer.
 */
final class LayoutTypes {

    static final String PREFIX = "com.amazon.layout.music.model#";

    private LayoutTypes() {
    }

    /**
     * Reads the object the parser stands on (leaving the parser on its END_OBJECT) and hands it to
     * the deserializer its "__type" names, or null for a JSON null.
     */
    static <T> T readSubtype(
            final JsonParser parser,
            final DeserializationContext ctx,
            final Map<String, ? extends JsonDeserializer<? extends T>> subtypes
    ) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        final JsonNode node = ctx.readTree(parser);
        final JsonNode type = node.get("__type");
        if (type == null) {
            throw new JsonParseException(parser, "Missing __type", parser.getTokenLocation());
        }
        final JsonDeserializer<? extends T> deserializer = subtypes.get(type.asText());
        if (deserializer == null) {
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type.asText());
        }
        try (JsonParser sub = node.traverse(parser.getCodec())) {
            sub.nextToken();
            return deserializer.deserialize(sub, ctx);
        }
    }

    /**
     * Reads a JSON array (or null) element by element with the given deserializer.
     */
    static <T> List<T> readList(
            final JsonParser parser,
            final DeserializationContext ctx,
            final JsonDeserializer<? extends T> element
    ) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
        }
        final List<T> list = new ArrayList<T>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            list.add(element.deserialize(parser, ctx));
        }
        return list;
    }
}
