/*
 * Turns Period values into JSON through one shared instance, which is also registered in a module
 * for an ObjectMapper. serialize writes null or the braces, and serializeFields writes the single
 * timeInterval field.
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
 * Writes a Period as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class PeriodSerializer extends JsonSerializer<Period> {

  /**
   * Must stay above MODULE and the static block, because static initializers run in text order and
   * the block registers this reference.
   */
  public static final PeriodSerializer INSTANCE = new PeriodSerializer();

  public static final SimpleModule MODULE = new SimpleModule(PeriodSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(Period.class, INSTANCE);
  }

  private PeriodSerializer() {
  }

  @Override
  public void serialize(final Period object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the field pair, with no braces, so an object must already be open on the
   * generator.
   */
  public void serializeFields(final Period object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("timeInterval");
    SimpleSerializers.serializeString(object.getTimeInterval(), generator, context);
  }
}
