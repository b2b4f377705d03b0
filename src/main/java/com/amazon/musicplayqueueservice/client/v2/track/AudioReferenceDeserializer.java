/*
 * Builds AudioReference objects from JSON, with a singleton deserializer that a Jackson
 * SimpleModule registers for the AudioReference type. deserialize checks the opening token and an
 * optional leading "__type" discriminator, then passes the parser to deserializeFields.
 * deserializeFields walks the field tokens up to the closing brace and copies four string fields
 * onto a fresh instance. On return the parser rests on the object's END_OBJECT, as callers that
 * step past the value expect.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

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

public class AudioReferenceDeserializer extends JsonDeserializer<AudioReference> {
    /**
     * Module that maps AudioReference to INSTANCE, so an ObjectMapper can take it with
     * registerModule; the static block fills it in.
     */
    public static final SimpleModule MODULE;

    /**
     * Shared deserializer; the private constructor means this is the only instance.
     */
    public static final AudioReferenceDeserializer INSTANCE;

    private AudioReferenceDeserializer() {
        super();
    }

    @CheckForNull
    @Override
    public AudioReference deserialize(JsonParser jp,
                                      DeserializationContext ctxt) throws IOException {
        JsonToken jsonToken = jp.getCurrentToken();
        // A JSON null yields a null reference rather than an empty object.
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, "Expected start of object, got " +
                        jsonToken, jp.getTokenLocation());
            } else {
                jsonToken = jp.nextToken();
                // For "{}" the next token is END_OBJECT, so deserializeFields skips its loop and
                // returns an instance with every field unset.
                if (jsonToken != JsonToken.FIELD_NAME) {
                    return deserializeFields(jp, ctxt);
                } else if (("__type").equals(jp.getCurrentName())) {
                    jsonToken = jp.nextToken();
                    if (jsonToken == null) {
                        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                    } else {
                        final String typeString = jp.getText();
                        // Steps past the type value so the parser sits on the next field name or
                        // END_OBJECT, which deserializeFields requires.
                        jp.nextToken();
                        // Only this exact type string passes; any other value raises
                        // UnsupportedOperationException, not a parse exception.
                        if (("com.amazon.musicplayqueueservice.client.v2.track#AudioReference").equals(typeString)) {
                            return INSTANCE.deserializeFields(jp, ctxt);
                        } else {
                            throw new UnsupportedOperationException(
                                    "Deserialization for the Sub-Type not supported: " + typeString);
                        }
                    }
                } else {
                    return deserializeFields(jp, ctxt);
                }
            }
        }
    }

    public AudioReference deserializeFields(JsonParser jp,
                                            DeserializationContext ctxt) throws IOException {
        AudioReference instance = new AudioReference();
        // Precondition: the current token is a FIELD_NAME or END_OBJECT; each pass consumes one
        // name and its value.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " +
                        jp.getCurrentToken(), jp.getTokenLocation());
            } else {
                final String fieldName = jp.getCurrentName();
                JsonToken jsonToken = jp.nextToken();
                if (jsonToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                } else {
                    if (("source").equals(fieldName)) {
                        instance.setSource(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if (("playerTarget").equals(fieldName)) {
                        instance.setPlayerTarget(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if (("token").equals(fieldName)) {
                        instance.setToken(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if (("identifier").equals(fieldName)) {
                        instance.setIdentifier(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else {
                        // Unknown fields are ignored; skipChildren jumps to the end of a nested
                        // object or array and leaves a scalar where it is, e.g.
                        // {"x":{"y":1},"token":"t"} keeps only token.
                        jp.skipChildren();
                    }
                    // Moves onto the next field name or the closing END_OBJECT.
                    jp.nextToken();
                }
            }
        }
        return instance;
    }

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.AudioReferenceDeserializer", new Version(1, 0, 0, null, null, null));
        // INSTANCE must exist before addDeserializer, or the module would register null.
        INSTANCE = new AudioReferenceDeserializer();
        MODULE.addDeserializer(AudioReference.class, INSTANCE);
    }

}
