/*
 * Reads an InstantSearchResponse from a streaming Jackson parser. The deserialize method accepts
 * JSON null or an object. It then checks for an optional leading "__type" field and hands the rest
 * of the object to deserializeFields. That loop reads name/value pairs, passes nested values to
 * the results and explanation deserializers, and skips unknown fields. One shared instance is put
 * into a SimpleModule in a static block, and register installs that module on an ObjectMapper. The
 * parser must sit on the value's first token when called, and is left on the object's END_OBJECT
 * when done.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class InstantSearchResponseDeserializer extends JsonDeserializer<InstantSearchResponse> {
    public static final InstantSearchResponseDeserializer INSTANCE
            = new InstantSearchResponseDeserializer();

    public static final SimpleModule MODULE
            = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.InstantSearchResponseDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, and static initializers run in textual order, so
        // the instance already exists when it is added to the module.
        MODULE.addDeserializer(InstantSearchResponse.class, InstantSearchResponseDeserializer.INSTANCE);
    }

    private InstantSearchResponseDeserializer() {
    }

    /**
     * Once the module is on the mapper, the mapper uses INSTANCE whenever it reads an
     * InstantSearchResponse.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public InstantSearchResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        InstantSearchResponse result;
        JsonToken currentToken = jp.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            result = null;
        }
        // A leading "__type" field names the concrete type
        else if (currentToken == JsonToken.START_OBJECT) {
            currentToken = jp.nextToken();
            if (currentToken == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                if ("__type".equals(fieldName)) {
                    // Moves from the "__type" name to its value.
                    currentToken = jp.nextToken();
                    if (currentToken == null) {
                        // A null token here means the input ended right after the "__type" name.
                        throw new JsonParseException(jp, "Unexpected end of input",
                                jp.getTokenLocation());
                    }
                    String reference = jp.getText();
                    // Steps past the type value so that deserializeFields starts on the next field
                    // name or END_OBJECT. For
                    // {"__type":"...#InstantSearchResponse","queryId":"q1"} the parser now sits on
                    // the FIELD_NAME queryId.
                    currentToken = jp.nextToken();
                    if ("com.amazon.tenzing.textsearch.v1_1#InstantSearchResponse".equals(reference)) {
                        result = deserializeFields(jp, ctxt);
                    } else {
                        // A type name other than this exact one fails. An object with no "__type"
                        // at all is still read.
                        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + reference);
                    }
                } else {
                    // The first field is an ordinary one and the parser is still on its name, so
                    // the loop reads it normally. A "__type" that appears later in the object is
                    // skipped as unknown.
                    result = deserializeFields(jp, ctxt);
                }
            } else {
                // For an empty object the token is END_OBJECT, so the loop stops at once and
                // returns a response with every field null. Any other token makes
                // deserializeFields throw.
                result = deserializeFields(jp, ctxt);
            }
        } else {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken,
                    jp.getTokenLocation());
        }
        return result;
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or the END_OBJECT of the current object. If a
     * field is repeated, its last value wins because the setter runs again.
     */
    public InstantSearchResponse deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
        InstantSearchResponse result = new InstantSearchResponse();
        JsonToken currentToken = jp.getCurrentToken();

        while (true) {
            if (currentToken == JsonToken.END_OBJECT) {
                break;
            } else if (currentToken == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                // Moves to the value. Each value reader must leave the parser on that value's last
                // token, so the advance at the bottom of the loop reaches the next field name.
                currentToken = jp.nextToken();
                if (currentToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input",
                            jp.getTokenLocation());
                } else if ("queryId".equals(fieldName)) {
                    result.setQueryId(SimpleDeserializers.deserializeString(jp, ctxt));
                } else if ("results".equals(fieldName)) {
                    result.setResults(InstantSearchResultsDeserializer.INSTANCE.deserialize(jp, ctxt));
                } else if ("responseExplanation".equals(fieldName)) {
                    result.setResponseExplanation(ResponseExplanationDeserializer.INSTANCE.deserialize(jp, ctxt));
                } else if ("blockRef".equals(fieldName)) {
                    result.setBlockRef(SimpleDeserializers.deserializeString(jp, ctxt));
                } else {
                    // For an unknown field with an object or array value, skipChildren jumps to
                    // the matching close token. For a scalar value it does nothing.
                    jp.skipChildren();
                }
            } else {
                // Covers stray tokens and also a null token at end of input before END_OBJECT.
                throw new JsonParseException(jp, "Expected field name, got " + currentToken,
                        jp.getTokenLocation());
            }
            currentToken = jp.nextToken();
        }
        return result;
    }
}
