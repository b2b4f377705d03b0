/*
 * Writes a RetrievePreferencesRequest to JSON through Jackson, using one shared serializer
 * instance that is packed into a SimpleModule so a mapper can pick it up through register.
 * serialize handles the null case and the object braces. serializeFields writes the five request
 * fields in a fixed order, handing strings to SimpleSerializers and the key list to
 * PreferenceKeyListSerializer.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Serializer implementation to serialize {@link RetrievePreferencesRequest}
 */
public class RetrievePreferencesRequestSerializer extends JsonSerializer<RetrievePreferencesRequest> {

    public static final RetrievePreferencesRequestSerializer INSTANCE = new RetrievePreferencesRequestSerializer();
    /**
     * The module is named after this class and carries version 1.0.0, with no snapshot, group or
     * artifact parts.
     */
    public static final SimpleModule MODULE = new SimpleModule(RetrievePreferencesRequestSerializer.class.getName(),
            new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already built when this runs;
        // moving the INSTANCE declaration below this block would hand the module null.
        MODULE.addSerializer(RetrievePreferencesRequest.class, INSTANCE);
    }

    private RetrievePreferencesRequestSerializer() {
        // Singleton class
    }

    /**
     * Each mapper that should use this serializer has to be passed here once; the mapper then uses
     * it for RetrievePreferencesRequest values.
     */
    public static void register(final ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull final RetrievePreferencesRequest input,
            final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider) throws IOException {
        // A null request becomes the JSON literal null rather than an empty object.
        if (input == null) {
            jsonGenerator.writeNull();
        } else {
            jsonGenerator.writeStartObject();
            serializeFields(input, jsonGenerator, serializerProvider);
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * Writes field names and values only, with no braces, so a caller must already have opened an
     * object, as serialize does. The output order is deviceType, customerId, namespace, keys,
     * deviceId, for example
     * {"deviceType":"t","customerId":"c","namespace":"n","keys":[...],"deviceId":"d"}.
     */
    public void serializeFields(final RetrievePreferencesRequest input, final JsonGenerator jsonGenerator,
            final SerializerProvider serializerProvider) throws IOException {
        // Serialize deviceType
        jsonGenerator.writeFieldName("deviceType");
        SimpleSerializers.serializeString(input.getDeviceType(), jsonGenerator, serializerProvider);
        // Serialize customerId
        jsonGenerator.writeFieldName("customerId");
        SimpleSerializers.serializeString(input.getCustomerId(), jsonGenerator, serializerProvider);
        // Serialize namespace
        jsonGenerator.writeFieldName("namespace");
        SimpleSerializers.serializeString(input.getNamespace(), jsonGenerator, serializerProvider);
        // Serialize keys
        jsonGenerator.writeFieldName("keys");
        PreferenceKeyListSerializer.INSTANCE.serialize(input.getKeys(), jsonGenerator, serializerProvider);
        // Serialize deviceId
        jsonGenerator.writeFieldName("deviceId");
        SimpleSerializers.serializeString(input.getDeviceId(), jsonGenerator, serializerProvider);
    }

}
