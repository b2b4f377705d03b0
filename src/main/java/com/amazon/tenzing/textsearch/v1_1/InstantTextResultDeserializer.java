/*
 * Reads an InstantTextResult from a streaming Jackson parser. The deserialize method accepts JSON
 * null or an object whose optional leading "__type" must name InstantTextResult, then passes the
 * rest to deserializeFields. That method is public so that InstantSearchResultDeserializer can
 * call it directly after consuming "__type" itself. The loop fills term, id, blockRef and
 * explanation, the last two through inherited setters, and skips unknown fields. A static block
 * registers the shared instance in a SimpleModule.
 */
package com.amazon.tenzing.textsearch.v1_1;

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

public class InstantTextResultDeserializer extends JsonDeserializer<InstantTextResult> {
    public static final InstantTextResultDeserializer INSTANCE = new InstantTextResultDeserializer();
    public static final SimpleModule MODULE
            = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.InstantTextResultDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is initialized before this block runs, so the module receives a non-null
        // deserializer.
        MODULE.addDeserializer(InstantTextResult.class, InstantTextResultDeserializer.INSTANCE);
    }

    private InstantTextResultDeserializer() {
    }

    @Override
    @CheckForNull
    public InstantTextResult deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        InstantTextResult result;
        JsonToken currentToken = jp.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            result = null;
        }
        // A leading "__type" field names the concrete type
        else if (currentToken ==JsonToken.START_OBJECT) {
            // Moves from START_OBJECT to the first field name, or to END_OBJECT for {}.
            currentToken = jp.nextToken();
            if (currentToken == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                if ("__type".equals(fieldName)) {
                    currentToken = jp.nextToken();
                    if (currentToken == null) {
                        throw new JsonParseException(jp, "Unexpected end of input",
                                jp.getTokenLocation());
                    }
                    String reference = jp.getText();
                    // Moves past the type value so the field loop starts on a field name or
                    // END_OBJECT.
                    currentToken = jp.nextToken();
                    // Only the exact name of this class is accepted. The base type name or any
                    // other name throws.
                    if ("com.amazon.tenzing.textsearch.v1_1#InstantTextResult".equals(reference)) {
                        result = deserializeFields(jp, ctxt);
                    } else {
                        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + reference);
                    }
                } else {
                    // The parser is still on the first field's name, so that field is read
                    // normally. A "__type" that appears later is skipped as unknown.
                    result = deserializeFields(jp, ctxt);
                }
            } else {
                // An empty object reaches here on END_OBJECT and yields a result whose fields are
                // all null.
                result = deserializeFields(jp, ctxt);
            }
        } else {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken,
                    jp.getTokenLocation());
        }
        return result;
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or END_OBJECT inside the object. It returns with
     * the parser on END_OBJECT, and a repeated field keeps its last value.
     */
    public InstantTextResult deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
        InstantTextResult result = new InstantTextResult();
        JsonToken currentToken = jp.getCurrentToken();

        while (true) {
            if (currentToken == JsonToken.END_OBJECT) {
                break;
            } else if (currentToken == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                // Moves to the value. Each reader must stop on the value's last token for the
                // advance at the loop's end to land on the next field name.
                currentToken = jp.nextToken();
                if (currentToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input",
                            jp.getTokenLocation());
                } else if ("term".equals(fieldName)) {
                    result.setTerm(SimpleDeserializers.deserializeString(jp, ctxt));
                } else if ("blockRef".equals(fieldName)) {
                    result.setBlockRef(SimpleDeserializers.deserializeString(jp, ctxt));
                } else if ("id".equals(fieldName)) {
                    result.setId(SimpleDeserializers.deserializeString(jp, ctxt));
                } else if ("explanation".equals(fieldName)) {
                    // The nested explanation is read by its own deserializer, which handles null
                    // and object values.
                    result.setExplanation(ExplanationDeserializer.INSTANCE.deserialize(jp, ctxt));
                } else {
                    // skipChildren jumps over an unknown object or array value to its closing
                    // token. A scalar value needs no skipping.
                    jp.skipChildren();
                }
            } else {
                // Also reached when input ends before END_OBJECT, because the token is then null.
                throw new JsonParseException(jp, "Expected field name, got " + currentToken,
                        jp.getTokenLocation());
            }
            // Moves to the next field name or to END_OBJECT, which ends the loop.
            currentToken = jp.nextToken();
        }
        return result;
    }
}
