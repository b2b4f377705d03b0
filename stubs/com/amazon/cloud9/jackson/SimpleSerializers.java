// Stand-in for the JSON helpers of the Coral client runtime (com.amazon.cloud9.jackson), which the
// registry doesn't serve. Writes the simple values of Coral models; a Date goes out as epoch
// seconds, as Coral JSON carries it.
package com.amazon.cloud9.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

public final class SimpleSerializers {

    private SimpleSerializers() {
    }

    public static void serializeString(String value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeString(value);
        }
    }

    public static void serializeBoolean(Boolean value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeBoolean(value);
        }
    }

    public static void serializePrimitiveBoolean(boolean value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeBoolean(value);
    }

    public static void serializeInteger(Integer value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeNumber(value);
        }
    }

    public static void serializePrimitiveInt(int value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeNumber(value);
    }

    public static void serializeLong(Long value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeNumber(value);
        }
    }

    public static void serializeFloat(Float value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeNumber(value);
        }
    }

    public static void serializeBigDecimal(BigDecimal value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeNumber(value);
        }
    }

    public static void serializeDate(Date value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeNumber(value.getTime() / 1000.0d);
        }
    }
}
