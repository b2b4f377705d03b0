/*
 * Writes a Period as a JSON object with timeInterval then numberOfIntervals, or as a JSON null for
 * a null reference. serialize opens and closes the object, and serializeFields emits only the two
 * pairs, so it can also be used inside an object the caller has already started. MODULE registers
 * INSTANCE with Jackson.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PeriodSerializer extends JsonSerializer<Period> {
    public static final PeriodSerializer INSTANCE = new PeriodSerializer();

    /**
     * INSTANCE is declared above, so static initialization has already set it when this module
     * captures it.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.PeriodSerializer",
            new Version(1, 0, 0, null, null, null)).addSerializer(Period.class, INSTANCE);

    private PeriodSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull Period value, final JsonGenerator jgen,
            final SerializerProvider provider) throws IOException {
        if(value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    public void serializeFields(final Period value, final JsonGenerator jgen,
            final SerializerProvider provider) throws IOException {
        jgen.writeFieldName("timeInterval");
        SimpleSerializers.serializeString(value.getTimeInterval(), jgen, provider);
        jgen.writeFieldName("numberOfIntervals");
        SimpleSerializers.serializeInteger(value.getNumberOfIntervals(), jgen, provider);
    }
}
