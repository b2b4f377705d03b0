/*
 * Writes the identity context as a JSON object with customerId, deviceId, deviceType and
 * marketplaceId, always in that order. These are the same names the deserializer reads. A module
 * carries INSTANCE so register can install it in any ObjectMapper.
 */
package com.amazon.musicidentityservice.shared.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a MusicRequestIdentityContext as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class MusicRequestIdentityContextSerializer extends JsonSerializer<MusicRequestIdentityContext> {

  public static final MusicRequestIdentityContextSerializer INSTANCE = new MusicRequestIdentityContextSerializer();

  /**
   * Filled by the static block at class load, so by the time register passes it to a mapper it
   * already maps MusicRequestIdentityContext to INSTANCE.
   */
  public static final SimpleModule MODULE = new SimpleModule(MusicRequestIdentityContextSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(MusicRequestIdentityContext.class, INSTANCE);
  }

  private MusicRequestIdentityContextSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final MusicRequestIdentityContext object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null object becomes a JSON null rather than an empty object, which the deserializer reads
    // back as null.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only names and values, with no braces, so the generator must already be inside an
   * object: serialize opens and closes it here, and any other caller must do so itself. Each name
   * is written before its value because a generator inside an object needs a field name before
   * every value.
   */
  public void serializeFields(final MusicRequestIdentityContext object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("customerId");
    SimpleSerializers.serializeString(object.getCustomerId(), generator, context);
    generator.writeFieldName("deviceId");
    SimpleSerializers.serializeString(object.getDeviceId(), generator, context);
    generator.writeFieldName("deviceType");
    SimpleSerializers.serializeString(object.getDeviceType(), generator, context);
    generator.writeFieldName("marketplaceId");
    SimpleSerializers.serializeString(object.getMarketplaceId(), generator, context);
  }
}
