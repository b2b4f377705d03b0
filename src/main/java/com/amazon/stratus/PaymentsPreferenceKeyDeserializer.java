/*
 * Parses a JSON object into a PaymentsPreferenceKey and exposes itself through a SimpleModule.
 * deserialize accepts JSON null, which gives null, or an object whose optional first field __type
 * must equal this class's type string. deserializeFields then reads the six attributes by exact
 * field name through SimpleDeserializers.deserializeString and skips every other field.
 * PaymentInfoDeserializer calls deserialize for its nested key: the parser must be on the value's
 * first token on entry and is left on the closing brace.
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
 * Jackson de-serialization class for {@link PaymentsPreferenceKey}.
 */
public class PaymentsPreferenceKeyDeserializer extends JsonDeserializer<PaymentsPreferenceKey> {

    /**
     * This single shared instance is used both by MODULE and by PaymentInfoDeserializer for nested
     * keys.
     */
    public static final PaymentsPreferenceKeyDeserializer INSTANCE = new PaymentsPreferenceKeyDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.PaymentsPreferenceKeyDeserializer",
        new Version(1,0,0, null, null, null));

    static {
        // INSTANCE is declared above MODULE, so it is already set when static initialization
        // reaches this block.
        MODULE.addDeserializer(PaymentsPreferenceKey.class, INSTANCE);
    }

    private PaymentsPreferenceKeyDeserializer() {
    }

    @Override
    @CheckForNull
    public PaymentsPreferenceKey deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {

        final JsonToken currentToken = parser.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }

        // An empty object {} leaves the parser on END_OBJECT, so deserializeFields returns a key
        // with all six attributes null.
        if (parser.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, context);
        }

        // detect polymorphic type based on __type annotation
        if ("__type".equals(parser.getCurrentName())) {
            // Advances to the __type value; if input ends there, a parse error is raised.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String type = parser.getText();
            // Steps onto the next field name or END_OBJECT. A type string other than this class's
            // leads to UnsupportedOperationException rather than a parse error.
            parser.nextToken();
            if ("com.amazon.stratus#PaymentsPreferenceKey".equals(type)) {
                // Example: an object whose first field is __type with this class's name and whose
                // second is "customerId": "c1" sets customerId only and returns with the parser on
                // the closing brace.
                return PaymentsPreferenceKeyDeserializer.INSTANCE.deserializeFields(parser, context);
            }

            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }

        // object without polymorphic annotation
        return deserializeFields(parser, context);
    }

    /**
     * Deserializes all the fields of the current object.
     */
    public PaymentsPreferenceKey deserializeFields(final JsonParser parser, final DeserializationContext context)
            throws IOException {

        PaymentsPreferenceKey result = new PaymentsPreferenceKey();

        // Each pass starts on a field name and ends on the value's last token, so the nextToken at
        // the bottom reaches the next field name or END_OBJECT.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }

            final String fieldName = parser.getCurrentName();
            // Moves onto the field's value, which the branches below read from the current token.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            // Names are matched exactly and case-sensitively. A repeated name calls its setter
            // again, so the last occurrence wins.
            if ("marketplaceId".equals(fieldName)) {
                result.setMarketplaceId(SimpleDeserializers.deserializeString(parser, context));
            } else if ("externalReferenceId".equals(fieldName)) {
                result.setExternalReferenceId(SimpleDeserializers.deserializeString(parser, context));
            } else if ("paymentMethodId".equals(fieldName)) {
                result.setPaymentMethodId(SimpleDeserializers.deserializeString(parser, context));
            } else if ("customerId".equals(fieldName)) {
                result.setCustomerId(SimpleDeserializers.deserializeString(parser, context));
            } else if ("paymentPreferenceId".equals(fieldName)) {
                result.setPaymentPreferenceId(SimpleDeserializers.deserializeString(parser, context));
            } else if ("preferenceType".equals(fieldName)) {
                result.setPreferenceType(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // Unknown fields are skipped, including a __type that is not first. skipChildren
                // passes over a nested object or array to its closing token and leaves a scalar as
                // it is.
                parser.skipChildren();
            }

            parser.nextToken();
        }

        // The parser is left on this object's END_OBJECT, which the caller's next nextToken moves
        // past.
        return result;

    }

}
