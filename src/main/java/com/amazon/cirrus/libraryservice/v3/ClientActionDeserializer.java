/*
 * Reads one ClientAction from a JSON object in streaming fashion and returns null for a JSON null.
 * deserialize checks the opening token and an optional leading "__type" field, then hands the
 * parser to deserializeFields. deserializeFields walks the remaining fields and delegates each
 * value to ClientActionDetailsDeserializer, ContentInfoListDeserializer or the SimpleDeserializers
 * helpers. Both methods expect the caller to have positioned the parser, and both leave it on the
 * object's closing brace, which lets ClientActionListDeserializer call deserialize once per
 * element. MODULE exposes INSTANCE so it can be registered on a Jackson ObjectMapper.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class ClientActionDeserializer extends JsonDeserializer<ClientAction> {

    public static final ClientActionDeserializer INSTANCE = new ClientActionDeserializer();
    /**
     * MODULE is named after this class's canonical name, has version 1.0.0 with no group or
     * artifact id, and carries only the mapping for ClientAction.
     */
    public static final SimpleModule MODULE = new SimpleModule(ClientActionDeserializer.class.getCanonicalName(),
            new Version(1, 0, 0, null, null, null));

    static {
        // Static initialization runs in text order, so this block sees INSTANCE already set;
        // moving it above the INSTANCE field would register null.
        MODULE.addDeserializer(ClientAction.class, INSTANCE);
    }

    /**
     * The constructor is private so the stateless INSTANCE is the only instance, shared by MODULE
     * and by ClientActionListDeserializer.
     */
    private ClientActionDeserializer() {}

    @Override
    public @CheckForNull
    ClientAction deserialize(final JsonParser parser,
            final DeserializationContext context) throws IOException {

        // The caller must already have the parser on the value's first token. A JSON null yields
        // null, and anything other than an opening brace is rejected with the token's location.
        final JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken,
                                         parser.getTokenLocation());
        }
        // Looks at the first token inside the object. A field name may be the "__type"
        // discriminator. An END_OBJECT, meaning an empty object, goes straight to
        // deserializeFields, which returns a ClientAction with nothing set.
        if (parser.nextToken() == JsonToken.FIELD_NAME) {
            if ("__type".equals(parser.getCurrentName())) {
                // Moves onto the discriminator's value; a null token means the input ended right
                // after the field name.
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input",
                                                 parser.getTokenLocation());
                }
                String subClassDiscriminatorValue = parser.getText();
                parser.nextToken(); // Advance to the next token. We need to be
                                    // on the field name (start of the attribute)
                                    // in case of the sub-class.

                if ("com.amazon.cirrus.libraryservice.v3#ClientAction".equals(subClassDiscriminatorValue)) {

                    return ClientActionDeserializer.INSTANCE.deserializeFields(parser, context);

                }
                // Any other discriminator value fails here, so a payload that names a different
                // type throws rather than being read as a plain ClientAction.
                throw new UnsupportedOperationException(
                        "Deserialization for the Sub-Type not supported: " + subClassDiscriminatorValue);
            } else {
                // The first field is an ordinary attribute, so the parser is left on its name for
                // deserializeFields. A "__type" field that appears later in the object is not
                // recognised there and is skipped as an unknown field.
                return deserializeFields(parser, context);
            }
        } else {
            return deserializeFields(parser, context);
        }
    }

    /**
     * Precondition: the parser sits on a field name or on the object's END_OBJECT. The method
     * fills a new ClientAction with one setter per known field and returns with the parser on
     * END_OBJECT; for {} it returns an empty object at once.
     */
    public ClientAction deserializeFields(final JsonParser parser, final DeserializationContext context)
            throws IOException {

        final ClientAction pojo = (ClientAction) (new ClientAction());
        // Each value reader stops on the last token of its value, so the loop's nextToken lands on
        // the next field name or on the closing brace. If input runs out, the current token is
        // null and the field-name check below throws.
        for (; parser.getCurrentToken() != JsonToken.END_OBJECT; parser.nextToken()) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
                                             parser.getTokenLocation());
            }
            final String fieldName = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // Dispatches by field name. A repeated field calls its setter again, so the last
            // occurrence wins.
            if ("additionalDetails".equals(fieldName)) {
                pojo.setAdditionalDetails(ClientActionDetailsDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                if ("actionName".equals(fieldName)) {
                    pojo.setActionName(SimpleDeserializers.deserializeString(parser, context));
                } else {
                    if ("timestamp".equals(fieldName)) {
                        pojo.setTimestamp(SimpleDeserializers.deserializeDate(parser, context));
                    } else {
                        if ("metricsContext".equals(fieldName)) {
                            // metricsContext is read with the same string-to-string map reader as
                            // additionalDetails.
                            pojo.setMetricsContext(ClientActionDetailsDeserializer.INSTANCE.deserialize(parser, context));
                        } else {
                            if ("contentInfo".equals(fieldName)) {
                                pojo.setContentInfo(ContentInfoListDeserializer.INSTANCE.deserialize(parser, context));
                            } else {
                                // Unknown fields are dropped. skipChildren jumps over a nested
                                // object or array to its closing token and does nothing for a
                                // scalar, which keeps the loop aligned on the next field.
                                parser.skipChildren();
                            }
                        }
                    }
                }
            }
        }
        return (pojo);
    }

}
