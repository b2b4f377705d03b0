/*
 * Writes a CustomerPreferences as a JSON object with "cop" then "lop", and offers its single
 * instance inside a SimpleModule. serialize handles null and the braces, and serializeFields
 * writes the pairs, which is how the request serializer embeds this object.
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

public class CustomerPreferencesSerializer
    extends JsonSerializer<CustomerPreferences>
{

    public static final CustomerPreferencesSerializer INSTANCE = new CustomerPreferencesSerializer();
    public static final SimpleModule MODULE = new SimpleModule(CustomerPreferencesSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CustomerPreferences.class, INSTANCE);
    }

    private CustomerPreferencesSerializer() {

    }

    @Override
    public final void serialize(@CheckForNull CustomerPreferences object, JsonGenerator jgen, SerializerProvider serializerProvider)
        throws IOException
    {
        // JSON null for a null object, which the deserializer reads back as null.
        if (object == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(object, jgen, serializerProvider);
            jgen.writeEndObject();
        }
    }

    /**
     * Expects an already opened object. Both names are always written, even when a value is null;
     * the value itself is passed to SimpleSerializers.serializeString.
     */
    public void serializeFields(CustomerPreferences object, JsonGenerator jgen, SerializerProvider serializerProvider)
        throws IOException
    {
        jgen.writeFieldName("cop");
        SimpleSerializers.serializeString(object.getCop(), jgen, serializerProvider);
        jgen.writeFieldName("lop");
        SimpleSerializers.serializeString(object.getLop(), jgen, serializerProvider);
    }

}
