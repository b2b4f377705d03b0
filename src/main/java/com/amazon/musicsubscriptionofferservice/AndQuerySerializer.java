/*
 * Writes AndQuery as a JSON object with a single queries field and delegates the list to
 * QueriesSerializer. serialize adds the braces and serializeFields writes the content.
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
 * Writes a AndQuery as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class AndQuerySerializer extends JsonSerializer<AndQuery> {

  /**
   * Shared instance, registered for AndQuery through MODULE in the static block below.
   */
  public static final AndQuerySerializer INSTANCE = new AndQuerySerializer();

  public static final SimpleModule MODULE = new SimpleModule(AndQuerySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(AndQuery.class, INSTANCE);
  }

  private AndQuerySerializer() {
  }

  @Override
  public void serialize(final AndQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null query becomes JSON null.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes no braces and no "__type" tag; because the deserializer treats the tag as optional, the
   * output still reads back.
   */
  public void serializeFields(final AndQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("queries");
    QueriesSerializer.INSTANCE.serialize(object.getQueries(), generator, context);
  }
}
