/*
 * Turns a MonetaryAmount into JSON as currencyCode, then value, then a nested copPrice. The
 * copPrice entry is passed to the shared MonetaryAmountInCopSerializer, so the same rules apply to
 * it as to a top-level MonetaryAmountInCop. MODULE registers the single instance with Jackson.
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
 * Writes a MonetaryAmount as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class MonetaryAmountSerializer extends JsonSerializer<MonetaryAmount> {

  /**
   * Must stay above the static block, which reads it when MODULE is filled.
   */
  public static final MonetaryAmountSerializer INSTANCE = new MonetaryAmountSerializer();

  public static final SimpleModule MODULE = new SimpleModule(MonetaryAmountSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(MonetaryAmount.class, INSTANCE);
  }

  private MonetaryAmountSerializer() {
  }

  @Override
  public void serialize(final MonetaryAmount object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Expects a non-null object and an open JSON object. With copPrice set, the output reads
   * {"currencyCode":…,"value":…,"copPrice":{"currencyCode":…,"value":…}}; with it unset, the last
   * entry is "copPrice":null, because the nested serializer writes null for a null argument.
   */
  public void serializeFields(final MonetaryAmount object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("currencyCode");
    SimpleSerializers.serializeString(object.getCurrencyCode(), generator, context);
    generator.writeFieldName("value");
    SimpleSerializers.serializeBigDecimal(object.getValue(), generator, context);
    generator.writeFieldName("copPrice");
    MonetaryAmountInCopSerializer.INSTANCE.serialize(object.getCopPrice(), generator, context);
  }
}
