/*
 * Reads a TopicHint from a JSON object by walking Jackson tokens, and offers that reader as a
 * Jackson module. deserialize turns JSON null into null, insists on an object, and accepts a
 * leading "__type" tag only if it names TopicHint. deserializeFields then reads "topic" and skips
 * everything else. Both methods move one shared parser cursor, which ends on the object's closing
 * brace.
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

public class TopicHintDeserializer extends JsonDeserializer<TopicHint> {

    /**
     * A stateless shared instance. It is declared before the static block so that it is non-null
     * when the block registers it.
     */
    public static final TopicHintDeserializer INSTANCE = new TopicHintDeserializer();
    /**
     * Adding this module to an ObjectMapper sends TopicHint targets to INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.layout.music.model.TopicHintDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(TopicHint.class, INSTANCE);
    }

    private TopicHintDeserializer() {
    }

    @Override
    @CheckForNull
    public TopicHint deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // The parser must already be on the value; a JSON null gives back null.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        JsonToken nextToken = parser.nextToken();
        // For {}, this path runs with END_OBJECT and returns a TopicHint with a null topic.
        if (nextToken != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, context);
        }
        String fieldName = parser.getCurrentName();
        // A tag is examined only in first position. Later in the object it is skipped as unknown.
        if ("__type".equals(fieldName)) {
            nextToken = parser.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String serializedName = parser.getText();
            // Leave the tag value so that the loop in deserializeFields starts on a field name or
            // END_OBJECT.
            parser.nextToken();
            if ("com.amazon.layout.music.model#TopicHint".equals(serializedName)) {
                return INSTANCE.deserializeFields(parser, context);
            }
            // A tag for any other type ends in an unchecked exception, not a parse error.
            throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + serializedName);
        }
        return deserializeFields(parser, context);
    }

    public TopicHint deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
        TopicHint pojo = new TopicHint();
        // The top of each pass must be a field name; the closing nextToken moves past the value,
        // so the loop ends on the closing brace.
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
            if ("topic".equals(fieldName)) {
                pojo.setTopic(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // An unknown field's value is skipped entirely, including any nested object or
                // array.
                parser.skipChildren();
            }
            parser.nextToken();
        }
        return pojo;
    }

}
