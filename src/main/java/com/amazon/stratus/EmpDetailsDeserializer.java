/*
 * Reads one JSON object into an EmpDetails through a Jackson streaming parser, and exposes a
 * shared instance plus a module that registers it for that type. deserialize accepts null, checks
 * an optional leading __type tag, and then deserializeFields walks the field/value pairs, keeping
 * only provider. The parser must start on the value's first token and is left on its last token.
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
import javax.annotation.Nonnull;

public class EmpDetailsDeserializer extends JsonDeserializer<EmpDetails> {

    /**
     * The private constructor means this is the only instance; it holds no state and is also the
     * one registered in MODULE.
     */
    public static final EmpDetailsDeserializer INSTANCE = new EmpDetailsDeserializer();
    /**
     * The static block below adds the EmpDetails mapping at class load, so a mapper that registers
     * MODULE routes EmpDetails values to INSTANCE.
     */
    public static final SimpleModule MODULE =
        new SimpleModule(EmpDetailsDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addDeserializer(EmpDetails.class, EmpDetailsDeserializer.INSTANCE);
    }

    /** This is a singleton, constructor is private */
    private EmpDetailsDeserializer() {
    }

    @Override
    @CheckForNull
    public EmpDetails deserialize(@Nonnull final JsonParser parser, @Nonnull final DeserializationContext context)
            throws IOException {
        // A JSON null returns null and leaves the parser on VALUE_NULL; any other token that is
        // not an opening brace throws.
        final JsonToken token = parser.getCurrentToken();
        if (token != JsonToken.VALUE_NULL) {
            if (token == JsonToken.START_OBJECT) {
                // For {} the next token is END_OBJECT, so deserializeFields returns an EmpDetails
                // with provider unset.
                if (parser.nextToken() == JsonToken.FIELD_NAME) {
                    // The type tag is recognised only as the first field; a later __type is
                    // skipped like any unknown field.
                    if ("__type".equals(parser.getCurrentName())) {
                        if (parser.nextToken() == null) {
                            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                        }
                        final String type = parser.getText();
                        // Advances past the tag's value so deserializeFields begins on a field
                        // name or on END_OBJECT.
                        parser.nextToken();
                        // Any tag other than the exact EmpDetails one throws, so subtypes cannot
                        // be read through this reader.
                        if ("com.amazon.stratus#EmpDetails".equals(type)) {
                            return INSTANCE.deserializeFields(parser, context);
                        } else {
                            throw new UnsupportedOperationException(
                                    "Deserialization for the Sub-Type not supported: " + type);
                        }
                    } else {
                        return deserializeFields(parser, context);
                    }
                } else {
                    return deserializeFields(parser, context);
                }
            } else {
                throw new JsonParseException(parser, "Expected start of object, got " + token,
                        parser.getTokenLocation());
            }
        } else {
            return null;
        }
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or on the END_OBJECT of the current object; it
     * returns with the parser on that END_OBJECT. If input ends, the current token becomes null
     * and the field-name check throws.
     */
    public EmpDetails deserializeFields(@Nonnull final JsonParser parser, @Nonnull final DeserializationContext context)
            throws IOException {
        final EmpDetails valueObj = new EmpDetails();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String name = parser.getCurrentName();
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                if ("provider".equals(name)) {
                    valueObj.setProvider(SimpleDeserializers.deserializeString(parser, context));
                } else {
                    // Skips a nested object or array to its matching close; a scalar value needs
                    // no skipping.
                    parser.skipChildren();
                }
                // Moves from the value's last token to the next field name or the closing brace.
                parser.nextToken();
            } else {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }
        }
        return valueObj;
    }

}
