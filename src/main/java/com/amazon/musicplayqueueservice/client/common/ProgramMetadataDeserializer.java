/*
 * Reads a JSON object into a ProgramMetadata, copying the programId and mediaContentId string
 * fields and skipping any other key. deserialize validates the first token, returns null for JSON
 * null and strips an optional leading "__type" marker. deserializeFields then loops over
 * field-name/value pairs until END_OBJECT. The static MODULE binds the one shared INSTANCE to
 * ProgramMetadata for Jackson.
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

/**
 * Custom Deserializer for {@link ProgramMetadata}.
 */
public class ProgramMetadataDeserializer extends JsonDeserializer<ProgramMetadata> {

    public static final ProgramMetadataDeserializer INSTANCE = new ProgramMetadataDeserializer();

    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.ProgramMetadataDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(ProgramMetadata.class, INSTANCE);
    }
    
    /**
     * Private so INSTANCE stays the only object; it has no fields, so one instance serves every
     * parse.
     */
    private ProgramMetadataDeserializer() {
    }
    
    @Override
    @CheckForNull
    @SuppressWarnings("deprecation")
    public ProgramMetadata deserialize(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        // A null here means the parser has no current token, which is rejected with the same
        // message as any non-object token.
        final JsonToken token = jp.getCurrentToken();
        if (token == null) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        switch (token) {
        case START_OBJECT:
            // For {} the next token is END_OBJECT, and an empty ProgramMetadata with both fields
            // null comes back.
            if (jp.nextToken() != JsonToken.FIELD_NAME) {
                final ProgramMetadata programMetadata = deserializeFields(jp, ctxt);
                return programMetadata;
            }
            // Handle special "__type" field (polymorphic type resolution).
            if ("__type".equals(jp.getCurrentName())) {
                if (jp.nextToken() != null) {
                    final String typeName = jp.getText();
                    jp.nextToken();
                    if ("com.amazon.musicplayqueueservice.client.common#ProgramMetadata".equals(typeName)) {
                        return INSTANCE.deserializeFields(jp, ctxt);
                    } else {
                        // A "__type" naming anything but this exact type fails the whole parse
                        // with an unchecked exception rather than a JsonParseException.
                        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
                    }
                } else {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
            } else {
                final ProgramMetadata programMetadata = deserializeFields(jp, ctxt);
                return programMetadata;
            }
        // JSON null maps to a null result, hence the CheckForNull annotation.
        case VALUE_NULL:
            return null;
        case END_ARRAY:
        case END_OBJECT:
        case FIELD_NAME:
        case NOT_AVAILABLE:
        case VALUE_EMBEDDED_OBJECT:
        case VALUE_FALSE:
        case VALUE_NUMBER_FLOAT:
        case VALUE_NUMBER_INT:
        case VALUE_STRING:
        case VALUE_TRUE:
        default:
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
    }

    /**
     * Needs the parser on a FIELD_NAME or END_OBJECT and returns with it on this object's
     * END_OBJECT. Fields may come in any order; a repeated key runs its setter again, so the last
     * value wins, e.g. programId "a" then "b" leaves "b".
     */
    public ProgramMetadata deserializeFields(final JsonParser jp,
            final DeserializationContext ctxt) throws IOException {
        final ProgramMetadata programMetadata = new ProgramMetadata();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // Field names are matched exactly and case-sensitively via String.equals.
            if ("programId".equals(fieldName)) {
                programMetadata.setProgramId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("mediaContentId".equals(fieldName)) {
                programMetadata.setMediaContentId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                jp.skipChildren();
            }
            // Advances past the value just read to the next field name or END_OBJECT; without it
            // the loop would meet the value token again and fail the FIELD_NAME check.
            jp.nextToken();
        }
        return programMetadata;
    }

}
