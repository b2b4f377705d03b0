/*
 * Writes a RetrieveCapabilityRequest as one JSON object for Jackson. The object has three
 * inherited string fields followed by the capability-type list, e.g.
 * {"deviceType":..,"customerId":..,"deviceId":..,"capabilityTypes":[..]}. serialize opens and
 * closes the object. serializeFields writes the pairs in a fixed order. It is reached through
 * MODULE on an ObjectMapper or through INSTANCE.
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
 * Writes a RetrieveCapabilityRequest as a JSON object. Every field name is written, a null value as JSON null.
 */
public class RetrieveCapabilityRequestSerializer extends JsonSerializer<RetrieveCapabilityRequest> {

  /**
   * Stateless shared instance, used by MODULE.
   */
  public static final RetrieveCapabilityRequestSerializer INSTANCE = new RetrieveCapabilityRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule(RetrieveCapabilityRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // INSTANCE is set before this block runs, so the module holds a real serializer.
    MODULE.addSerializer(RetrieveCapabilityRequest.class, INSTANCE);
  }

  private RetrieveCapabilityRequestSerializer() {
  }

  public static void register(ObjectMapper mapper) {
    // Register on a mapper before writing this request with it.
    mapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull RetrieveCapabilityRequest object, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    // A null request is written as JSON null with no braces.
    if (object == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartObject();
      serializeFields(object, jgen, provider);
      jgen.writeEndObject();
    }
  }

  /**
   * Writes field/value pairs only; the caller must already have opened an object and must close it
   * afterwards.
   */
  public void serializeFields(RetrieveCapabilityRequest value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    jgen.writeFieldName("deviceType");
    // The deviceType, customerId and deviceId getters are inherited from the base request.
    SimpleSerializers.serializeString(value.getDeviceType(), jgen, provider);
    jgen.writeFieldName("customerId");
    SimpleSerializers.serializeString(value.getCustomerId(), jgen, provider);
    jgen.writeFieldName("deviceId");
    SimpleSerializers.serializeString(value.getDeviceId(), jgen, provider);
    jgen.writeFieldName("capabilityTypes");
    // The list is written by DeviceCapabilitiesSerializer, which is not registered here.
    DeviceCapabilitiesSerializer.INSTANCE.serialize(value.getCapabilityTypes(), jgen, provider);
  }
}
