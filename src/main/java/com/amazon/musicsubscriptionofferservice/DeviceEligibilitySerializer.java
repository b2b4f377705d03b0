/*
 * Writes a DeviceEligibility as JSON for Jackson. serialize handles null and the object braces,
 * while serializeFields writes deviceType and then eligible through SimpleSerializers. MODULE
 * registers the shared INSTANCE.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a DeviceEligibility as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class DeviceEligibilitySerializer extends JsonSerializer<DeviceEligibility> {

  public static final DeviceEligibilitySerializer INSTANCE = new DeviceEligibilitySerializer();

  public static final SimpleModule MODULE = new SimpleModule(DeviceEligibilitySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Comes after INSTANCE's initializer in the file, so a non-null serializer is registered.
    MODULE.addSerializer(DeviceEligibility.class, INSTANCE);
  }

  private DeviceEligibilitySerializer() {
  }

  @Override
  public void serialize(final DeviceEligibility object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // Null becomes JSON null here, so serializeFields never calls getters on a null object.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes no braces, so a caller must open the object before calling and close it after, as
   * serialize does. Output is {"deviceType":…,"eligible":…} in that fixed order.
   */
  public void serializeFields(final DeviceEligibility object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("deviceType");
    SimpleSerializers.serializeString(object.getDeviceType(), generator, context);
    generator.writeFieldName("eligible");
    SimpleSerializers.serializeBoolean(object.isEligible(), generator, context);
  }
}
