package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContextSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a request as a JSON object holding all ten fields in a fixed order.
 */
public class RetrieveEligibleSubscriptionOffersRequestSerializer
    extends JsonSerializer<RetrieveEligibleSubscriptionOffersRequest>
{
    /**
     * A serializer to be used if it is necessary to use this serializer as a value.
     */
    public static final RetrieveEligibleSubscriptionOffersRequestSerializer INSTANCE = new RetrieveEligibleSubscriptionOffersRequestSerializer();

    /**
     * The Jackson module that registers this serializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersRequestSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above, so it is already set when this static block runs.
        MODULE.addSerializer(RetrieveEligibleSubscriptionOffersRequest.class, INSTANCE);
    }

    /**
     * A private constructor to be used by the singleton instance.
     */
    private RetrieveEligibleSubscriptionOffersRequestSerializer()
    {
    }

    /**
     * An {@link ObjectMapper} is used to serialize Java objects into JSON.
     * An individual {@link JsonSerializer} is registered as a {@link SimpleModule}
     * with the {@link ObjectMapper} and customizes the way that the
     * {@link ObjectMapper} should serialize specific Java types.
     * 
     * @param objectMapper An {@link ObjectMapper} to register this serializer on.
     */
    public static void register(final ObjectMapper objectMapper)
    {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull final RetrieveEligibleSubscriptionOffersRequest value, final JsonGenerator jgen, final SerializerProvider provider)
        throws IOException
    {
        // A null request becomes JSON null instead of an empty object.
        if(value == null)
        {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            // serializeFields writes only name/value pairs, so the braces must come from here or
            // from an enclosing object.
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Every field name is written even when its value is null, and that field's serializer writes
     * the value. The deserializer accepts these fields in any order.
     */
    public void serializeFields(final RetrieveEligibleSubscriptionOffersRequest instance, final JsonGenerator jgen, final SerializerProvider provider)
        throws IOException
    {
        jgen.writeFieldName("filterQuery");
        QuerySerializer.INSTANCE.serialize(instance.getFilterQuery(), jgen, provider);

        jgen.writeFieldName("ipAddress");
        SimpleSerializers.serializeString(instance.getIpAddress(), jgen, provider);

        jgen.writeFieldName("customerId");
        SimpleSerializers.serializeString(instance.getCustomerId(), jgen, provider);

        jgen.writeFieldName("deviceId");
        SimpleSerializers.serializeString(instance.getDeviceId(), jgen, provider);

        jgen.writeFieldName("clientId");
        SimpleSerializers.serializeString(instance.getClientId(), jgen, provider);

        jgen.writeFieldName("customerPreferenceRequest");
        CustomerPreferenceRequestSerializer.INSTANCE.serialize(instance.getCustomerPreferenceRequest(), jgen, provider);

        jgen.writeFieldName("deviceType");
        SimpleSerializers.serializeString(instance.getDeviceType(), jgen, provider);

        jgen.writeFieldName("musicTerritory");
        SimpleSerializers.serializeString(instance.getMusicTerritory(), jgen, provider);

        jgen.writeFieldName("musicRequestIdentityContext");
        MusicRequestIdentityContextSerializer.INSTANCE.serialize(instance.getMusicRequestIdentityContext(), jgen, provider);

        jgen.writeFieldName("requestConfig");
        RequestConfigSerializer.INSTANCE.serialize(instance.getRequestConfig(), jgen, provider);

    }
}
