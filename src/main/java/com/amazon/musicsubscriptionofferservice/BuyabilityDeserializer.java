/*
 * Builds a Buyability from a JSON object, reading buyable as a Boolean and reasons through
 * BuyabilityReasonsDeserializer, and skipping any other member. deserialize checks the opening
 * token and an optional leading __type member, then hands off to deserializeFields.
 * deserializeFields walks name/value pairs until END_OBJECT and returns with the parser on that
 * token. MODULE carries INSTANCE for registration with Jackson.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class BuyabilityDeserializer
    extends JsonDeserializer<Buyability>
{
    public static final BuyabilityDeserializer INSTANCE =
        new BuyabilityDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(
        BuyabilityDeserializer.class.getName(),
        new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addDeserializer(Buyability.class, INSTANCE);
    }

    private BuyabilityDeserializer() {
    }

    @Override
    @CheckForNull
    public Buyability deserialize(
        JsonParser parser,
        DeserializationContext deserializationContext)
        throws IOException
    {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                parser,
                "Expected start of object, got " + token,
                parser.getTokenLocation());
        }
        // Moves past START_OBJECT onto the first member name, or onto END_OBJECT for {}. For {},
        // deserializeFields returns a Buyability with both fields null.
        token = parser.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            String name = parser.getCurrentName();
            // __type is recognised only as the first member. A __type appearing later is treated
            // as an unknown name and skipped.
            if ("__type" .equals(name)) {
                token = parser.nextToken();
                if (token == null) {
                    throw new JsonParseException(
                        parser,
                        "Unexpected end of input",
                        parser.getTokenLocation());
                }
                String typeName = parser.getText();
                // Steps past the type value so that field reading starts on the next member name
                // or on END_OBJECT. Any type name other than this exact one throws
                // UnsupportedOperationException rather than a parse error.
                parser.nextToken();
                if ("com.amazon.musicsubscriptionofferservice#Buyability" .equals(typeName)) {
                    Buyability result = INSTANCE.deserializeFields(parser, deserializationContext);
                    return result;
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
                }
            }
        }
        // Reached when the first member is not __type, with the parser still on that member's
        // name.
        return deserializeFields(parser, deserializationContext);
    }

    public Buyability deserializeFields(JsonParser parser,
                                        DeserializationContext deserializationContext)
        throws IOException
    {
        Buyability result =  new Buyability();
        // Each pass starts on a FIELD_NAME, moves to its value, reads it, and then advances to the
        // next name or END_OBJECT. If a name repeats, the setter runs again and the last value
        // wins.
        while (parser.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (parser.getCurrentToken()!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(
                    parser,
                    "Expected field name, got " + parser.getCurrentToken(),
                    parser.getTokenLocation());
            }
            String fieldName = parser.getCurrentName();
            JsonToken token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(
                    parser,
                    "Unexpected end of input",
                    parser.getTokenLocation());
            }
            if ("buyable" .equals(fieldName)) {
                result.setBuyable(SimpleDeserializers.deserializeBoolean(parser, deserializationContext));
            } else {
                if ("reasons" .equals(fieldName)) {
                    result.setReasons(BuyabilityReasonsDeserializer.INSTANCE.deserialize(parser, deserializationContext));
                } else {
                    // For a value under an unknown name, skipChildren jumps to the matching end of
                    // an object or array and does nothing for a scalar. Either way, the advance
                    // below then reaches the next member.
                    parser.skipChildren();
                }
            }
            parser.nextToken();
        }
        return result;
    }
}
