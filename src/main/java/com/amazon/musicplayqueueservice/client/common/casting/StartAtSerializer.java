/*
 * Serialises StartAt through Jackson: serialize handles null and the enclosing braces, and
 * serializeFields writes the named fields in the order trackIdentifier, trackIdentifierType,
 * positionInMs. One stateless INSTANCE is shared and is bound to StartAt.class in MODULE, which
 * register adds to an ObjectMapper.
 */
package com.amazon.musicplayqueueservice.client.common.casting;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a StartAt as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class StartAtSerializer extends JsonSerializer<StartAt> {

  public static final StartAtSerializer INSTANCE = new StartAtSerializer();

  public static final SimpleModule MODULE = new SimpleModule(StartAtSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(StartAt.class, INSTANCE);
  }

  private StartAtSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final StartAt object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null StartAt becomes JSON null rather than an empty object.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes name/value pairs only, so the caller must already have opened an object and must close
   * it afterwards; object must be non-null, since its getters are called directly.
   */
  public void serializeFields(final StartAt object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("trackIdentifier");
    SimpleSerializers.serializeString(object.getTrackIdentifier(), generator, context);
    generator.writeFieldName("trackIdentifierType");
    SimpleSerializers.serializeString(object.getTrackIdentifierType(), generator, context);
    generator.writeFieldName("positionInMs");
    SimpleSerializers.serializeInteger(object.getPositionInMs(), generator, context);
  }
}
