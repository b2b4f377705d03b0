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

/**
 * Reads a ProductDetails object; "__type", when it is the first field, must name com.amazon.music.storeservice.model#ProductDetails. Unknown fields are skipped.
 */
@SuppressWarnings("all")
public class ProductDetailsDeserializer extends JsonDeserializer<ProductDetails> {
    public static final ProductDetailsDeserializer INSTANCE = new ProductDetailsDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.storeservice.model.ProductDetailsDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in textual order, so INSTANCE is already built when it is added
        // here and is never registered as null.
        MODULE.addDeserializer(ProductDetails.class, INSTANCE);
    }

    private ProductDetailsDeserializer() {
    }

    @CheckForNull
    @Override
    public ProductDetails deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken current = p.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + current, p.getTokenLocation());
        }
        if (p.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        if ("__type".equals(p.getCurrentName())) {
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String discriminator = p.getText();
            // Steps past the tag's value onto the next field name or the closing brace, the
            // position deserializeFields must start from.
            p.nextToken();
            if ("com.amazon.music.storeservice.model#ProductDetails".equals(discriminator)) {
                return deserializeFields(p, ctxt);
            }
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + discriminator);
        }
        // A "__type" that is not the first field reaches the field loop and is skipped like any
        // other unknown name.
        return deserializeFields(p, ctxt);
    }

    public ProductDetails deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        final ProductDetails subject = new ProductDetails();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            // If input ends after a value, the token here is null and this reports "Expected field
            // name, got null".
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("copyright".equals(fieldName)) {
                subject.setCopyright(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // Jumps over a nested object or array to its closing token and leaves a scalar in
                // place, so the nextToken below lands on the next name either way.
                p.skipChildren();
            }
            p.nextToken();
        }
        return subject;
    }
}
