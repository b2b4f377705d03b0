/*
 * Writes an OrQuery as a JSON object with one "queries" entry, delegated to
 * QueriesSerializer.INSTANCE; this is the field name OrQueryDeserializer reads back. No "__type"
 * tag is written. MODULE registers the single instance.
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
 * Writes a OrQuery as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class OrQuerySerializer extends JsonSerializer<OrQuery> {

  /**
   * Declared ahead of the static block that hands it to MODULE.
   */
  public static final OrQuerySerializer INSTANCE = new OrQuerySerializer();

  public static final SimpleModule MODULE = new SimpleModule(OrQuerySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(OrQuery.class, INSTANCE);
  }

  private OrQuerySerializer() {
  }

  @Override
  public void serialize(final OrQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Needs a non-null object and an open JSON object; a null list is passed on to QueriesSerializer
   * unchanged.
   */
  public void serializeFields(final OrQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("queries");
    QueriesSerializer.INSTANCE.serialize(object.getQueries(), generator, context);
  }
}
