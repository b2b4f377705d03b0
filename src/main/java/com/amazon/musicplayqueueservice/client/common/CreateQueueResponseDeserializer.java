/*
 * Reads a CreateQueueResponse from a Jackson token stream. deserialize accepts a JSON null or an
 * object and lets an optional leading "__type" field name the expected type. It then hands over to
 * deserializeFields, which walks the name/value pairs and fills a fresh model through its setters.
 * The track list and queue go to their own deserializers, status goes to SimpleDeserializers, and
 * unknown fields are skipped. The single stateless INSTANCE is bound to the model class inside
 * MODULE, which register adds to an ObjectMapper.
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

public class CreateQueueResponseDeserializer
    extends JsonDeserializer<com.amazon.musicplayqueueservice.client.common.CreateQueueResponse>
{

    /**
     * The constructor is private, so this shared, field-less object is the only instance and can
     * be reused across parses.
     */
    public final static com.amazon.musicplayqueueservice.client.common.CreateQueueResponseDeserializer INSTANCE = new com.amazon.musicplayqueueservice.client.common.CreateQueueResponseDeserializer();
    /**
     * Module named after this class, at version 1.0.0, carrying the one deserializer added below.
     */
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.CreateQueueResponseDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs at class load, after both field initializers, because it reads both. MODULE
        // therefore already maps the model class to INSTANCE before register can be called.
        MODULE.addDeserializer(com.amazon.musicplayqueueservice.client.common.CreateQueueResponse.class, INSTANCE);
    }

    private CreateQueueResponseDeserializer() {
        ;
    }

    public static void register(final ObjectMapper objectMapper) {
        // After this call, the given mapper uses INSTANCE for every CreateQueueResponse it reads.
        objectMapper.registerModule(MODULE);
    }

    @CheckForNull
    @Override
    public com.amazon.musicplayqueueservice.client.common.CreateQueueResponse deserialize(
        final JsonParser jp,
        final DeserializationContext ctxt)
        throws IOException
    {
        // Jackson calls a deserializer with the parser already on the value's first token, so this
        // token is either null or the opening brace.
        final JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (jsonToken!= JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, ("Expected start of object, got "+ jsonToken), jp.getTokenLocation());
        }
        // Moves to the first field name. For an empty object this is END_OBJECT, and
        // deserializeFields then returns a model with every field null.
        final JsonToken jsontoken1 = jp.nextToken();
        if (jsontoken1!= JsonToken.FIELD_NAME) {
            return this.deserializeFields(jp, ctxt);
        }
        // Check if handling a sub-type in a deserializer of baseType
        if (("__type".equals(jp.getCurrentName()))) {
            // Only a leading "__type" is checked here. One that appears later reaches
            // deserializeFields and is skipped like any unknown field. This step moves onto the
            // type-name value, and null means the input ended.
            final JsonToken tt = jp.nextToken();
            if (tt == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // The type name must match the exact string below. Any other name throws
            // UnsupportedOperationException rather than a JsonParseException.
            final String typeName = jp.getText();
            // Read the next field name
            jp.nextToken();
            // The extra nextToken above leaves the parser on the second field name or on
            // END_OBJECT, which is the state deserializeFields expects.
            if (("com.amazon.musicplayqueueservice.client.common#CreateQueueResponse".equals(typeName))) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeName));
        }
        return this.deserializeFields(jp, ctxt);
    }

    public com.amazon.musicplayqueueservice.client.common.CreateQueueResponse deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        // Setters run only for fields present in the input. If a field name repeats, the later
        // value overwrites the earlier one.
        final com.amazon.musicplayqueueservice.client.common.CreateQueueResponse model = new com.amazon.musicplayqueueservice.client.common.CreateQueueResponse();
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
            if (("trackMetadataList".equals(fieldName))) {
                // Each value deserializer must leave the parser on the value's last token, so that
                // the loop's nextToken lands on the next field name.
                model.setTrackMetadataList(TrackMetadataListDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                if (("queue".equals(fieldName))) {
                    model.setQueue(QueueDeserializer.INSTANCE.deserialize(jp, ctxt));
                } else {
                    if (("status".equals(fieldName))) {
                        model.setStatus(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else {
                        // For an unknown field holding an object or array, skipChildren jumps to
                        // its closing token. For a scalar it does nothing, and the loop steps past
                        // it.
                        jp.skipChildren();
                    }
                }
            }
        }
        // Reached once END_OBJECT is current, so the parser is left on the closing brace of this
        // object.
        return model;
    }

}
