// Stand-in for com.amazon.cloud9.jackson.SimpleDeserializers (the maker's Jackson helper library),
// which the registry doesn't serve. Written from its callers: each helper reads the scalar value
// at the parser's current token and leaves the parser on it; JSON null gives null (or the
// primitive's zero value).
package com.amazon.cloud9.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

public final class SimpleDeserializers {
    private SimpleDeserializers() {
    }

    private static boolean isNull(JsonParser p) {
        return p.getCurrentToken() == JsonToken.VALUE_NULL;
    }

    public static String deserializeString(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? null : p.getValueAsString();
    }

    public static Boolean deserializeBoolean(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (isNull(p)) {
            return null;
        }
        JsonToken t = p.getCurrentToken();
        if (t == JsonToken.VALUE_STRING) {
            return Boolean.valueOf(p.getText().trim());
        }
        return p.getValueAsBoolean();
    }

    public static boolean deserializePrimitiveBoolean(JsonParser p, DeserializationContext ctxt) throws IOException {
        Boolean value = deserializeBoolean(p, ctxt);
        return value != null && value;
    }

    public static Integer deserializeInteger(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? null : p.getValueAsInt();
    }

    public static int deserializePrimitiveInt(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? 0 : p.getValueAsInt();
    }

    public static Long deserializeLong(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? null : p.getValueAsLong();
    }

    public static long deserializePrimitiveLong(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? 0L : p.getValueAsLong();
    }

    public static Float deserializeFloat(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? null : (float) p.getValueAsDouble();
    }

    public static Double deserializeDouble(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? null : p.getValueAsDouble();
    }

    public static double deserializePrimitiveDouble(JsonParser p, DeserializationContext ctxt) throws IOException {
        return isNull(p) ? 0.0d : p.getValueAsDouble();
    }

    public static BigDecimal deserializeBigDecimal(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (isNull(p)) {
            return null;
        }
        return p.getCurrentToken() == JsonToken.VALUE_STRING ? new BigDecimal(p.getText().trim()) : p.getDecimalValue();
    }

    /** A date is read as seconds since the epoch (as SimpleSerializers writes it). */
    public static Date deserializeDate(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (isNull(p)) {
            return null;
        }
        return new Date(Math.round(p.getValueAsDouble() * 1000.0d));
    }
}
