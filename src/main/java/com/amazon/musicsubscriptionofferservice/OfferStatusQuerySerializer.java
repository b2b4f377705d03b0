/*
 * Writes an OfferStatusQuery as a JSON object with one "status" entry, the field name
 * OfferStatusQueryDeserializer reads back; no "__type" tag is written. MODULE registers the single
 * instance with Jackson.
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
 * Writes a OfferStatusQuery as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class OfferStatusQuerySerializer extends JsonSerializer<OfferStatusQuery> {

  /**
   * Declared ahead of the static block that hands it to MODULE.
   */
  public static final OfferStatusQuerySerializer INSTANCE = new OfferStatusQuerySerializer();

  public static final SimpleModule MODULE = new SimpleModule(OfferStatusQuerySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(OfferStatusQuery.class, INSTANCE);
  }

  private OfferStatusQuerySerializer() {
  }

  @Override
  public void serialize(final OfferStatusQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes into an object that the caller has already opened. A null object fails on the getter
   * call, so only serialize, which checks for null first, should reach this with unchecked input.
   */
  public void serializeFields(final OfferStatusQuery object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("status");
    SimpleSerializers.serializeString(object.getStatus(), generator, context);
  }
}
