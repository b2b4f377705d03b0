/*
 * Builds a Table from a JSON object token by token and exposes that reader as a Jackson module.
 * deserialize accepts null and requires an object. It honours an optional "__type" tag only when
 * the tag is the first field and names Table. deserializeFields then fills title, blockRef and
 * blocks, passing the blocks array to BlockListDeserializer, and skips other fields. The parser
 * cursor is shared: each step leaves it where the next step expects it, ending on the object's
 * closing brace.
 */
package com.amazon.layout.music.model;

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

public class TableDeserializer extends JsonDeserializer<Table> {

    /**
     * A single instance is enough because the class holds no state. It is declared ahead of the
     * static block so that it is already set when the block registers it.
     */
    public static final TableDeserializer INSTANCE = new TableDeserializer();
    /**
     * Adding this module to an ObjectMapper makes the mapper use INSTANCE for any Table.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.layout.music.model.TableDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Table.class, INSTANCE);
    }

    private TableDeserializer() {
    }

    @Override
    @CheckForNull
    public Table deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();
        // Expects the parser on the value's first token; a JSON null maps to a null Table.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        JsonToken nextToken = parser.nextToken();
        // This branch is reached for {}: deserializeFields sees END_OBJECT at once and returns an
        // empty Table.
        if (nextToken != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, context);
        }
        String fieldName = parser.getCurrentName();
        // A tag in any later position is not checked here; it is skipped as an unknown field.
        if ("__type".equals(fieldName)) {
            nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String serializedName = parser.getText();
            // Move off the tag value so that the field loop starts on the next name or on
            // END_OBJECT.
            parser.nextToken();
            if ("com.amazon.layout.music.model#Table".equals(serializedName)) {
                return INSTANCE.deserializeFields(parser, context);
            }
            // A tag naming any other type fails with an unchecked exception rather than a parse
            // error.
            throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + serializedName);
        }
        return deserializeFields(parser, context);
    }

    public Table deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
        Table pojo = new Table();
        // Loop invariant: the parser sits on a FIELD_NAME at the top of each pass, and anything
        // else is a parse error.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            JsonToken token = parser.getCurrentToken();
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + token, parser.getTokenLocation());
            }
            String fieldName = parser.getCurrentName();
            JsonToken nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if ("title".equals(fieldName)) {
                pojo.setTitle(SimpleDeserializers.deserializeString(parser, context));
            } else if ("blockRef".equals(fieldName)) {
                pojo.setBlockRef(SimpleDeserializers.deserializeString(parser, context));
            } else if ("blocks".equals(fieldName)) {
                // The nextToken below assumes that the list reader stops on the array's last token
                // or on the null token.
                pojo.setBlocks(BlockListDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                // For an unknown field, a whole nested object or array is skipped; a scalar needs
                // no skipping.
                parser.skipChildren();
            }
            // Advance from the value's last token to the next field name or to the closing brace.
            parser.nextToken();
        }
        return pojo;
    }

}
