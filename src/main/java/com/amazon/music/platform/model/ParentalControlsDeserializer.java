/*
 * Turns a JSON object into a ParentalControls, reading only the hasExplicitLanguage field.
 * deserialize checks the opening token and handles an optional leading type tag. It then hands the
 * parser to deserializeFields, which walks the object field by field until the closing brace.
 * MODULE carries the single INSTANCE so that a Jackson mapper can use it for ParentalControls.
 */
package com.amazon.music.platform.model;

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
 * Reads a ParentalControls from JSON. An optional first field "__type" must name ParentalControls,
 * or UnsupportedOperationException is thrown.
 */
public class ParentalControlsDeserializer extends JsonDeserializer<ParentalControls> {
    public static final ParentalControlsDeserializer INSTANCE = new ParentalControlsDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.music.platform.model.ParentalControlsDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE and MODULE already exist when this
        // line runs.
        MODULE.addDeserializer(ParentalControls.class, INSTANCE);
    }

    private ParentalControlsDeserializer() {
    }

    @Override
    @CheckForNull
    public ParentalControls deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        token = p.nextToken();
        // For {} the token is END_OBJECT. For a first field other than __type the parser stays on
        // that field name, so deserializeFields reads it as a normal field.
        if (token != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the type value onto the next field name or the closing brace, which is where
        // deserializeFields expects to start.
        p.nextToken();
        if ("com.amazon.music.platform.model#ParentalControls".equals(type)) {
            return INSTANCE.deserializeFields(p, ctxt);
        }
        // UnsupportedOperationException is unchecked and is not an IOException, so it passes
        // through callers that only catch parse errors.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a FIELD_NAME or END_OBJECT and returns on the END_OBJECT. Unknown fields are skipped.
     */
    public ParentalControls deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        ParentalControls object = new ParentalControls();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("hasExplicitLanguage".equals(fieldName)) {
                // A repeated hasExplicitLanguage keeps its last value, and a missing one leaves
                // the default false.
                object.setHasExplicitLanguage(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else {
                // Leaves the parser on the value's last token, whether it is a scalar, an array or
                // an object, so the following nextToken reaches the next field.
                p.skipChildren();
            }
            p.nextToken();
        }
        return object;
    }
}
