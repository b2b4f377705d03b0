/*
 * Reads a GetRecentTrackActivityResponse token by token once MODULE is registered on a mapper.
 * deserialize checks for null or START_OBJECT and steps to the first field. deserializeFields then
 * walks name/value pairs until END_OBJECT, keeps recentActivityMap and skips everything else.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * A stateless singleton with a private constructor.
 */
public class GetRecentTrackActivityResponseDeserializer extends JsonDeserializer<GetRecentTrackActivityResponse> {
    /**
     * Declared before the static block, so addDeserializer receives a non-null value.
     */
    public static final GetRecentTrackActivityResponseDeserializer INSTANCE = new GetRecentTrackActivityResponseDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.nimblymusicservice.GetRecentTrackActivityResponseDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(GetRecentTrackActivityResponse.class, INSTANCE);
    }

    private GetRecentTrackActivityResponseDeserializer() {
    }

    @Override
    @CheckForNull
    public GetRecentTrackActivityResponse deserialize(final JsonParser jsonParser,
       final DeserializationContext context) throws IOException {
        JsonToken currentToken = jsonParser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        // Any other token, such as an array, is a parse error.
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of object, got " + currentToken, jsonParser.getTokenLocation());
        }
        // Moves onto the first FIELD_NAME, or onto END_OBJECT for "{}". deserializeFields expects
        // exactly that position.
        jsonParser.nextToken();
        return deserializeFields(jsonParser, context);
    }

    public GetRecentTrackActivityResponse deserializeFields(final JsonParser jsonParser,
        final DeserializationContext context)
        throws IOException {
        GetRecentTrackActivityResponse value = new GetRecentTrackActivityResponse();
        // At the top of each pass the current token is a FIELD_NAME or END_OBJECT, and the method
        // returns with the parser on END_OBJECT.
        while (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
            // Input that ends mid-object leaves a null token here, which is reported as "Expected
            // field name, got null".
            if (jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
            }
            String fieldName = jsonParser.getCurrentName();
            // Moves onto the value's first token, which is a start token for objects and arrays.
            if (jsonParser.nextToken() == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }
            // For example, in {"recentActivityMap":{...},"x":[1,2]} the map is read, and then the
            // array after "x" is skipped up to its END_ARRAY.
            if ("recentActivityMap".equals(fieldName)) {
                // The pages are plain beans, read by the mapper that parses this response.
                final Map<String, RecentTrackActivityWithToken> map =
                        jsonParser.readValueAs(new TypeReference<Map<String, RecentTrackActivityWithToken>>() { });
                value.setRecentActivityMap(map);
            } else {
                // Unknown fields, the type tag among them, are skipped whole.
                jsonParser.skipChildren();
            }
            // Steps past the value's last token to the next FIELD_NAME or to END_OBJECT. If a key
            // appears twice, the later value replaces the earlier one.
            jsonParser.nextToken();
        }
        // If recentActivityMap never appears, the map is left null.
        return value;
    }

    /**
     * A mapper uses this deserializer for the response type only after this call.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }
}
