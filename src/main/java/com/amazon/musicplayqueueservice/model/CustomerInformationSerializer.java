package com.amazon.musicplayqueueservice.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes CustomerInformation as a JSON object with deviceId, deviceType and customerId in that
 * fixed order.
 */
public class CustomerInformationSerializer extends JsonSerializer<CustomerInformation> {

    public static final CustomerInformationSerializer INSTANCE = new CustomerInformationSerializer();

    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.musicplayqueueservice.model.CustomerInformationSerializer",
            new Version(1, 0, 0, null, null, null));

    static {
        // Registering MODULE on an ObjectMapper routes CustomerInformation values through
        // INSTANCE.
        MODULE.addSerializer(CustomerInformation.class, INSTANCE);
    }

    private CustomerInformationSerializer() {
    }

    /**
     * Serializes a {@link CustomerInformation} object.
     *
     * @param value {@link CustomerInformation} object
     * @param generator {@link JsonGenerator}
     * @param provider {@link SerializerProvider}
     * @throws IOException
     * @throws JsonProcessingException
     */
    @Override
    public final void serialize(@CheckForNull final CustomerInformation value, final JsonGenerator generator,
            final SerializerProvider provider) throws IOException {
        if (value == null) {
            // A null value is written as JSON null, not as an object with null fields.
            generator.writeNull();
        } else {
            generator.writeStartObject();
            // serializeFields writes only names and values. The start and end of the object must
            // come from the caller, as they do here.
            serializeFields(value, generator, provider);
            generator.writeEndObject();
        }
    }

    /**
     * Serializes the individual fields of a {@link CustomerInformation} object.
     *
     * @param value {@link CustomerInformation} object
     * @param generator {@link JsonGenerator}
     * @param provider {@link SerializerProvider}
     * @throws IOException
     * @throws JsonProcessingException
     */
    public void serializeFields(final CustomerInformation value, final JsonGenerator generator,
            final SerializerProvider provider) throws IOException {
        //field deviceId
        generator.writeFieldName("deviceId");
        // All three fields are written on every call, including when a value is null. The subclass
        // fields come before the base field customerId.
        SimpleSerializers.serializeString(value.getDeviceId(), generator, provider);

        //field deviceType
        generator.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), generator, provider);

        //field customerId
        generator.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), generator, provider);

    }
}
