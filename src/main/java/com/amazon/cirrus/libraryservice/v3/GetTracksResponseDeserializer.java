/*
 * Reads a GetTracksResponse from a Jackson token stream and is registered as a singleton and as a
 * module bound to GetTracksResponse. deserialize checks that the parser sits on a null or an
 * object start, looks for a leading __type discriminator, and then hands off to deserializeFields.
 * deserializeFields walks the object field by field, fills totalCount, nextToken and resultList,
 * and skips anything else. The result list is parsed by ItemListDeserializer, which in turn parses
 * each element with ItemDeserializer.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class GetTracksResponseDeserializer extends JsonDeserializer<GetTracksResponse> {
    public static final GetTracksResponseDeserializer INSTANCE = new GetTracksResponseDeserializer();
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.cirrus.libraryservice.v3.GetTracksResponseDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(GetTracksResponse.class, INSTANCE);
    }

    private GetTracksResponseDeserializer() {}

    public static void register(final ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @CheckForNull
    @Override
    public GetTracksResponse deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        // Precondition: the parser is on the first token of the value, and only VALUE_NULL or
        // START_OBJECT is accepted.
        final JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
        }
        // Steps into the object. A non-field token here normally means an empty object, which
        // deserializeFields turns into an empty response because its loop sees END_OBJECT at once.
        if (jp.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }

        // The discriminator counts only as the first field; anywhere else it is an unknown field
        // and gets skipped. After its value is read, the parser moves to the next field name or
        // END_OBJECT, which is the state deserializeFields expects. Only the GetTracksResponse
        // shape name is accepted.
        if ("__type".equals(jp.getCurrentName())) {
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String shapeName = jp.getText();
            jp.nextToken();
            if ("com.amazon.cirrus.libraryservice.v3#GetTracksResponse".equals(shapeName)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + shapeName);
        }
        return deserializeFields(jp, ctxt);
    }

    /**
     * Expects the parser on a FIELD_NAME or on the object's END_OBJECT, and leaves it on that
     * END_OBJECT. Fields absent from the input keep the defaults of a new GetTracksResponse.
     */
    public GetTracksResponse deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final GetTracksResponse value = new GetTracksResponse();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String currentName = jp.getCurrentName();
            // Moves from the field name to its value token; running out of input here is an error.
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("totalCount".equals(currentName)) {
                value.setTotalCount(SimpleDeserializers.deserializePrimitiveInt(jp, ctxt));
            } else if ("nextToken".equals(currentName)) {
                value.setNextToken(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("resultList".equals(currentName)) {
                value.setResultList(ItemListDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                // Unknown fields are skipped: skipChildren jumps over a nested object or array to
                // its closing token and does nothing for a scalar.
                jp.skipChildren();
            }
            // Moves past the value just read to the next field name or END_OBJECT. The loop relies
            // on each value reader leaving the parser on the last token of its value.
            jp.nextToken();
        }
        return value;
    }
}
