/*
 * Reads a RetrievePrivacyCompliancePreferencesResponse from JSON with Jackson's streaming parser.
 * deserialize maps a JSON null to null, rejects any non-object, and accepts an optional leading
 * "__type" field only when it names this exact type. deserializeFields then walks the object's
 * fields up to the closing brace. It fills preferencesByNamespace through
 * PreferencesByNamespaceMapDeserializer and skips every other field. A single shared instance is
 * registered through MODULE.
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
 * Deserializer implementation for {@link RetrievePrivacyCompliancePreferencesResponse}
 */
public class RetrievePrivacyCompliancePreferencesResponseDeserializer
        extends JsonDeserializer<RetrievePrivacyCompliancePreferencesResponse> {

    /**
     * The private constructor makes this the only instance; the type check and MODULE both use it.
     */
    public static final RetrievePrivacyCompliancePreferencesResponseDeserializer INSTANCE =
            new RetrievePrivacyCompliancePreferencesResponseDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(
            RetrievePrivacyCompliancePreferencesResponseDeserializer.class.getName(),
            new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned because static initializers follow textual order.
        MODULE.addDeserializer(RetrievePrivacyCompliancePreferencesResponse.class, INSTANCE);
    }

    private RetrievePrivacyCompliancePreferencesResponseDeserializer() {
        // Singleton
    }

    /**
     * Each mapper that needs this deserializer has to be passed here.
     */
    public static void register(final ObjectMapper retValMapper) {
        retValMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public RetrievePrivacyCompliancePreferencesResponse deserialize(final JsonParser jsonParser,
            final DeserializationContext deserializationContext) throws IOException {
        // The parser must already be on the value's first token; Jackson places it there before
        // calling a deserializer.
        JsonToken token = jsonParser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of object, got " + token,
                    jsonParser.getTokenLocation());
        }
        // Moves inside the object, onto a field name, END_OBJECT for {}, or null on truncated
        // input.
        token = jsonParser.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // Type information counts only when "__type" is the first field; a later one is
            // skipped as an unmodeled field.
            if ("__type".equals(jsonParser.getCurrentName())) {
                token = jsonParser.nextToken();
                if (token == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                // Reads the type text, then nextToken moves past it so that deserializeFields
                // begins on the next field name or END_OBJECT.
                final String subType = jsonParser.getText();
                token = jsonParser.nextToken();
                // For
                // {"__type":"com.amazon.stratus#RetrievePrivacyCompliancePreferencesResponse","preferencesByNamespace":{}}
                // the fields are read normally; any other type string throws
                // UnsupportedOperationException.
                if ("com.amazon.stratus#RetrievePrivacyCompliancePreferencesResponse".equals(subType)) {
                    return INSTANCE.deserializeFields(jsonParser, deserializationContext);
                }
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subType);
            }
            /**
             * If the type information is not present in the payload, this deserializer is taken to be the
             * correct one and the fields are read directly.
             */
            return deserializeFields(jsonParser, deserializationContext);
        }
        // For {} the token is END_OBJECT and an empty response comes back. A null token from
        // truncated input fails inside deserializeFields.
        return deserializeFields(jsonParser, deserializationContext);
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or END_OBJECT inside the object. It returns with
     * the parser on that object's END_OBJECT, where Jackson expects a finished deserializer to
     * leave it.
     */
    public RetrievePrivacyCompliancePreferencesResponse deserializeFields(final JsonParser jsonParser,
            final DeserializationContext deserializationContext) throws IOException {
        final RetrievePrivacyCompliancePreferencesResponse result = new RetrievePrivacyCompliancePreferencesResponse();
        for (JsonToken token = jsonParser.getCurrentToken(); token != JsonToken.END_OBJECT; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.FIELD_NAME) {
                final String fieldName = jsonParser.getCurrentName();
                // Moves to the field's value; null means the input ended before the value.
                token = jsonParser.nextToken();
                if (token == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                // A repeated "preferencesByNamespace" replaces the earlier value. Other fields,
                // including a "preferences" field that the plain RetrievePreferencesResponse
                // reader accepts, are passed over with skipChildren.
                if ("preferencesByNamespace".equals(fieldName)) {
                    result.setPreferencesByNamespace(
                            PreferencesByNamespaceMapDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                } else {
                    // Skip unmodeled fields
                    jsonParser.skipChildren();
                }
            } else {
                // Anything other than a field name where a field should start is rejected,
                // including null from truncated input.
                throw new JsonParseException(jsonParser, "Expected field name, got " + token,
                        jsonParser.getTokenLocation());
            }
        }
        return result;
    }

}
