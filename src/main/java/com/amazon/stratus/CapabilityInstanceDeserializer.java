/*
 * Builds a CapabilityInstance from a JSON object that may start with a "__type" field, which may
 * only name CapabilityInstance itself. deserialize checks the opening brace and consumes any type
 * field. deserializeFields then walks the remaining fields, setting grantedDate and capability
 * through SimpleDeserializers and skipping every other field. deserializeFields needs the parser
 * on a field name or END_OBJECT and returns with END_OBJECT current, so callers such as
 * CapabilityInstancesDeserializer can carry on from the next token. MODULE exposes INSTANCE to a
 * Jackson ObjectMapper.
 */
package com.amazon.stratus;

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
 * Deserializer for {@link CapabilityInstance}.
 */
public class CapabilityInstanceDeserializer extends JsonDeserializer<CapabilityInstance> {
    /** Singleton deserializer instance. */
    public static final CapabilityInstanceDeserializer INSTANCE = new CapabilityInstanceDeserializer();
    
    /**
     * Deserializer module.
     * 
     * <p>Usage:
     * <pre>
     * {@code
     * final ObjectMapper mapper = new ObjectMapper();
     * mapper.registerModule(CapabilityInstanceDeserializer.MODULE);
     * final CapabilityInstance obj = 
     *   mapper.readValue(json, CapabilityInstance.class);
     * } 
     * </pre></p>
     */
    public static final SimpleModule MODULE;
    static {
        // INSTANCE is already set here because its initializer appears above this static block.
        MODULE = new SimpleModule(CapabilityInstanceDeserializer.class.getName(),
                                  new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(CapabilityInstance.class, INSTANCE);
    }
    
    private CapabilityInstanceDeserializer() {
        super();}

    @Override
    @CheckForNull
    public CapabilityInstance deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();
        // JSON null gives null, which a list caller adds as a null element.
        if (token == JsonToken.VALUE_NULL) return null;
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser,
                                         "Expected start of object, got " + token,
                                         parser.getTokenLocation());
        }
        token = parser.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // "__type" counts only as the first field; in any later position it is skipped like an
            // unknown field.
            if ("__type".equals(parser.getCurrentName())) {
                token = parser.nextToken();
                if (token == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                final String type = parser.getText();
                // Move past the type value so deserializeFields starts on the next field name or
                // END_OBJECT.
                token = parser.nextToken();
                // Any other type name throws UnsupportedOperationException rather than
                // JsonParseException.
                if ("com.amazon.stratus#CapabilityInstance".equals(type)) {
                    return INSTANCE.deserializeFields(parser, context);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
                }
            } else {
                return deserializeFields(parser, context);
            }
        } else {
            // For {} the current token is END_OBJECT, so deserializeFields returns an instance
            // with both fields null.
            return deserializeFields(parser, context);
        }
    }

    public CapabilityInstance deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
        final CapabilityInstance result = new CapabilityInstance();
        // The loop stops only on this object's END_OBJECT. Nested values never stop it, because
        // each value is read or skipped whole before the next step.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser,
                                             "Expected field name, got " + parser.getCurrentToken(),
                                             parser.getTokenLocation());
            }
            String name = parser.getCurrentName();
            JsonToken value = parser.nextToken();
            if (value == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // A repeated field overwrites the earlier value, since each match calls the setter
            // again.
            if ("grantedDate".equals(name)) {
                result.setGrantedDate(SimpleDeserializers.deserializeDate(parser, context));
            } else if ("capability".equals(name)) {
                result.setCapability(SimpleDeserializers.deserializeString(parser, context));
            } else {
                // skipChildren moves to the matching end token of an object or array value and
                // leaves a scalar where it is, so the nextToken below reaches the next field
                // either way. Example: "extra":[1,2] stops on END_ARRAY and then advances to the
                // next name.
                parser.skipChildren();
            }
            // Advance to the next field name or the end of the object.
            parser.nextToken();
        }
        return result;
    }
}
