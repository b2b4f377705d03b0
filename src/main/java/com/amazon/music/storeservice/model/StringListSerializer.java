package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of String as a JSON array (null as JSON null), each element with its own serializer.
 */
public class StringListSerializer extends JsonSerializer<List<String>> {

  public static final JsonSerializer<List<String>> INSTANCE = new StringListSerializer();

  private StringListSerializer() {
  }

  @Override
  public void serialize(final List<String> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    for (final String element : list) {
      SimpleSerializers.serializeString(element, generator, context);
    }
    generator.writeEndArray();
  }
}
