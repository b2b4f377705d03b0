/*
 * Reads a RequestConfig from a JSON object, accepting fields in any order and skipping unknown
 * ones. deserialize checks the opening token. It then either reads the fields directly or, when
 * the first field is "__type", reads the type name and hands over to the same field loop. Boolean
 * fields go through the shared SimpleDeserializers helpers, and alternateDevices goes through its
 * own list deserializer.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class RequestConfigDeserializer extends JsonDeserializer<RequestConfig> {
    public static final RequestConfigDeserializer INSTANCE = new RequestConfigDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.RequestConfigDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(RequestConfig.class, INSTANCE);
    }

    private RequestConfigDeserializer() {
    }

    @Override
    @CheckForNull
    public RequestConfig deserialize(JsonParser jsonparser, DeserializationContext context) throws IOException {
        // Expects the parser to sit on the value's first token. JSON null yields a null config,
        // and any other non-object token, such as an array start, throws a JsonParseException.
        JsonToken currentToken = jsonparser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonparser, "Expected start of object, got " + currentToken, jsonparser.getTokenLocation());
        }
        // A leading "__type" field names the concrete type of the object
        return jsonparser.nextToken() != JsonToken.FIELD_NAME ? deserializeFields(jsonparser, context) : "__type".equals(jsonparser.getCurrentName()) ? deserializeSubType(jsonparser, context) : deserializeFields(jsonparser, context);
    }

    /**
     * At the start of each pass the parser is on a field name or the closing brace, and the method
     * returns with it on END_OBJECT. A repeated field keeps its last value, because each
     * occurrence calls the setter again.
     */
    public RequestConfig deserializeFields(JsonParser jsonparser, DeserializationContext context) throws IOException {
        com.amazon.musicsubscriptionofferservice.RequestConfig requestconfig = new com.amazon.musicsubscriptionofferservice.RequestConfig();
        while (jsonparser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jsonparser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonparser, "Expected field name, got " + jsonparser.getCurrentToken(), jsonparser.getTokenLocation());
            }
            String fieldName = jsonparser.getCurrentName();
            // Moves onto the field's value. A stream that ends right after a name fails here
            // instead of reading past the end.
            if (jsonparser.nextToken() == null) {
                throw new JsonParseException(jsonparser, "Unexpected end of input", jsonparser.getTokenLocation());
            }
            if ("includeBuyability".equals(fieldName)) {
                requestconfig.setIncludeBuyability(SimpleDeserializers.deserializeBoolean(jsonparser, context));
            } else if ("alternateDevices".equals(fieldName)) {
                requestconfig.setAlternateDevices(AlternateDevicesDeserializer.INSTANCE.deserialize(jsonparser, context));
            } else if ("includeOfferMetadata".equals(fieldName)) {
                requestconfig.setIncludeOfferMetadata(SimpleDeserializers.deserializeBoolean(jsonparser, context));
            } else if ("includeIneligibleOffers".equals(fieldName)) {
                requestconfig.setIncludeIneligibleOffers(SimpleDeserializers.deserializeBoolean(jsonparser, context));
            } else {
                // Drops unknown fields. skipChildren jumps over a nested object or array and
                // leaves a scalar value as it is.
                jsonparser.skipChildren();
            }
            // Advances past the value to the next field name or END_OBJECT. If input ends, the
            // current token becomes null and the field-name check above throws.
            jsonparser.nextToken();
        }
        return requestconfig;
    }

    private RequestConfig deserializeSubType(JsonParser jsonparser, DeserializationContext context) throws IOException {
        if (jsonparser.nextToken() == null) {
            throw new JsonParseException(jsonparser, "Unexpected end of input", jsonparser.getTokenLocation());
        }
        // The token after "__type" is its value, read as text. The following nextToken moves onto
        // the first real field or onto END_OBJECT.
        String typeName = jsonparser.getText();
        jsonparser.nextToken();
        if ("com.amazon.musicsubscriptionofferservice#RequestConfig".equals(typeName)) {
            return INSTANCE.deserializeFields(jsonparser, context);
        }
        // Only the exact type name above is accepted. Any other tag fails with
        // UnsupportedOperationException rather than a parse error.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
    }
}
