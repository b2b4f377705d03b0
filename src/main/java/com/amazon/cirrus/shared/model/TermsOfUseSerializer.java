/*
 * Writes TermsOfUse to JSON for Jackson: serialize wraps serializeFields in object start and end,
 * and serializeFields emits the three fields in fixed order through the shared string writer.
 * MODULE carries the single INSTANCE, and register adds it to a mapper.
 */
package com.amazon.cirrus.shared.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a TermsOfUse as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class TermsOfUseSerializer extends JsonSerializer<TermsOfUse> {

  public static final TermsOfUseSerializer INSTANCE = new TermsOfUseSerializer();

  public static final SimpleModule MODULE = new SimpleModule(TermsOfUseSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Runs after INSTANCE is assigned, as static initializers run in text order, so the module
    // gets a non-null serializer.
    MODULE.addSerializer(TermsOfUse.class, INSTANCE);
  }

  private TermsOfUseSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final TermsOfUse object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes names and values without braces, so a caller can put these fields into an object it has
   * already opened. The object must not be null, since its getters are called directly.
   */
  public void serializeFields(final TermsOfUse object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // The order of these calls is the key order in the output; each name is followed by exactly
    // one value.
    generator.writeFieldName("type");
    SimpleSerializers.serializeString(object.getType(), generator, context);
    generator.writeFieldName("version");
    SimpleSerializers.serializeString(object.getVersion(), generator, context);
    generator.writeFieldName("musicTerritory");
    SimpleSerializers.serializeString(object.getMusicTerritory(), generator, context);
  }
}
