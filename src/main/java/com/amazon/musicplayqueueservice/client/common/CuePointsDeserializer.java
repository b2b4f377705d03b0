/*
 * Reads a CuePoints value, which holds start and end offsets, from a Jackson token stream.
 * deserialize accepts a JSON null or an object and handles an optional leading "__type" marker. It
 * then passes control to deserializeFields, which loops over the name/value pairs and feeds the
 * two known integer fields through the setters. Any other field is skipped. The single shared
 * INSTANCE is registered for CuePoints in MODULE when the class loads.
 */
package com.amazon.musicplayqueueservice.client.common;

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

public class CuePointsDeserializer
    extends JsonDeserializer<com.amazon.musicplayqueueservice.client.common.CuePoints>
{

    /**
     * Sole instance, since the constructor is private. It keeps no parse state, so one object
     * serves every call.
     */
    public final static com.amazon.musicplayqueueservice.client.common.CuePointsDeserializer INSTANCE = new com.amazon.musicplayqueueservice.client.common.CuePointsDeserializer();
    /**
     * Unlike the other deserializers here, this class has no register method, so MODULE is added
     * to a mapper by whoever holds it.
     */
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.CuePointsDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Must follow the INSTANCE and MODULE initializers, because static initialization runs top
        // to bottom and this line reads both.
        MODULE.addDeserializer(com.amazon.musicplayqueueservice.client.common.CuePoints.class, INSTANCE);
    }

    private CuePointsDeserializer() {
        ;
    }

    @CheckForNull
    @Override
    public com.amazon.musicplayqueueservice.client.common.CuePoints deserialize(
        final JsonParser jp,
        final DeserializationContext ctxt)
        throws IOException
    {
        // A JSON null yields a null CuePoints. Any other token besides an opening brace fails with
        // the token named in the message.
        final JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (jsonToken!= JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, ("Expected start of object, got "+ jsonToken), jp.getTokenLocation());
        }
        // An empty object makes this END_OBJECT, and deserializeFields returns a CuePoints on
        // which no setter ran.
        final JsonToken jsontoken1 = jp.nextToken();
        if (jsontoken1!= JsonToken.FIELD_NAME) {
            return this.deserializeFields(jp, ctxt);
        }
        // Check if handling a sub-type in a deserializer of baseType
        if (("__type".equals(jp.getCurrentName()))) {
            // Steps onto the value of the leading "__type" field. A later "__type" field is not
            // treated as a marker.
            final JsonToken tt = jp.nextToken();
            if (tt == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            // Read the next field name
            jp.nextToken();
            // Only this exact type name is accepted. Any other name raises
            // UnsupportedOperationException after the parser has already moved to the next field
            // name.
            if (("com.amazon.musicplayqueueservice.client.common#CuePoints".equals(typeName))) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeName));
        }
        return this.deserializeFields(jp, ctxt);
    }

    public com.amazon.musicplayqueueservice.client.common.CuePoints deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        // The model is created before any field is read. A field missing from the input leaves
        // that property as the model's own default.
        final com.amazon.musicplayqueueservice.client.common.CuePoints model = new com.amazon.musicplayqueueservice.client.common.CuePoints();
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
            if (("startOffsetInMS".equals(fieldName))) {
                // The offsets are read as primitive ints through SimpleDeserializers. A repeated
                // field name keeps its last value.
                model.setStartOffsetInMS(SimpleDeserializers.deserializePrimitiveInt(jp, ctxt));
            } else {
                if (("endOffsetInMS".equals(fieldName))) {
                    model.setEndOffsetInMS(SimpleDeserializers.deserializePrimitiveInt(jp, ctxt));
                } else {
                    // Unknown fields are discarded. An object or array value is skipped up to its
                    // closing token.
                    jp.skipChildren();
                }
            }
        }
        return model;
    }

}
