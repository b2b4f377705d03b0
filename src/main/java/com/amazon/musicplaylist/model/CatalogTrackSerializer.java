/*
 * Writes a CatalogTrack to JSON as an object holding the keys asin and marketplaceId, in that
 * order. The writer is available as a singleton and through a SimpleModule that register adds to
 * an ObjectMapper. serialize handles null and the object braces, while serializeFields writes only
 * the key/value pairs, so it can also fill an object that a caller has already opened.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a CatalogTrack as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class CatalogTrackSerializer extends JsonSerializer<CatalogTrack> {

  public static final CatalogTrackSerializer INSTANCE = new CatalogTrackSerializer();

  public static final SimpleModule MODULE = new SimpleModule(CatalogTrackSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Maps CatalogTrack to INSTANCE when the class loads, so register only needs to add the
    // module.
    MODULE.addSerializer(CatalogTrack.class, INSTANCE);
  }

  private CatalogTrackSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final CatalogTrack object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null object writes JSON null instead of reaching the getters in serializeFields.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes no braces: the caller must have an object open on the generator and must close it
   * afterward, as serialize does. Each name is written before its value, so every value writer
   * must emit exactly one value, null included, to keep the output valid.
   */
  public void serializeFields(final CatalogTrack object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("asin");
    SimpleSerializers.serializeString(object.getAsin(), generator, context);
    generator.writeFieldName("marketplaceId");
    SimpleSerializers.serializeString(object.getMarketplaceId(), generator, context);
  }
}
