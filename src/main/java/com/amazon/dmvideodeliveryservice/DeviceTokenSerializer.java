/*
 * Jackson serializer that writes a DeviceToken as a JSON object holding deviceId and then
 * deviceTypeId. It offers one shared instance and a module mapping DeviceToken to it. serialize
 * handles null and the braces, and serializeFields emits the two pairs so that other serializers
 * can inline them.
 */
package com.amazon.dmvideodeliveryservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class DeviceTokenSerializer extends JsonSerializer<DeviceToken> {
    /**
     * Must stay above the static block; static initializers run in textual order, and the instance
     * has to exist before it is added to MODULE.
     */
    public static final DeviceTokenSerializer INSTANCE = new DeviceTokenSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.dmvideodeliveryservice.DeviceTokenSerializer", new Version(1, 0, 0, null, null, null));
    
    static {
        MODULE.addSerializer(DeviceToken.class, INSTANCE);
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DeviceTokenSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final DeviceToken value,
        final JsonGenerator jsonGen, final SerializerProvider serializers) throws IOException {
        // A null token is written as JSON null.
        if (value == null) {
            jsonGen.writeNull();
        } else {
            jsonGen.writeStartObject();
            serializeFields(value, jsonGen, serializers);
            jsonGen.writeEndObject();
        }
    }

    /**
     * Emits fields without braces; the caller owns the surrounding object.
     */
    public void serializeFields(final DeviceToken value,
        final JsonGenerator jsonGen, final SerializerProvider serializers)
        throws IOException {
        jsonGen.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), jsonGen, serializers);
        jsonGen.writeFieldName("deviceTypeId");
        SimpleSerializers.serializeString(value.getDeviceTypeId(), jsonGen, serializers);
    }
}
