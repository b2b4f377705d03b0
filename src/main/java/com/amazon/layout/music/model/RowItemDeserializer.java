/*
 * Reads a RowItem from a JSON object and accepts an optional leading __type tag only if it names
 * RowItem. deserialize checks the opening token and the tag. deserializeFields then consumes the
 * name/value pairs until the closing brace: seven string fields and the inherited blockRef go
 * through the shared string reader, hint goes to HintDeserializer, and every other field is
 * skipped whole. A single INSTANCE is wrapped in a Jackson module for registration on an
 * ObjectMapper.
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

public class RowItemDeserializer extends JsonDeserializer<RowItem> {
    private RowItemDeserializer() {

    }

    public static final RowItemDeserializer INSTANCE = new RowItemDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(RowItemDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, since static initialisers execute in textual order.
        MODULE.addDeserializer(RowItem.class, INSTANCE);
    };

    @Override
    @CheckForNull
    public RowItem deserialize(
        JsonParser parser, DeserializationContext context) throws IOException {
        // A JSON null gives null, and only an opening brace starts an item.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        token = parser.nextToken();
        // An empty object {} reaches deserializeFields on END_OBJECT and yields an item with all
        // fields null.
        if (token != JsonToken.FIELD_NAME) {
          return deserializeFields(parser, context);  
        }
        // The tag counts only as the first field. For example, {"title1":"x","__type":"t"} takes
        // the path below and skips the tag as an unknown field.
        if ("__type".equals(parser.getCurrentName())) {
            token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String typeName = parser.getText();
            // Moves off the tag value onto the next field or the closing brace, the position
            // deserializeFields requires.
            parser.nextToken(); 
            

            
            if (!("com.amazon.layout.music.model#RowItem").equals(typeName)) {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }

            return INSTANCE.deserializeFields(parser, context);
        }
        
        return deserializeFields(parser, context);
    }

    public RowItem deserializeFields(
        JsonParser parser, DeserializationContext context) throws IOException {
        final RowItem ret = new RowItem();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }
            final String fieldName = parser.getCurrentName();
            JsonToken token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            
            if ("title1Target".equals(fieldName)) {
                ret.setTitle1Target(SimpleDeserializers.deserializeString(parser, context));
            } else if ("rowItemTarget".equals(fieldName)) {
                ret.setRowItemTarget(SimpleDeserializers.deserializeString(parser, context));
            } else if ("label".equals(fieldName)) {
                ret.setLabel(SimpleDeserializers.deserializeString(parser, context));
            } else if ("title2Target".equals(fieldName)) {
                ret.setTitle2Target(SimpleDeserializers.deserializeString(parser, context));
            } else if ("hint".equals(fieldName)) {
                // HintDeserializer receives the parser on the value's first token, the same
                // position this class's deserialize expects.
                ret.setHint(HintDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("title2".equals(fieldName)) {
                ret.setTitle2(SimpleDeserializers.deserializeString(parser, context));
            } else if ("leftText".equals(fieldName)) {
                ret.setLeftText(SimpleDeserializers.deserializeString(parser, context));
            } else if ("title1".equals(fieldName)) {
                ret.setTitle1(SimpleDeserializers.deserializeString(parser, context));
            } else if ("blockRef".equals(fieldName)) {
                ret.setBlockRef(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Skip the field
                parser.skipChildren();
            }
            // Steps from the value's last token to the next field name or END_OBJECT. The loop
            // leaves the closing brace unconsumed for the caller.
            parser.nextToken();
        }

        return ret;
    }

}
