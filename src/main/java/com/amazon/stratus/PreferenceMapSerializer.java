/*
 * Writes a String-to-String map as a single JSON object, e.g. {"a":"1"}, in the map's own
 * iteration order. Each value goes through SimpleSerializers. It is not registered as a module, so
 * callers invoke INSTANCE from their own serializers.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.Map;

/**
 * Writes a map of String values as a JSON object (null as JSON null). Callers use INSTANCE directly.
 */
public class PreferenceMapSerializer extends JsonSerializer<Map<String, String>> {
  public static final PreferenceMapSerializer INSTANCE = new PreferenceMapSerializer();

  private PreferenceMapSerializer() {
  }

  @Override
  public void serialize(final Map<String, String> map, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (map == null) {
      // Returns early so no object is opened for a null map.
      generator.writeNull();
      return;
    }
    generator.writeStartObject();
    for (final Map.Entry<String, String> entry : map.entrySet()) {
      // Each key becomes a field name, followed directly by its value.
      generator.writeFieldName(entry.getKey());
      SimpleSerializers.serializeString(entry.getValue(), generator, context);
    }
    generator.writeEndObject();
  }
}
