/*
 * Writes a GetDeviceListRequest as a JSON object holding the allowed parental controls, the
 * voice-initiated flag and the customer information. serialize writes null or wraps the output of
 * serializeFields in braces, and serializeFields emits the three name/value pairs in fixed order
 * through the nested serializers. The single INSTANCE is added to MODULE at class load, and
 * register attaches that module to an ObjectMapper.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicplayqueueservice.model.CustomerInformationSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetDeviceListRequestSerializer
    extends JsonSerializer<GetDeviceListRequest>
{

    /**
     * Sole instance behind a private constructor. It carries no state between calls.
     */
    public final static GetDeviceListRequestSerializer INSTANCE = new GetDeviceListRequestSerializer();
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.GetDeviceListRequestSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are initialized, because static initializers execute in
        // source order.
        MODULE.addSerializer(GetDeviceListRequest.class, INSTANCE);
    }

    private GetDeviceListRequestSerializer() {
        ;
    }

    public static void register(final ObjectMapper objectMapper) {
        // After this call, the mapper writes every GetDeviceListRequest through INSTANCE.
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(
        @CheckForNull
        final GetDeviceListRequest value,
        final JsonGenerator jgen,
        final SerializerProvider provider)
        throws IOException
    {
        // A null request is written as JSON null, and no object is opened.
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            this.serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Expects the surrounding object to be open already. Each field name is written
     * unconditionally, so null nested values are left to their own serializers.
     */
    public void serializeFields(final GetDeviceListRequest value, final JsonGenerator jgen, final SerializerProvider provider)
        throws IOException
    {
        jgen.writeFieldName("allowedParentalControls");
        AllowedParentalControlsSerializer.INSTANCE.serialize(value.getAllowedParentalControls(), jgen, provider);
        jgen.writeFieldName("isVoiceInitiatedRequest");
        // The primitive boolean always produces true or false.
        SimpleSerializers.serializePrimitiveBoolean(value.isIsVoiceInitiatedRequest(), jgen, provider);
        jgen.writeFieldName("customerInfo");
        CustomerInformationSerializer.INSTANCE.serialize(value.getCustomerInfo(), jgen, provider);
    }

}
