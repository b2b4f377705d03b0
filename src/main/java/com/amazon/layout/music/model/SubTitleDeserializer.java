/*
 * Turns a JSON object into a SubTitle by walking Jackson tokens by hand, and packages that reader
 * as a Jackson module. deserialize checks the opening token and an optional leading "__type" tag,
 * then hands off to deserializeFields. deserializeFields reads "text" and "colorDecorator" and
 * skips any other field. Both methods share one parser cursor: deserializeFields expects to start
 * on a field name or the closing brace, and it leaves the parser on that closing brace.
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

public class SubTitleDeserializer extends JsonDeserializer<SubTitle> {

    /**
     * One shared instance serves every call because the class holds no state. It is declared
     * before the static block so that it is already set when the block registers it.
     */
    public static final SubTitleDeserializer INSTANCE = new SubTitleDeserializer();
    /**
     * Registering this module on an ObjectMapper routes every SubTitle target to INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.layout.music.model.SubTitleDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(SubTitle.class, INSTANCE);
    }

    private SubTitleDeserializer() {
    }

    @Override
    @CheckForNull
    public SubTitle deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // The caller must have put the parser on the value's first token. A JSON null yields a
        // null SubTitle rather than an error.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        // For an empty object {} this is END_OBJECT, and deserializeFields then returns a SubTitle
        // with no fields set.
        JsonToken nextToken = parser.nextToken();
        if (nextToken != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, context);
        }
        String fieldName = parser.getCurrentName();
        // The type tag is recognised only as the first field. Anywhere later in the object it
        // falls through to the skip branch of deserializeFields.
        if ("__type".equals(fieldName)) {
            nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String serializedName = parser.getText();
            // Step past the tag value so that deserializeFields starts on the next field name or
            // on the closing brace.
            parser.nextToken();
            if ("com.amazon.layout.music.model#SubTitle".equals(serializedName)) {
                return INSTANCE.deserializeFields(parser, context);
            }
            // Any other tag value is rejected with an unchecked exception, not a
            // JsonParseException.
            throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + serializedName);
        }
        return deserializeFields(parser, context);
    }

    public SubTitle deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
        SubTitle pojo = new SubTitle();
        // Each pass must begin on a FIELD_NAME. The trailing nextToken moves from the end of the
        // value to the next name or to END_OBJECT.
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
            if ("text".equals(fieldName)) {
                pojo.setText(SimpleDeserializers.deserializeString(parser, context));
            } else if ("colorDecorator".equals(fieldName)) {
                pojo.setColorDecorator(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Unknown fields are skipped. For an object or array value, skipChildren jumps to
                // its matching end token, so nested content is not misread as fields.
                parser.skipChildren();
            }
            parser.nextToken();
        }
        return pojo;
    }

}
