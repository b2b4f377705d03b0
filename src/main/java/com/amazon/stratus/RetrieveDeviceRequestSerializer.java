/*
 * Writes a RetrieveDeviceRequest with Jackson's streaming generator. serialize writes null for a
 * null request, and otherwise writes the object braces around serializeFields. serializeFields
 * writes five string members in a fixed order: deviceType, targetDeviceType, targetDeviceId,
 * customerId, deviceId. serializeFields writes no braces, so a caller that uses it directly must
 * already have an object open.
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
 * Writes a RetrieveDeviceRequest as a JSON object with the calling and the target device. Every field name is written, a null value as JSON null.
 */
public class RetrieveDeviceRequestSerializer extends JsonSerializer<RetrieveDeviceRequest> {

  /**
   * The constructor is private, so this shared instance is the one MODULE binds.
   */
  public static final RetrieveDeviceRequestSerializer INSTANCE = new RetrieveDeviceRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule(RetrieveDeviceRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // The binding runs during class initialization, before register can use MODULE.
    MODULE.addSerializer(RetrieveDeviceRequest.class, INSTANCE);
  }

  private RetrieveDeviceRequestSerializer() {
  }

  /**
   * After this call, the mapper uses INSTANCE for RetrieveDeviceRequest values.
   */
  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull RetrieveDeviceRequest object, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    if (object == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartObject();
      serializeFields(object, jgen, provider);
      jgen.writeEndObject();
    }
  }

  /**
   * The order of the calls fixes the order of members in the output. Each field name is written
   * before its value, and the writing of the value is left to SimpleSerializers.serializeString.
   */
  public void serializeFields(RetrieveDeviceRequest value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    jgen.writeFieldName("deviceType");
    SimpleSerializers.serializeString(value.getDeviceType(), jgen, provider);
    jgen.writeFieldName("targetDeviceType");
    SimpleSerializers.serializeString(value.getTargetDeviceType(), jgen, provider);
    jgen.writeFieldName("targetDeviceId");
    SimpleSerializers.serializeString(value.getTargetDeviceId(), jgen, provider);
    jgen.writeFieldName("customerId");
    SimpleSerializers.serializeString(value.getCustomerId(), jgen, provider);
    jgen.writeFieldName("deviceId");
    SimpleSerializers.serializeString(value.getDeviceId(), jgen, provider);
  }
}
