/*
 * Writes an UpdatePreferencesRequest with Jackson's streaming generator. serialize adds the object
 * braces around serializeFields. serializeFields writes the four string members in a fixed order
 * and then hands the preferences map to PreferenceMapSerializer. MODULE binds the single INSTANCE
 * to the request type for register.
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

/**
 * Writes a UpdatePreferencesRequest as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class UpdatePreferencesRequestSerializer extends JsonSerializer<UpdatePreferencesRequest> {

  /**
   * The constructor is private, so MODULE and other code share this single instance.
   */
  public static final UpdatePreferencesRequestSerializer INSTANCE = new UpdatePreferencesRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule(UpdatePreferencesRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // The binding runs during class initialization, so MODULE is complete before register can be
    // called.
    MODULE.addSerializer(UpdatePreferencesRequest.class, INSTANCE);
  }

  private UpdatePreferencesRequestSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final UpdatePreferencesRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null request becomes JSON null, and no braces are written.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * This writes no braces, so the generator must already be inside an open object. The order of
   * the calls fixes the order of members in the output.
   */
  public void serializeFields(final UpdatePreferencesRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("deviceType");
    SimpleSerializers.serializeString(object.getDeviceType(), generator, context);
    generator.writeFieldName("customerId");
    SimpleSerializers.serializeString(object.getCustomerId(), generator, context);
    generator.writeFieldName("deviceId");
    SimpleSerializers.serializeString(object.getDeviceId(), generator, context);
    generator.writeFieldName("namespace");
    SimpleSerializers.serializeString(object.getNamespace(), generator, context);
    generator.writeFieldName("preferences");
    // The map is passed even when it is null, so PreferenceMapSerializer decides how a null map is
    // written.
    PreferenceMapSerializer.INSTANCE.serialize(object.getPreferences(), generator, context);
  }
}
