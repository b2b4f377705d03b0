/*
 * Jackson deserializer that builds an Album from a JSON object, reading image, asin and title and
 * skipping any other field. deserialize checks the opening token and an optional leading __type
 * discriminator, then deserializeFields walks the fields up to END_OBJECT. The single INSTANCE is
 * also placed in MODULE so it can be registered as a Jackson module.
 */
package com.amazon.music.storeservice.model;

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

@SuppressWarnings("all")
public class AlbumDeserializer extends JsonDeserializer<Album> {
    public static final AlbumDeserializer INSTANCE = new AlbumDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.AlbumDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in textual order, so INSTANCE already exists when it is added to
        // MODULE.
        MODULE.addDeserializer(Album.class, INSTANCE);
    }

    private AlbumDeserializer() {
    }

    @CheckForNull
    @Override
    public Album deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        // An empty object {} goes here with the parser on END_OBJECT, and the loop returns an
        // Album with no fields set.
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // __type is honoured only as the first field. The parser is moved past its value so field
        // reading starts on the next field name or END_OBJECT, and any discriminator but the Album
        // one is rejected.
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String discriminator = p.getText();
            p.nextToken();
            if ("com.amazon.music.storeservice.model#Album".equals(discriminator)) {
                return INSTANCE.deserializeFields(p, ctxt);
            }
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    public Album deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final Album subject = new Album();
        // Each pass expects a field name, steps onto its value, reads or skips it, then moves on.
        // If input runs out, the token is null and the field-name check throws. A repeated field
        // keeps its last value.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("image".equals(fieldName)) {
                subject.setImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("asin".equals(fieldName)) {
                subject.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("title".equals(fieldName)) {
                subject.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // skipChildren jumps to the closing token of a nested object or array and leaves a
                // scalar as it is, so the nextToken below reaches the next field either way.
                p.skipChildren();
            }
            p.nextToken();
        }
        return subject;
    }
}
