/*
 * Reads a GetConnectionInfoResponse from a Jackson token stream. deserialize checks for null or an
 * opening brace and accepts an optional leading "__type" marker that must name this type. It then
 * delegates to deserializeFields, which fills a new model from the four known string fields and
 * skips any others. A stateless INSTANCE is bound into MODULE when the class loads, and register
 * adds that module to an ObjectMapper.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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

public class GetConnectionInfoResponseDeserializer
    extends JsonDeserializer<GetConnectionInfoResponse>
{

    /**
     * The constructor is private, so this is the one shared instance, safe to reuse because it
     * holds no fields.
     */
    public final static GetConnectionInfoResponseDeserializer INSTANCE = new GetConnectionInfoResponseDeserializer();
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponseDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Sits after both static field initializers, since it uses both of them.
        MODULE.addDeserializer(GetConnectionInfoResponse.class, INSTANCE);
    }

    private GetConnectionInfoResponseDeserializer() {
        ;
    }

    public static void register(final ObjectMapper objectMapper) {
        // Once registered, the mapper routes every GetConnectionInfoResponse it reads through
        // INSTANCE.
        objectMapper.registerModule(MODULE);
    }

    @CheckForNull
    @Override
    public GetConnectionInfoResponse deserialize(
        final JsonParser jp,
        final DeserializationContext ctxt)
        throws IOException
    {
        // The parser is expected to sit on the value's first token. A JSON null gives a null
        // result.
        final JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (jsonToken!= JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, ("Expected start of object, got "+ jsonToken), jp.getTokenLocation());
        }
        // Steps inside the object. If the object is empty this is END_OBJECT, and
        // deserializeFields returns a model with all four fields null.
        final JsonToken jsontoken1 = jp.nextToken();
        if (jsontoken1!= JsonToken.FIELD_NAME) {
            return this.deserializeFields(jp, ctxt);
        }
        // Check if handling a sub-type in a deserializer of baseType
        if (("__type".equals(jp.getCurrentName()))) {
            // Applies only when "__type" is the first field. It moves onto the type name, and a
            // null token means the input ended.
            final JsonToken tt = jp.nextToken();
            if (tt == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            // Read the next field name
            jp.nextToken();
            // The earlier nextToken has already moved past the type value. A mismatched name
            // throws UnsupportedOperationException, not a parse error.
            if (("com.amazon.musicplayqueueservice.client.common#GetConnectionInfoResponse".equals(typeName))) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeName));
        }
        return this.deserializeFields(jp, ctxt);
    }

    public GetConnectionInfoResponse deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        // Only the setters for fields present in the input run, so absent fields stay null. A
        // repeated name leaves its last value.
        final GetConnectionInfoResponse model = new GetConnectionInfoResponse();
        // The start object check is performed in the public API for
        // the base type, and hence the current token should be either
        // FIELD_NAME for non-empty objects OR END_OBJECT for empty objects
        for (; (jp.getCurrentToken()!= JsonToken.END_OBJECT); jp.nextToken()) {
            // The current token must be a field name
            if (jp.getCurrentToken()!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            // Advance the token to read the field value
            // Check if the field value is Unexpected end of input
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if (("iotEndpoint".equals(fieldName))) {
                model.setIotEndpoint(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                if (("identityPoolId".equals(fieldName))) {
                    model.setIdentityPoolId(SimpleDeserializers.deserializeString(jp, ctxt));
                } else {
                    if (("clientId".equals(fieldName))) {
                        model.setClientId(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else {
                        if (("region".equals(fieldName))) {
                            // Each string reader must finish on its value's token, so that the
                            // loop's nextToken reaches the next field name or END_OBJECT.
                            model.setRegion(SimpleDeserializers.deserializeString(jp, ctxt));
                        } else {
                            // Skips an unknown field's value. For a nested object or array it
                            // moves to the matching closing token.
                            jp.skipChildren();
                        }
                    }
                }
            }
        }
        return model;
    }

}
