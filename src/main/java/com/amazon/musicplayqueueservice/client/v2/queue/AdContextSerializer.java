/*
 * Writes AdContext values to JSON through Jackson. Because the type has no fields, the output is
 * always either JSON null or an empty object {}. A mapper uses this writer once register has added
 * the shared module holding it.
 */
package com.amazon.musicplayqueueservice.client.v2.queue;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a AdContext as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class AdContextSerializer extends JsonSerializer<AdContext> {

  public static final AdContextSerializer INSTANCE = new AdContextSerializer();

  /**
   * Module named after this class with version 1.0.0, built once; the static block below fills it
   * with this serializer.
   */
  public static final SimpleModule MODULE = new SimpleModule(AdContextSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Static initializers run in textual order, so this block sees INSTANCE and MODULE already
    // assigned; moving it above those fields would run it while they are still null.
    MODULE.addSerializer(AdContext.class, INSTANCE);
  }

  private AdContextSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final AdContext object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes nothing, since AdContext declares no fields; calling it between writeStartObject and
   * writeEndObject yields {}.
   */
  public void serializeFields(final AdContext object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
  }
}
