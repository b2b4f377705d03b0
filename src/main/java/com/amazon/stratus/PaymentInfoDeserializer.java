/*
 * Reads a JSON object into a PaymentInfo and registers itself on a SimpleModule, so a mapper that
 * registers MODULE uses it. deserialize checks for null, the opening brace and an optional leading
 * __type field, then deserializeFields walks field and value pairs up to the closing brace. The
 * nested key is handed to PaymentsPreferenceKeyDeserializer, and unknown fields are skipped.
 */
package com.amazon.stratus;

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

/**
 * Jackson de-serialization class for {@link PaymentInfo}.
 */
public class PaymentInfoDeserializer extends JsonDeserializer<PaymentInfo> {

    public static final PaymentInfoDeserializer INSTANCE = new PaymentInfoDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.PaymentInfoDeserializer",
        new Version(1,0,0, null, null, null));

    static {
        // INSTANCE is declared above MODULE, so static initialization has already created it here;
        // putting this block first would pass a null instance.
        MODULE.addDeserializer(PaymentInfo.class, INSTANCE);
    }

    private PaymentInfoDeserializer() {
    }

    @Override
    @CheckForNull
    public PaymentInfo deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {

        final JsonToken currentToken = parser.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }

        // For {} the token is END_OBJECT, and deserializeFields returns an empty PaymentInfo at
        // once.
        if (parser.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, context);
        }

        // detect polymorphic type based on __type annotation
        if ("__type".equals(parser.getCurrentName())) {
            // Only the first field is checked for __type; a __type that appears later is skipped
            // as an unknown field.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String type = parser.getText();
            // Moves to the next field name or END_OBJECT, as deserializeFields expects. If input
            // ends here, the current token is null and deserializeFields throws an "Expected field
            // name" error.
            parser.nextToken();
            if ("com.amazon.stratus#PaymentInfo".equals(type)) {
                return PaymentInfoDeserializer.INSTANCE.deserializeFields(parser, context);
            }

            // Any type string other than the exact one above ends here, with an
            // UnsupportedOperationException rather than a parse error.
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }

        // object without polymorphic annotation
        return deserializeFields(parser, context);
    }

    /**
     * Deserializes all the fields of the current object.
     */
    public PaymentInfo deserializeFields(final JsonParser parser, final DeserializationContext context)
            throws IOException {

        // The parser must be on the first field name or the closing brace. On return it sits on
        // END_OBJECT, so a caller's nextToken moves past this object. A repeated field calls its
        // setter again, so the last value wins.
        PaymentInfo result = new PaymentInfo();

        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }

            final String fieldName = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            if ("paymentPortalClientId".equals(fieldName)) {
                result.setPaymentPortalClientId(SimpleDeserializers.deserializeString(parser, context));
            } else if ("paymentsPreferenceKey".equals(fieldName)) {
                result.setPaymentsPreferenceKey(PaymentsPreferenceKeyDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                // skipChildren passes over a nested object or array to its closing token and
                // leaves a scalar as it is, so the nextToken below reaches the next field name.
                parser.skipChildren();
            }

            parser.nextToken();
        }

        return result;

    }

}
