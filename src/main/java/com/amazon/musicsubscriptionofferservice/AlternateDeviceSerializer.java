/*
 * Writes AlternateDevice to JSON by hand. serialize emits the braces and delegates to
 * serializeFields, which writes deviceId and then deviceType through SimpleSerializers.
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
 * Writes a AlternateDevice as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class AlternateDeviceSerializer extends JsonSerializer<AlternateDevice> {

  /**
   * Single shared instance; MODULE registers it for AlternateDevice, and
   * AlternateDevicesSerializer calls it directly for each element.
   */
  public static final AlternateDeviceSerializer INSTANCE = new AlternateDeviceSerializer();

  public static final SimpleModule MODULE = new SimpleModule(AlternateDeviceSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(AlternateDevice.class, INSTANCE);
  }

  private AlternateDeviceSerializer() {
  }

  @Override
  public void serialize(final AlternateDevice object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null device becomes JSON null, which is also how null list elements end up written.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the two name and value pairs, without braces, so the caller must already have
   * opened an object; this lets the fields be embedded in an enclosing object.
   */
  public void serializeFields(final AlternateDevice object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("deviceId");
    SimpleSerializers.serializeString(object.getDeviceId(), generator, context);
    generator.writeFieldName("deviceType");
    SimpleSerializers.serializeString(object.getDeviceType(), generator, context);
  }
}
