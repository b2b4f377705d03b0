/*
 * Serialises Track through Jackson: serialize writes JSON null or the enclosing braces and
 * delegates the content to serializeFields. The stateless INSTANCE is bound to Track.class in
 * MODULE, which register installs on an ObjectMapper, and TrackListSerializer reuses it for each
 * list element.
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
 * Writes a Track as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class TrackSerializer extends JsonSerializer<Track> {

  public static final TrackSerializer INSTANCE = new TrackSerializer();

  public static final SimpleModule MODULE = new SimpleModule(TrackSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(Track.class, INSTANCE);
  }

  private TrackSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final Track object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null Track maps to JSON null, not to an empty object.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only identifier and identifierType, in that order, so shuffledIndex and
   * metricsContextIdentifier do not appear in the JSON; the caller must open and close the object
   * and pass a non-null Track.
   */
  public void serializeFields(final Track object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("identifier");
    SimpleSerializers.serializeString(object.getIdentifier(), generator, context);
    generator.writeFieldName("identifierType");
    SimpleSerializers.serializeString(object.getIdentifierType(), generator, context);
  }
}
