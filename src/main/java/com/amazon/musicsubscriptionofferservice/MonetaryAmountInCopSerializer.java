/*
 * Turns a MonetaryAmountInCop into JSON through one shared instance, always writing currencyCode
 * and then value. serialize opens and closes the object, and serializeFields writes the members in
 * between. MODULE lets a Jackson ObjectMapper pick up that instance when the module is registered.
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
 * Writes a MonetaryAmountInCop as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class MonetaryAmountInCopSerializer extends JsonSerializer<MonetaryAmountInCop> {

  /**
   * Declared above MODULE and the static block because static initializers run in text order;
   * moved below them, it would still be null when the block hands it to the module.
   */
  public static final MonetaryAmountInCopSerializer INSTANCE = new MonetaryAmountInCopSerializer();

  public static final SimpleModule MODULE = new SimpleModule(MonetaryAmountInCopSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(MonetaryAmountInCop.class, INSTANCE);
  }

  /**
   * Private, so INSTANCE is the only instance, and MonetaryAmountSerializer reuses it for
   * copPrice.
   */
  private MonetaryAmountInCopSerializer() {
  }

  @Override
  public void serialize(final MonetaryAmountInCop object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes both fields into whatever JSON object is already open and adds no braces of its own;
   * object must be non-null, since its getters are called directly.
   */
  public void serializeFields(final MonetaryAmountInCop object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("currencyCode");
    SimpleSerializers.serializeString(object.getCurrencyCode(), generator, context);
    generator.writeFieldName("value");
    SimpleSerializers.serializeBigDecimal(object.getValue(), generator, context);
  }
}
