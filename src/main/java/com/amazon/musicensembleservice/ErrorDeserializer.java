/*
 * Builds an Error from a JSON object, returning null for JSON null. An optional leading "__type"
 * field must name this Error type, and any other name throws UnsupportedOperationException.
 * deserializeFields then reads "id" and "message" and ignores other fields. It finishes with the
 * parser on END_OBJECT, which lets list readers step straight to the next element. MODULE
 * registers INSTANCE for Error with an ObjectMapper.
 */
package com.amazon.musicensembleservice;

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

public class ErrorDeserializer extends JsonDeserializer<Error> {

    public static final ErrorDeserializer INSTANCE =
            new ErrorDeserializer();

    public static final SimpleModule MODULE =
            new SimpleModule("com.amazon.musicensembleservice.ErrorDeserializer",
                    new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, so by source order it is assigned before
        // registration.
        MODULE.addDeserializer(Error.class, INSTANCE);
    }

    private ErrorDeserializer() {
    }
    @CheckForNull
    public Error deserialize(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        JsonToken startToken = parser.getCurrentToken();
        if (startToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (startToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + startToken, parser.getTokenLocation());
        }
        JsonToken token = parser.nextToken();
        // When the first token after "{" is not a field name, as in "{}", deserializeFields sees
        // END_OBJECT at once and returns an Error with null id and message.
        if (token != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, deserializationContext);
        }
        // A first field other than "__type" is a real field, and deserializeFields reads it from
        // the current position.
        if (!"__type".equals(parser.getCurrentName())) {
            return deserializeFields(parser, deserializationContext);
        }
        if (parser.nextToken() == null) {
            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        final String subtype = parser.getText();
        // Advances past the tag value before the check; deserializeFields then begins on the
        // following field name or END_OBJECT.
        parser.nextToken();
        if (!"com.amazon.musicensembleservice#Error".equals(subtype)) {
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subtype);
        }
        return INSTANCE.deserializeFields(parser, deserializationContext);
    }

    /**
     * Expects the parser on a FIELD_NAME or END_OBJECT. Each loop pass consumes one name/value
     * pair, and if a field appears twice, the setter call for the later one wins.
     */
    public Error deserializeFields(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        String fieldToken;
        Error obj =
                new Error();
        while (true) {
            if (parser.getCurrentToken() == JsonToken.END_OBJECT) {
                break;
            }
            final String fieldName;
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            } else {
                fieldName = parser.getCurrentName();
            }
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if ("id".equals(fieldName)) {
                fieldToken = SimpleDeserializers.deserializeString(parser, deserializationContext);
                obj.setId(fieldToken);
            } else if ("message".equals(fieldName)) {
                fieldToken = SimpleDeserializers.deserializeString(parser, deserializationContext);
                obj.setMessage(fieldToken);
            } else {
                // Unknown fields, including nested objects or arrays, are skipped whole so the
                // next token is the following field name or END_OBJECT.
                parser.skipChildren();
            }
            // Moves from the value just read to the next field name or END_OBJECT; without this
            // step the loop would reread the same value.
            parser.nextToken();
        }
        return obj;
    }
}
