/*
 * Builds a CustomerAccount from a JSON object by passing each known field to its own deserializer:
 * accountInfo, termsOfUse, accountVerified and customerBenefits. deserialize validates the opening
 * brace and an optional leading "__type", which may only name CustomerAccount. deserializeFields
 * then loops over the fields, handing each value to the matching deserializer and advancing past
 * it. Unknown fields are skipped whole, and fields that never appear stay null on the result.
 * MODULE registers INSTANCE with Jackson for CustomerAccount.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.TermsOfUseAcceptedListDeserializer;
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
 * Deserializer for {@link CustomerAccount}.
 */
public class CustomerAccountDeserializer extends JsonDeserializer<CustomerAccount> {
    /** Singleton deserializer instance. */
    public static final CustomerAccountDeserializer INSTANCE = new CustomerAccountDeserializer();
    
    /**
     * Deserializer module.
     * 
     * <p>Usage:
     * <pre>
     * {@code
     * final ObjectMapper mapper = new ObjectMapper();
     * mapper.registerModule(CustomerAccountDeserializer.MODULE);
     * final CustomerAccount obj = 
     *   mapper.readValue(json, CustomerAccount.class);
     * } 
     * </pre></p>
     */
    public static final SimpleModule MODULE;
    static {
        // The module is named after this class, and INSTANCE is already assigned because its
        // declaration comes before this static block.
        MODULE = new SimpleModule(CustomerAccountDeserializer.class.getName(),
                                  new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(CustomerAccount.class, INSTANCE);
    }
    
    /**
     * Private, so the stateless INSTANCE is the only instance.
     */
    private CustomerAccountDeserializer() {
        super();}

    @Override
    @CheckForNull
    public CustomerAccount deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();
        // JSON null yields null, and an array or scalar throws JsonParseException.
        if (token == JsonToken.VALUE_NULL) return null;
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser,
                                         "Expected start of object, got " + token,
                                         parser.getTokenLocation());
        }
        token = parser.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // Only a "__type" in first position is checked; a later one is skipped as an unknown
            // field.
            if ("__type".equals(parser.getCurrentName())) {
                token = parser.nextToken();
                if (token == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                final String type = parser.getText();
                // Advance past the type string so deserializeFields starts on the next field name
                // or END_OBJECT.
                token = parser.nextToken();
                if ("com.amazon.stratus#CustomerAccount".equals(type)) {
                    return INSTANCE.deserializeFields(parser, context);
                } else {
                    // Any type name other than CustomerAccount throws, so no subtype is accepted
                    // here.
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
                }
            } else {
                return deserializeFields(parser, context);
            }
        } else {
            return deserializeFields(parser, context);
        }
    }

    /**
     * Precondition: the current token is a field name or this object's END_OBJECT. On return
     * END_OBJECT is current, so the caller's own nextToken moves beyond the object.
     */
    public CustomerAccount deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
        final CustomerAccount result = new CustomerAccount();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser,
                                             "Expected field name, got " + parser.getCurrentToken(),
                                             parser.getTokenLocation());
            }
            String name = parser.getCurrentName();
            // Move onto the value's first token, which is where each delegate deserializer expects
            // to start.
            JsonToken value = parser.nextToken();
            if (value == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // Each delegate must leave the parser on the value's last token, or the nextToken
            // below would land inside the value. A repeated field keeps its last value, since the
            // setter runs again on each match.
            if ("accountInfo".equals(name)) {
                result.setAccountInfo(AccountInfoDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("termsOfUse".equals(name)) {
                result.setTermsOfUse(TermsOfUseAcceptedListDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("accountVerified".equals(name)) {
                result.setAccountVerified(AccountVerifiedDeserializer.INSTANCE.deserialize(parser, context));
            } else if ("customerBenefits".equals(name)) {
                result.setCustomerBenefits(CustomerBenefitMapDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                // Example: for {"accountVerified":{...},"foo":1}, "foo" is a scalar, so
                // skipChildren does nothing, and the nextToken below reaches END_OBJECT, which
                // ends the loop.
                parser.skipChildren();
            }
            // Advance to the next field name or the end of the object.
            parser.nextToken();
        }
        // Fields absent from the JSON stay null on the returned object.
        return result;
    }
}
