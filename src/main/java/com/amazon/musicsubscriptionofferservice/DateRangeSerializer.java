/*
 * Writes a DateRange as a JSON object with "to" before "from", each written by
 * SimpleSerializers.serializeDate, and offers its single instance inside a SimpleModule. serialize
 * owns null handling and the braces, and serializeFields writes the pairs.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class DateRangeSerializer
    extends JsonSerializer<DateRange>
{

    public static final DateRangeSerializer INSTANCE = new DateRangeSerializer();
    public static final SimpleModule MODULE = new SimpleModule(DateRangeSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(DateRange.class, INSTANCE);
    }

    private DateRangeSerializer() {

    }

    @Override
    public final void serialize(@CheckForNull DateRange object, JsonGenerator jgen, SerializerProvider serializerProvider)
        throws IOException
    {
        // A null range becomes JSON null, which the deserializer turns back into null.
        if (object == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(object, jgen, serializerProvider);
            jgen.writeEndObject();
        }
    }

    /**
     * Needs an object already opened by the caller. Both names are always written, and the field
     * order matches the one used by equals and compareTo.
     */
    public void serializeFields(DateRange object, JsonGenerator jgen, SerializerProvider serializerProvider)
        throws IOException
    {
        jgen.writeFieldName("to");
        SimpleSerializers.serializeDate(object.getTo(), jgen, serializerProvider);
        jgen.writeFieldName("from");
        SimpleSerializers.serializeDate(object.getFrom(), jgen, serializerProvider);
    }

}
