/*
 * Writes a list of AlternateDevice as a JSON array, delegating each element to
 * AlternateDeviceSerializer.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of AlternateDevice as a JSON array (null as JSON null), each element with its own serializer.
 */
public class AlternateDevicesSerializer extends JsonSerializer<List<AlternateDevice>> {

  public static final JsonSerializer<List<AlternateDevice>> INSTANCE = new AlternateDevicesSerializer();

  private AlternateDevicesSerializer() {
  }

  @Override
  public void serialize(final List<AlternateDevice> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null list becomes JSON null; an empty list becomes [].
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    for (final AlternateDevice element : list) {
      // Null elements are written as JSON null by the element serializer.
      AlternateDeviceSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
