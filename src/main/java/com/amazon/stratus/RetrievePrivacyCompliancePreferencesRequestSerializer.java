/*
 * Writes a RetrievePrivacyCompliancePreferencesRequest as a JSON object. It follows the same
 * pattern as the other serializers: a shared instance held in MODULE, and serialize writing either
 * null or braces around serializeFields. serializeFields writes eight fields in this order: keys,
 * marketplaceId, deviceId, customerId, deviceType, sessionId, locale, namespace. The request class
 * does not declare getDeviceId or getDeviceType, so those two values come through its parent
 * StratusAnonymousRequest.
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
 * Serializer implementation to serialize {@link RetrievePrivacyCompliancePreferencesRequest}
 */
public class RetrievePrivacyCompliancePreferencesRequestSerializer
        extends JsonSerializer<RetrievePrivacyCompliancePreferencesRequest> {

    /**
     * The only instance, since the constructor is private; it is shared by MODULE and by any
     * caller that serializes directly.
     */
    public static final RetrievePrivacyCompliancePreferencesRequestSerializer INSTANCE = new RetrievePrivacyCompliancePreferencesRequestSerializer();
    public static final SimpleModule MODULE = new SimpleModule(
            RetrievePrivacyCompliancePreferencesRequestSerializer.class.getName(),
            new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is assigned before this static block runs because it is declared above it.
        MODULE.addSerializer(RetrievePrivacyCompliancePreferencesRequest.class, INSTANCE);
    }

    private RetrievePrivacyCompliancePreferencesRequestSerializer() {
        // Singleton
    }

    /**
     * The serializer takes effect only on a mapper that has been passed here.
     */
    public static void register(final ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull final RetrievePrivacyCompliancePreferencesRequest input,
            final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider) throws IOException {
        // A null request is written as the JSON literal null, not as {}.
        if (input == null) {
            jsonGenerator.writeNull();
        } else {
            jsonGenerator.writeStartObject();
            serializeFields(input, jsonGenerator, serializerProvider);
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * Requires an object that is already open, as serialize provides, because field names cannot
     * be written outside one. The order here is not the order equals and compareTo use; output
     * looks like {"keys":[...],"marketplaceId":"m","deviceId":"d",...,"namespace":"n"}.
     */
    public void serializeFields(final RetrievePrivacyCompliancePreferencesRequest input, final JsonGenerator jsonGenerator,
            final SerializerProvider serializerProvider) throws IOException {
        // Serialize keys
        jsonGenerator.writeFieldName("keys");
        // The list is handed to PreferenceKeyListSerializer, which writes the value after the
        // "keys" field name.
        PreferenceKeyListSerializer.INSTANCE.serialize(input.getKeys(), jsonGenerator, serializerProvider);
        // Serialize marketplaceId
        jsonGenerator.writeFieldName("marketplaceId");
        SimpleSerializers.serializeString(input.getMarketplaceId(), jsonGenerator, serializerProvider);
        // Serialize deviceId
        jsonGenerator.writeFieldName("deviceId");
        SimpleSerializers.serializeString(input.getDeviceId(), jsonGenerator, serializerProvider);
        // Serialize customerId
        jsonGenerator.writeFieldName("customerId");
        SimpleSerializers.serializeString(input.getCustomerId(), jsonGenerator, serializerProvider);
        // Serialize deviceType
        jsonGenerator.writeFieldName("deviceType");
        SimpleSerializers.serializeString(input.getDeviceType(), jsonGenerator, serializerProvider);
        // Serialize sessionId
        jsonGenerator.writeFieldName("sessionId");
        SimpleSerializers.serializeString(input.getSessionId(), jsonGenerator, serializerProvider);
        // Serialize locale
        jsonGenerator.writeFieldName("locale");
        SimpleSerializers.serializeString(input.getLocale(), jsonGenerator, serializerProvider);

        // Serialize namespace
        jsonGenerator.writeFieldName("namespace");
        SimpleSerializers.serializeString(input.getNamespace(), jsonGenerator, serializerProvider);
    }

}
