// Stand-in for the JSON helpers of the Coral client runtime (com.amazon.cloud9.jackson), which the
// registry doesn't serve. Reads the simple values of Coral models from the parser's current token;
// a JSON null gives null (or the primitive's zero), a Date is read from epoch seconds.
package com.amazon.cloud9.jackson;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

public final class SimpleDeserializers {

    private SimpleDeserializers() {
    }

    private static boolean isNull(JsonParser parser) {
        return parser.getCurrentToken() == JsonToken.VALUE_NULL;
    }

    public static String deserializeString(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? null : parser.getValueAsString();
    }

    public static Boolean deserializeBoolean(JsonParser parser, DeserializationContext context) throws IOException {
        if (isNull(parser)) {
            return null;
        }
        final JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_TRUE || token == JsonToken.VALUE_FALSE) {
            return parser.getBooleanValue();
        }
        if (token == JsonToken.VALUE_STRING) {
            return Boolean.valueOf(parser.getText());
        }
        throw new JsonParseException(parser, "Expected a boolean, got " + token, parser.getTokenLocation());
    }

    public static boolean deserializePrimitiveBoolean(JsonParser parser, DeserializationContext context) throws IOException {
        final Boolean value = deserializeBoolean(parser, context);
        return value != null && value;
    }

    public static Integer deserializeInteger(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? null : parser.getValueAsInt();
    }

    public static int deserializePrimitiveInt(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? 0 : parser.getValueAsInt();
    }

    public static Long deserializeLong(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? null : parser.getValueAsLong();
    }

    public static long deserializePrimitiveLong(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? 0L : parser.getValueAsLong();
    }

    public static Float deserializeFloat(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? null : (float) parser.getValueAsDouble();
    }

    public static Double deserializeDouble(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? null : parser.getValueAsDouble();
    }

    public static double deserializePrimitiveDouble(JsonParser parser, DeserializationContext context) throws IOException {
        return isNull(parser) ? 0d : parser.getValueAsDouble();
    }

    public static BigDecimal deserializeBigDecimal(JsonParser parser, DeserializationContext context) throws IOException {
        if (isNull(parser)) {
            return null;
        }
        return parser.getCurrentToken() == JsonToken.VALUE_STRING
                ? new BigDecimal(parser.getText()) : parser.getDecimalValue();
    }

    public static Date deserializeDate(JsonParser parser, DeserializationContext context) throws IOException {
        if (isNull(parser)) {
            return null;
        }
        final double seconds = parser.getCurrentToken() == JsonToken.VALUE_STRING
                ? Double.parseDouble(parser.getText()) : parser.getValueAsDouble();
        return new Date((long) (seconds * 1000));
    }
}
