/*
 * Turns a JSON object into a Benefit by reading an optional leading "__type" field and handing the
 * rest of the object to the deserializer matching that name. deserialize checks the opening brace
 * and consumes the type name and its value. It then calls a deserializeFields method with the
 * parser resting on the next field name or the closing brace. Benefit is abstract, so this class's
 * own deserializeFields throws, and a result comes only from the three named subtype
 * deserializers. MODULE registers the shared INSTANCE with Jackson for the Benefit type.
 */
package com.amazon.stratus;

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
 * Base benefit deserializer
 */
public class BenefitDeserializer extends JsonDeserializer<Benefit> {
    /** Singleton deserializer instance. */
    public static final BenefitDeserializer INSTANCE = new BenefitDeserializer();
    
    /**
     * Deserializer module.
     * 
     * <p>Usage:
     * <pre>
     * {@code
     * final ObjectMapper mapper = new ObjectMapper();
     * mapper.registerModule(BenefitDeserializer.MODULE);
     * final Benefit obj = 
     *   mapper.readValue(json, Benefit.class);
     * } 
     * </pre></p>
     */
    public static final SimpleModule MODULE;
    static {
        // Static initializers run in textual order, so INSTANCE is already assigned when it is
        // handed to the module below.
        MODULE = new SimpleModule(BenefitDeserializer.class.getName(),
                                  new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(Benefit.class, INSTANCE);
    }
    
    /**
     * Private, so the stateless INSTANCE is the only instance and can be shared across parsers.
     */
    private BenefitDeserializer() {
        super();}

    @Override
    @CheckForNull
    public Benefit deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
        // JSON null gives null, and anything but an object start is rejected before any field is
        // read.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) return null;
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser,
                                         "Expected start of object, got " + token,
                                         parser.getTokenLocation());
        }
        token = parser.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // Only a first field named "__type" is read as a type name; any other first field goes
            // to this class's deserializeFields, which throws.
            if ("__type".equals(parser.getCurrentName())) {
                token = parser.nextToken();
                if (token == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                final String type = parser.getText();
                // Step past the type value so the chosen deserializeFields starts on the following
                // field name or, for an object holding only "__type", on END_OBJECT.
                token = parser.nextToken();
                // Example: {"__type":"com.amazon.stratus#TrackCountBenefit","x":1} reaches here
                // with the parser on "x" and goes to the track count deserializer. An unknown name
                // throws instead of falling back.
                if ("com.amazon.stratus#TrackCountBenefit".equals(type)) {
                    return TrackCountBenefitDeserializer.INSTANCE.deserializeFields(parser, context);
                } else if ("com.amazon.stratus#TrackEligibilityBenefit".equals(type)) {
                    return TrackEligibilityBenefitDeserializer.INSTANCE.deserializeFields(parser, context);
                } else if ("com.amazon.stratus#PrimeEligibilityBenefit".equals(type)) {
                    return PrimeEligibilityBenefitDeserializer.INSTANCE.deserializeFields(parser, context);
                } else if ("com.amazon.stratus#Benefit".equals(type)) {
                    // The abstract type name lands in this class's deserializeFields, which
                    // throws.
                    return INSTANCE.deserializeFields(parser, context);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
                }
            } else {
                return deserializeFields(parser, context);
            }
        } else {
            // An empty object {} reaches here with END_OBJECT current and also ends in the throw
            // below.
            return deserializeFields(parser, context);
        }
    }

    /**
     * Always throws, so the parameters go unused; no field of the abstract type is ever read.
     */
    public Benefit deserializeFields(@SuppressWarnings("unused") final JsonParser parser, 
    		                         @SuppressWarnings("unused") final DeserializationContext context) throws IOException {
        throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
}
