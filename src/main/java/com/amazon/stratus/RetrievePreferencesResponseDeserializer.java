/*
 * Reads a RetrievePreferencesResponse from JSON with Jackson's streaming parser. deserialize turns
 * a JSON null into null and rejects anything that is not an object. It accepts an optional leading
 * "__type" field, which must name exactly this type. It then passes the parser to
 * deserializeFields, which reads field by field up to the closing brace, fills the two map
 * properties through their map deserializers and skips all other fields. A single shared instance
 * is registered through MODULE.
 */
package com.amazon.stratus;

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

/**
 * Deserializer implementation for {@link RetrievePreferencesResponse}
 */
public class RetrievePreferencesResponseDeserializer extends JsonDeserializer<RetrievePreferencesResponse> {

    public static final RetrievePreferencesResponseDeserializer INSTANCE = new RetrievePreferencesResponseDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(RetrievePreferencesResponseDeserializer.class.getName(),
            new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above, so it is already set when this static block runs.
        MODULE.addDeserializer(RetrievePreferencesResponse.class, INSTANCE);
    }

    private RetrievePreferencesResponseDeserializer() {
        // Singleton
    }

    /**
     * Registers the module on the given mapper, which then uses this deserializer for
     * RetrievePreferencesResponse.
     */
    public static void register(final ObjectMapper retValMapper) {
        retValMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public RetrievePreferencesResponse deserialize(final JsonParser jsonParser,
            final DeserializationContext deserializationContext) throws IOException {
        // The parser must already sit on the value's first token, which is where Jackson places it
        // before calling a deserializer; nothing is advanced first.
        JsonToken token = jsonParser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of object, got " + token,
                    jsonParser.getTokenLocation());
        }
        // Steps inside the object. The next token is a field name, END_OBJECT for {}, or null if
        // the input is cut off.
        token = jsonParser.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // Only a first field named "__type" is read as type information; a "__type" that
            // appears later is skipped like any other field the class does not model.
            if ("__type".equals(jsonParser.getCurrentName())) {
                token = jsonParser.nextToken();
                if (token == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                // After reading the type text, nextToken moves past it so that deserializeFields
                // starts on the next field name or END_OBJECT. For
                // {"__type":"com.amazon.stratus#RetrievePreferencesResponse","preferences":{}},
                // the parser is then on the field name "preferences".
                final String subType = jsonParser.getText();
                token = jsonParser.nextToken();
                if ("com.amazon.stratus#RetrievePreferencesResponse".equals(subType)) {
                    return INSTANCE.deserializeFields(jsonParser, deserializationContext);
                }
                // Any other type value throws instead of reading the fields.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subType);
            }
            /**
             * If the type information is not present in the payload, this deserializer is taken to be the
             * correct one and the fields are read directly.
             */
            return deserializeFields(jsonParser, deserializationContext);
        }
        // Reached for {}, where the token is END_OBJECT, so the loop ends at once and returns an
        // empty response. On truncated input the token is null, and deserializeFields rejects it
        // as not being a field name.
        return deserializeFields(jsonParser, deserializationContext);
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or END_OBJECT inside the object. It returns with
     * the parser on that object's END_OBJECT. Each value reader has to stop on its value's last
     * token so that the loop's nextToken reaches the next field name.
     */
    public RetrievePreferencesResponse deserializeFields(final JsonParser jsonParser,
            final DeserializationContext deserializationContext) throws IOException {
        final RetrievePreferencesResponse result = new RetrievePreferencesResponse();
        for (JsonToken token = jsonParser.getCurrentToken(); token != JsonToken.END_OBJECT; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.FIELD_NAME) {
                final String fieldName = jsonParser.getCurrentName();
                // Moves onto the field's value; null here means the input ended in the middle of a
                // field.
                token = jsonParser.nextToken();
                if (token == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                // If a field name is repeated, its setter runs again and the later value wins. For
                // fields the class does not model, skipChildren jumps to the matching end token of
                // an object or array and does nothing for a scalar.
                if ("preferencesByNamespace".equals(fieldName)) {
                    result.setPreferencesByNamespace(
                            PreferencesByNamespaceMapDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                } else if ("preferences".equals(fieldName)) {
                    result.setPreferences(
                            PreferenceMapDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                } else {
                    // Skip unmodeled fields
                    jsonParser.skipChildren();
                }
            } else {
                // Any token other than a field name inside the object is rejected, such as the
                // null that comes from truncated input.
                throw new JsonParseException(jsonParser, "Expected field name, got " + token,
                        jsonParser.getTokenLocation());
            }
        }
        return result;
    }

}
