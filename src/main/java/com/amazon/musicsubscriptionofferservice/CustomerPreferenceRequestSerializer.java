/*
 * Writes a CustomerPreferenceRequest as a JSON object holding requireCop and customerPreferences,
 * and offers its single instance inside a SimpleModule for registration with an ObjectMapper.
 * serialize owns the braces and the null case, while serializeFields writes only the name/value
 * pairs and hands the nested value to CustomerPreferencesSerializer.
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

public class CustomerPreferenceRequestSerializer
    extends JsonSerializer<CustomerPreferenceRequest>
{

    public static final CustomerPreferenceRequestSerializer INSTANCE = new CustomerPreferenceRequestSerializer();
    public static final SimpleModule MODULE = new SimpleModule(CustomerPreferenceRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CustomerPreferenceRequest.class, INSTANCE);
    }

    private CustomerPreferenceRequestSerializer() {

    }

    @Override
    public final void serialize(@CheckForNull CustomerPreferenceRequest object, JsonGenerator jgen, SerializerProvider serializerProvider)
        throws IOException
    {
        // A null request becomes JSON null rather than an empty object, matching what the
        // deserializer returns for null.
        if (object == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(object, jgen, serializerProvider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes no braces, so the caller must already have opened an object. Both fields are always
     * written; a null customerPreferences comes out as JSON null through the nested serializer's
     * null branch.
     */
    public void serializeFields(CustomerPreferenceRequest object, JsonGenerator jgen, SerializerProvider serializerProvider)
        throws IOException
    {
        jgen.writeFieldName("requireCop");
        SimpleSerializers.serializeBoolean(object.isRequireCop(), jgen, serializerProvider);
        jgen.writeFieldName("customerPreferences");
        CustomerPreferencesSerializer.INSTANCE.serialize(object.getCustomerPreferences(), jgen, serializerProvider);
    }

}
