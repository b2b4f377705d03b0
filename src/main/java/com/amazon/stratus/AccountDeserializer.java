/*
 * Reads an Account from a JSON object, returning null for a JSON null. deserialize checks the
 * opening token and an optional leading "__type" field, then hands the parser to
 * deserializeFields, which walks field names up to the closing brace and routes each value to a
 * type-specific deserializer and the matching setter. Unknown keys are skipped, so extra fields in
 * the input do not fail the read.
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

@SuppressWarnings({ "all", "unchecked", "checkstyle" })

public class AccountDeserializer extends JsonDeserializer<Account> {

    public static final AccountDeserializer INSTANCE = new AccountDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.AccountDeserializer", new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addDeserializer(Account.class, INSTANCE);
    }

    private AccountDeserializer() {
    }

    @Override
    @CheckForNull
    public Account deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) return null;
        // Any token other than null or an opening brace, such as a bare string or an array, is
        // rejected before any field is read.
        if (token != JsonToken.START_OBJECT) throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // The type field is only recognised when it comes first; a "__type" key later in the
            // object reaches the default case in deserializeFields and is skipped.
            if ("__type".equals(jp.getCurrentName())) {
                token = jp.nextToken();
                if (token == null) throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                String __type = jp.getText();
                // Stepping past the type value leaves the parser on the next field name or on
                // END_OBJECT, which is the position deserializeFields expects.
                token = jp.nextToken();
                if ("com.amazon.stratus#Account".equals(__type)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                }
                // Any other type name, for example "com.amazon.stratus#Other", throws instead of
                // falling back to a plain Account.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + __type);
            } else {
                return deserializeFields(jp, ctxt);
            }
        } else {
            // For an empty object "{}" the token here is END_OBJECT, so deserializeFields skips
            // its loop and returns an Account with every field null.
            return deserializeFields(jp, ctxt);
        }
    }

    // Expects the parser on a field name or END_OBJECT; if input ends early the current token is
    // null, which is neither, so the loop throws with "Expected field name, got null".
    public Account deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
        final Account output = new Account();
        JsonToken currentToken = jp.getCurrentToken();
        while (currentToken != JsonToken.END_OBJECT) {
            if (currentToken == JsonToken.FIELD_NAME) {
                String name = jp.getCurrentName();
                // Moves onto the first token of the value; each case must leave the parser on that
                // value's last token so the advance at the bottom of the loop lands on the next
                // field name.
                JsonToken token = jp.nextToken();
                if (token == null) throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                // A key that appears twice is read twice, and the later value replaces the earlier
                // one through its setter.
                switch (name) {
                    case "storageLocation":
                        output.setStorageLocation(StorageLocationDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "accountBenefits":
                        output.setAccountBenefits(BenefitMapDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "preferencesByNamespace":
                        output.setPreferencesByNamespace(PreferencesByNamespaceMapDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "accountVerified":
                        output.setAccountVerified(AccountVerifiedDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "customerBenefits":
                        output.setCustomerBenefits(CustomerBenefitMapDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "termsOfUse":
                        output.setTermsOfUse(TermsOfUseAcceptedListDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "debugInfo":
                        output.setDebugInfo(DebugInfoMapDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "accountHistory":
                        output.setAccountHistory(AccountHistoryDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "accountInfo":
                        output.setAccountInfo(AccountInfoDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "accountLocation":
                        output.setAccountLocation(AccountLocationDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    case "preferences":
                        output.setPreferences(PreferenceMapDeserializer.INSTANCE.deserialize(jp, ctxt));
                        break;
                    default:
                        // For an object or array value this skips to its closing token; for a
                        // scalar the parser stays put, since that token is already the value's
                        // last.
                        jp.skipChildren();
                        break;
                }
            } else {
                throw new JsonParseException(jp, "Expected field name, got " + currentToken, jp.getTokenLocation());
            }

            jp.nextToken();
            currentToken = jp.getCurrentToken();
        }

        return output;
    }

}
