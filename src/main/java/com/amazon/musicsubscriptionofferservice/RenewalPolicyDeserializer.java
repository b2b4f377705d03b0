/*
 * Reads a RenewalPolicy from JSON with Jackson's streaming parser, exposed as a singleton
 * registered in a SimpleModule. deserialize checks the opening token and an optional leading
 * "__type" tag. deserializeFields then reads the autoRenew key and skips every other key with its
 * value.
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

public class RenewalPolicyDeserializer extends JsonDeserializer<RenewalPolicy> {
    public static final RenewalPolicyDeserializer INSTANCE = new RenewalPolicyDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.RenewalPolicyDeserializer", new Version(1, 0, 0, (String)null, (String)null, (String)null));

    static {
        MODULE.addDeserializer(RenewalPolicy.class, INSTANCE);
    }

    private RenewalPolicyDeserializer() {
    }

    /**
     * Null gives null, and a non-object token is a parse error. '{}' produces a RenewalPolicy with
     * autoRenew unset. A first-key tag must be the RenewalPolicy tag, or
     * UnsupportedOperationException is thrown. A tag appearing later is skipped as an unknown key.
     */
    @CheckForNull
    public RenewalPolicy deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException {
        JsonToken currentToken = p.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + currentToken, p.getTokenLocation());
        } else if(p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        } else if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            } else {
                String typeAttr = p.getText();
                p.nextToken();
                if ("com.amazon.musicsubscriptionofferservice#RenewalPolicy".equals(typeAttr)) {
                    return INSTANCE.deserializeFields(p, ctxt);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeAttr);
                }
            }
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    /**
     * Expects the parser on a FIELD_NAME or END_OBJECT and stops on END_OBJECT. Example:
     * {"autoRenew":true,"x":{"y":1}} sets autoRenew to true, skipChildren moves from the nested
     * '{' to its '}', and the closing nextToken reaches the outer '}'. If autoRenew repeats, the
     * last value wins.
     */
    public RenewalPolicy deserializeFields(JsonParser p, DeserializationContext ctxt)
            throws IOException {
        RenewalPolicy result = new RenewalPolicy();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }

            String currentName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            {

                if ("autoRenew".equals(currentName)) {
                    result.setAutoRenew(SimpleDeserializers.deserializeBoolean(p, ctxt));
                } else {
                    p.skipChildren();
                }
                // Steps past the value just consumed onto the next key or END_OBJECT. Without it
                // the loop would see the value token and throw "Expected field name".
                p.nextToken();
            }
        }
        return result;
    }
}
