/*
 * Jackson serializer that writes a GetPlaybackTokenRequest as a JSON object with customerInfo,
 * customerId and deviceToken in that order. The nested objects are written by calling the
 * CustomerInfo and DeviceToken serializer instances directly rather than by looking them up
 * through the provider. register installs this serializer's module on a mapper.
 */
package com.amazon.dmvideodeliveryservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetPlaybackTokenRequestSerializer extends JsonSerializer<GetPlaybackTokenRequest> {
    /**
     * Created before the static block runs, so the value registered in MODULE is never null.
     */
    public static final GetPlaybackTokenRequestSerializer INSTANCE = new GetPlaybackTokenRequestSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.dmvideodeliveryservice.GetPlaybackTokenRequestSerializer", new Version(1, 0, 0, null, null, null));
    
    static {
        MODULE.addSerializer(GetPlaybackTokenRequest.class, INSTANCE);
    }

    private GetPlaybackTokenRequestSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final GetPlaybackTokenRequest value,
        final JsonGenerator jsonGen, final SerializerProvider serializers) throws IOException {
        // A null request becomes JSON null.
        if (value == null) {
            jsonGen.writeNull();
        } else {
            jsonGen.writeStartObject();
            serializeFields(value, jsonGen, serializers);
            jsonGen.writeEndObject();
        }
    }

    public void serializeFields(final GetPlaybackTokenRequest value,
        final JsonGenerator jsonGen, final SerializerProvider serializers)
        throws IOException {
        jsonGen.writeFieldName("customerInfo");
        // Direct call, so no serializer for CustomerInfo has to be registered; a null customerInfo
        // becomes "customerInfo": null, because that serialize writes null.
        CustomerInfoSerializer.INSTANCE.serialize(value.getCustomerInfo(), jsonGen, serializers);
        jsonGen.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), jsonGen, serializers);
        jsonGen.writeFieldName("deviceToken");
        // Called the same way as for customerInfo; a null deviceToken becomes JSON null under its
        // key.
        DeviceTokenSerializer.INSTANCE.serialize(value.getDeviceToken(), jsonGen, serializers);
    }

    /**
     * Adds only this class's module; the nested types need no module, because they are written
     * through direct calls.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }
}
