/*
 * Writes a NotQuery as a one-field JSON object whose "query" entry is delegated to
 * QuerySerializer.INSTANCE, the same field name NotQueryDeserializer reads back. No "__type" tag
 * is written. MODULE registers the single instance.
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
 * Writes a NotQuery as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class NotQuerySerializer extends JsonSerializer<NotQuery> {

  /**
   * Declared ahead of the static block that hands it to MODULE.
   */
  public static final NotQuerySerializer INSTANCE = new NotQuerySerializer();

  public static final SimpleModule MODULE = new SimpleModule(NotQuerySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(NotQuery.class, INSTANCE);
  }

  private NotQuerySerializer() {
  }

  @Override
  public void serialize(final NotQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Needs a non-null object and an already open JSON object; a null inner query is passed on to
   * QuerySerializer unchanged.
   */
  public void serializeFields(final NotQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("query");
    QuerySerializer.INSTANCE.serialize(object.getQuery(), generator, context);
  }
}
