/*
 * Builds a SingleList from the parser's token stream. "blockRef" is read as a string, and "blocks"
 * as a nested array that BlockListDeserializer reads element by element with BlockDeserializer.
 * Any other field is skipped, and any absent field stays null.
 */
package com.amazon.layout.music.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Streaming deserializer for SingleList; expects the parser on the value's first token and leaves
 * it on that value's closing END_OBJECT, or on VALUE_NULL. A "__type" field is skipped.
 */
public class SingleListDeserializer extends JsonDeserializer<SingleList> {

    public static final SingleListDeserializer INSTANCE = new SingleListDeserializer();

    private SingleListDeserializer() {
        // intentional no-op to force singleton use
    }

    @Override
    @CheckForNull
    public SingleList deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            // A JSON null gives a null SingleList, which readList adds to its list as it is when
            // it meets one as an element.
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        final SingleList result = new SingleList();
        // Stops only at this object's END_OBJECT: the nested blocks array is read up to its own
        // END_ARRAY inside the call, so its inner objects never end this loop early.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }
            final String fieldName = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if ("blockRef".equals(fieldName)) {
                result.setBlockRef(SimpleDeserializers.deserializeString(parser, ctx));
            } else if ("blocks".equals(fieldName)) {
                result.setBlocks(BlockListDeserializer.INSTANCE.deserialize(parser, ctx));
            } else {
                // Unknown fields, "__type" among them, are skipped whole, nested content included.
                parser.skipChildren();
            }
        }
        return result;
    }
}
