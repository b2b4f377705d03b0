/*
 * Writes an IsAccountValidRequest as one flat JSON object with a fixed set of five fields,
 * including three that come from the base request. A shared instance and a module mapping the type
 * to it are built at class load, and register adds that module to a given ObjectMapper. serialize
 * handles null and the braces, while serializeFields writes only the name/value pairs.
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
import javax.annotation.Nonnull;

public class IsAccountValidRequestSerializer extends JsonSerializer<IsAccountValidRequest> {

    /**
     * The private constructor makes this the only instance; it holds no state and is the one
     * MODULE maps to.
     */
    public static final IsAccountValidRequestSerializer INSTANCE = new IsAccountValidRequestSerializer();
    public static final SimpleModule MODULE =
        new SimpleModule(IsAccountValidRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addSerializer(IsAccountValidRequest.class, IsAccountValidRequestSerializer.INSTANCE);
    }

    /** This is a singleton, constructor is private */
    private IsAccountValidRequestSerializer() {
    }

    /**
     * After this call the mapper uses INSTANCE whenever it serializes an IsAccountValidRequest.
     */
    public static void register(final ObjectMapper objectMapper) {
        objectMapper.registerModule(IsAccountValidRequestSerializer.MODULE);
    }

    @Override
    public final void serialize(@CheckForNull final IsAccountValidRequest object,
            @Nonnull final JsonGenerator generator, @Nonnull final SerializerProvider context) throws IOException {
        if (object == null) {
            // A null request is written as a JSON null rather than as an empty object.
            generator.writeNull();
        } else {
            generator.writeStartObject();
            // The braces are written here, so serializeFields assumes an object is already open
            // and must not be called on its own at the top level.
            serializeFields(object, generator, context);
            generator.writeEndObject();
        }
    }

    /**
     * Writes every field in a fixed order, ipAddress first and deviceId last, with a null value
     * passed to SimpleSerializers in the same way as a set one; deviceType, customerId and
     * deviceId come from getters inherited from the base request. Output order follows the order
     * of these calls.
     */
    public void serializeFields(final IsAccountValidRequest object,
            @Nonnull final JsonGenerator generator, @Nonnull final SerializerProvider context) throws IOException {
        // serialize each of its relevant data elements
        generator.writeFieldName("ipAddress");
        SimpleSerializers.serializeString(object.getIpAddress(), generator, context);
        generator.writeFieldName("deviceType");
        SimpleSerializers.serializeString(object.getDeviceType(), generator, context);
        generator.writeFieldName("customerId");
        SimpleSerializers.serializeString(object.getCustomerId(), generator, context);
        generator.writeFieldName("verbose");
        SimpleSerializers.serializeBoolean(object.isVerbose(), generator, context);
        generator.writeFieldName("deviceId");
        SimpleSerializers.serializeString(object.getDeviceId(), generator, context);
    }

}
