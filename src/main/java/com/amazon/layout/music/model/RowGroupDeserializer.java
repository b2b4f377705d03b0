/*
 * Builds a RowGroup from a JSON object and accepts an optional leading __type tag only when it
 * names RowGroup itself. deserialize validates the opening token and the tag. deserializeFields
 * then walks each name/value pair, sends the four image strings and the inherited blockRef and
 * blocks values to their setters, and skips any other field. A single shared instance is added to
 * a Jackson module, which callers register on their ObjectMapper directly because this class has
 * no register helper.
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

public class RowGroupDeserializer extends JsonDeserializer<RowGroup> {
    private RowGroupDeserializer() {

    }

    public static final RowGroupDeserializer INSTANCE = new RowGroupDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(RowGroupDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, so it is already set when it is added to the
        // module.
        MODULE.addDeserializer(RowGroup.class, INSTANCE);
    };

    @Override
    @CheckForNull
    public RowGroup deserialize(
        JsonParser parser, DeserializationContext context) throws IOException {
        // Expects the parser on the value's first token. A JSON null yields null, and any token
        // other than an opening brace is an error.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        token = parser.nextToken();
        // For {} the token is END_OBJECT, which gives a RowGroup with every field unset.
        if (token != JsonToken.FIELD_NAME) {
          return deserializeFields(parser, context);  
        }
        // Only a __type in first position is checked; a later one is skipped as unknown. Any tag
        // other than the RowGroup name throws UnsupportedOperationException, because no other
        // names are accepted.
        if ("__type".equals(parser.getCurrentName())) {
            token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String typeName = parser.getText();
            parser.nextToken(); 
            

            
            if (!("com.amazon.layout.music.model#RowGroup").equals(typeName)) {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }

            return INSTANCE.deserializeFields(parser, context);
        }
        
        return deserializeFields(parser, context);
    }

    public RowGroup deserializeFields(
        JsonParser parser, DeserializationContext context) throws IOException {
        final RowGroup ret = new RowGroup();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }
            final String fieldName = parser.getCurrentName();
            // Moves from the field name to its value; a null token means the input ended inside
            // the object.
            JsonToken token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            
            if ("imageSubtitle".equals(fieldName)) {
                ret.setImageSubtitle(SimpleDeserializers.deserializeString(parser, context));
            } else if ("imageTarget".equals(fieldName)) {
                ret.setImageTarget(SimpleDeserializers.deserializeString(parser, context));
            } else if ("image".equals(fieldName)) {
                ret.setImage(SimpleDeserializers.deserializeString(parser, context));
            } else if ("imageTitle".equals(fieldName)) {
                ret.setImageTitle(SimpleDeserializers.deserializeString(parser, context));
            } else if ("blockRef".equals(fieldName)) {
                ret.setBlockRef(SimpleDeserializers.deserializeString(parser, context));
            } else if ("blocks".equals(fieldName)) {
                ret.setBlocks(BlockListDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                // Skip the field
                parser.skipChildren();
            }
            // Advances past the value to the next field name or the closing brace. The loop stops
            // on END_OBJECT and leaves it for the caller to consume.
            parser.nextToken();
        }

        return ret;
    }

}
