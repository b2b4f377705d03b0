/*
 * Jackson deserializer that builds a GetPlaybackTokenResponse from a JSON object, with a module
 * and a register method that install it on a mapper. deserialize accepts JSON null or an object,
 * checks an optional leading "__type" field, then hands the parser to deserializeFields.
 * deserializeFields walks the field name/value pairs, sets playbackToken and expiration, and skips
 * every other field. It leaves the parser on the object's END_OBJECT token.
 */
package com.amazon.dmvideodeliveryservice;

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

public class GetPlaybackTokenResponseDeserializer extends JsonDeserializer<GetPlaybackTokenResponse> {
    public static final GetPlaybackTokenResponseDeserializer INSTANCE = new GetPlaybackTokenResponseDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.dmvideodeliveryservice.GetPlaybackTokenResponseDeserializer", new Version(1, 0, 0, null, null, null));
    
    static {
        // The static block runs after INSTANCE is assigned, so the non-null instance is what gets
        // registered.
        MODULE.addDeserializer(GetPlaybackTokenResponse.class, INSTANCE);
    }

    private GetPlaybackTokenResponseDeserializer() {
    }

    @SuppressWarnings("PMD.CyclomaticComplexity")
    @Override
    @CheckForNull
    public GetPlaybackTokenResponse deserialize(final JsonParser jsonParser,
       final DeserializationContext context) throws IOException {
        // Expects the parser to sit on the value's first token, as Jackson calls deserializers.
        JsonToken currentToken = jsonParser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of object, got " + currentToken, jsonParser.getTokenLocation());
        }
        // For "{}" the next token is END_OBJECT, and deserializeFields returns an empty response
        // at once; any other non-field token makes deserializeFields throw.
        if (jsonParser.nextToken() != JsonToken.FIELD_NAME) {
           return deserializeFields(jsonParser, context);
       }
        // Only the first field is checked as a type tag; a "__type" that appears later is skipped
        // like any unknown field.
        if ("__type".equals(jsonParser.getCurrentName())) {
           if (jsonParser.nextToken() == null) {
               throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
           }
            final String subTypeName = jsonParser.getText();
            // Moves past the tag value, so deserializeFields starts on the next field name or on
            // END_OBJECT. For
            // {"__type":"com.amazon.dmvideodeliveryservice#GetPlaybackTokenResponse","playbackToken":"t"}
            // it lands on the playbackToken field name.
            jsonParser.nextToken();
            if ("com.amazon.dmvideodeliveryservice#GetPlaybackTokenResponse".equals(subTypeName)) {
                return INSTANCE.deserializeFields(jsonParser, context);
            } else {
               // Any other tag, including one in a different letter case, is rejected instead of
               // being ignored.
               throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subTypeName);
           }
       } else {
           return deserializeFields(jsonParser, context);
       }
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or END_OBJECT inside the object. A field that
     * appears twice calls its setter twice, so the later value wins. Fields absent from the input
     * stay null.
     */
    public GetPlaybackTokenResponse deserializeFields(final JsonParser jsonParser,
        final DeserializationContext context)
        throws IOException {
        GetPlaybackTokenResponse value = new GetPlaybackTokenResponse();
        while (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
            }
            String fieldName = jsonParser.getCurrentName();
            // Steps from the field name to its value; a null token means the input ended
            // mid-object.
            if (jsonParser.nextToken() == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }
            if ("playbackToken".equals(fieldName)) {
        value.setPlaybackToken(SimpleDeserializers.deserializeString(jsonParser, context));
            } else if ("expiration".equals(fieldName)) {
        value.setExpiration(SimpleDeserializers.deserializeDate(jsonParser, context));
            } else {
                // For an object or array value, skipChildren moves to its matching end token, so
                // the nextToken below lands on the following field; for a scalar value it stays
                // put.
                jsonParser.skipChildren();
            }
            // Advances past the current value to the next field name or END_OBJECT, which the loop
            // condition then tests.
            jsonParser.nextToken();
        }
        return value;
    }

    /**
     * Installs the deserializer on the given mapper so that reads of GetPlaybackTokenResponse use
     * it.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

}
