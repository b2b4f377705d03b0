/*
 * Reads an AccountNotFoundError from Jackson JSON, keeping only its "message" field. A JSON null
 * yields null, and anything other than an object start is a parse error. An optional leading
 * "__type" field is checked: only the AccountNotFoundError name is accepted, and any other name
 * throws. Both paths then call deserializeFields, which builds the error and fills it field by
 * field until the closing brace. MODULE registers the single shared instance, so an ObjectMapper
 * uses it once the module is registered.
 */
package com.amazon.musicplaylist.model;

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

public class AccountNotFoundErrorDeserializer extends JsonDeserializer<AccountNotFoundError> {

    public static final AccountNotFoundErrorDeserializer INSTANCE = new AccountNotFoundErrorDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.AccountNotFoundErrorDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        // Runs at class load after INSTANCE is assigned, since static initializers run in source
        // order.
        MODULE.addDeserializer(AccountNotFoundError.class, INSTANCE);
    }

    private AccountNotFoundErrorDeserializer() {}

    @Override
    @CheckForNull
    public AccountNotFoundError deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }

        // For an empty object {} this token is END_OBJECT, so deserializeFields returns an error
        // whose message was never set.
        final JsonToken subTypeToken = p.nextToken();
        if(subTypeToken != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }

        // Only a "__type" in the first position is recognised; when the first field is something
        // else, parsing starts from that field.
        if("__type".equals(p.getCurrentName())) {
            final JsonToken subTypeValueToken = p.nextToken();
            if(subTypeValueToken == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String subTypeValue = p.getText();
            // Skips the type value so the field loop starts on the next field name or on
            // END_OBJECT.
            p.nextToken();

            if ("com.amazon.musicplaylist.model#AccountNotFoundError".equals(subTypeValue)) {
                return AccountNotFoundErrorDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else {
            	// Any other type name raises an unchecked exception, not a JsonParseException.
            	throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+subTypeValue);
            }
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    /**
     * The parser must be on a FIELD_NAME or END_OBJECT when this is called. Each pass reads one
     * field name, moves to its value, handles or skips it, and then advances to the next name. The
     * method returns on END_OBJECT and leaves the parser on that token.
     */
    public AccountNotFoundError deserializeFields(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final AccountNotFoundError value = new AccountNotFoundError();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }

            final String currentName = p.getCurrentName();
            final JsonToken nextToken = p.nextToken();
            // A null token means the input ended between a field name and its value.
            if(nextToken == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }

            // Only "message" is kept. For example, {"message":"m","code":{"a":1}} sets message to
            // "m" and skips the whole nested "code" object.
            if("message".equals(currentName)) {
                value.setMessage(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // skipChildren moves a nested object or array to its closing token and leaves a
                // scalar in place, so the nextToken call below always lands on the next field
                // name.
                p.skipChildren();
            }
            p.nextToken();
        }
        return value;
    }
}
