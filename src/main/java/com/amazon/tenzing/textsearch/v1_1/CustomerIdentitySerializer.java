/*
 * Turns a CustomerIdentity into JSON for Jackson. serialize handles null and the object braces,
 * and serializeFields writes the five string fields in a fixed order through SimpleSerializers. A
 * module holding the single instance lets register add it to an ObjectMapper, after which the
 * mapper uses it for this type.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a CustomerIdentity as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class CustomerIdentitySerializer extends JsonSerializer<CustomerIdentity> {

  /**
   * The constructor is private, so this one instance is shared by the module and by direct
   * callers.
   */
  public static final CustomerIdentitySerializer INSTANCE = new CustomerIdentitySerializer();

  /**
   * INSTANCE is declared above the static block that adds it here; because static initializers run
   * in textual order, it is already set when added.
   */
  public static final SimpleModule MODULE = new SimpleModule(CustomerIdentitySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(CustomerIdentity.class, INSTANCE);
  }

  private CustomerIdentitySerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final CustomerIdentity object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only name/value pairs, so callers must have opened an object first. The object must be
   * non-null because its getters are called directly.
   */
  public void serializeFields(final CustomerIdentity object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // Each name is written before its value is handed to the helper, so the five names always
    // appear in this order whichever values are set.
    generator.writeFieldName("customerId");
    SimpleSerializers.serializeString(object.getCustomerId(), generator, context);
    generator.writeFieldName("deviceId");
    SimpleSerializers.serializeString(object.getDeviceId(), generator, context);
    generator.writeFieldName("deviceType");
    SimpleSerializers.serializeString(object.getDeviceType(), generator, context);
    generator.writeFieldName("sessionId");
    SimpleSerializers.serializeString(object.getSessionId(), generator, context);
    generator.writeFieldName("musicRequestIdentityContextToken");
    SimpleSerializers.serializeString(object.getMusicRequestIdentityContextToken(), generator, context);
  }
}
