/*
 * Writes an UpdateDeviceRequest as a JSON object with Jackson. serialize handles a null value and
 * the surrounding braces. serializeFields writes eight named fields: three declared on the request
 * and five read through inherited getters. MODULE binds the shared INSTANCE to the type, and
 * register adds MODULE to an ObjectMapper.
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
import java.util.List;

import javax.annotation.CheckForNull;

public class UpdateDeviceRequestSerializer extends JsonSerializer<UpdateDeviceRequest> {
  public static final UpdateDeviceRequestSerializer INSTANCE = new UpdateDeviceRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.UpdateDeviceRequestSerializer",
      new Version(1, 0, 0, null, null, null));
  static {
    // INSTANCE is declared above, so it is already set when it is bound here.
    MODULE.addSerializer(UpdateDeviceRequest.class, INSTANCE);
  }

  private UpdateDeviceRequestSerializer() {
  }

  public static void register(ObjectMapper objectMapper) {
    objectMapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull UpdateDeviceRequest value, JsonGenerator generator, SerializerProvider provider) throws IOException {
    if (value == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(value, generator, provider);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only names and values, so a caller using it directly must open and close the object, as
   * serialize does.
   */
  public void serializeFields(UpdateDeviceRequest value, JsonGenerator generator, SerializerProvider provider)
    throws IOException {
    // All eight fields are written in this fixed order even when a value is null; how a null looks
    // is up to the value serializers.
    generator.writeFieldName("capabilitiesToGrant");
    JsonSerializer<List<java.lang.String>> capabilitiesToGrantSerializer = DeviceCapabilitiesSerializer.INSTANCE;
    capabilitiesToGrantSerializer.serialize(value.getCapabilitiesToGrant(), generator, provider);
    generator.writeFieldName("deviceType");
    SimpleSerializers.serializeString(value.getDeviceType(), generator, provider);
    generator.writeFieldName("deviceName");
    SimpleSerializers.serializeString(value.getDeviceName(), generator, provider);
    generator.writeFieldName("targetDeviceType");
    SimpleSerializers.serializeString(value.getTargetDeviceType(), generator, provider);
    generator.writeFieldName("targetDeviceId");
    SimpleSerializers.serializeString(value.getTargetDeviceId(), generator, provider);
    generator.writeFieldName("customerId");
    SimpleSerializers.serializeString(value.getCustomerId(), generator, provider);
    generator.writeFieldName("deviceId");
    SimpleSerializers.serializeString(value.getDeviceId(), generator, provider);
    generator.writeFieldName("capabilitiesToRevoke");
    // Both capability lists are written by the same DeviceCapabilitiesSerializer instance.
    JsonSerializer<List<java.lang.String>> capabilitiesToRevokeSerializer = capabilitiesToGrantSerializer;
    capabilitiesToRevokeSerializer.serialize(value.getCapabilitiesToRevoke(), generator, provider);
  }
}
