/*
 * Writes a list of Track as a JSON array, delegating each element to TrackSerializer.INSTANCE in
 * list order.
 */
package com.amazon.musicplayqueueservice.client.common.casting;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of Track as a JSON array (null as JSON null). Callers use INSTANCE directly.
 */
public class TrackListSerializer extends JsonSerializer<List<Track>> {
  public static final TrackListSerializer INSTANCE = new TrackListSerializer();

  private TrackListSerializer() {
  }

  @Override
  public void serialize(final List<Track> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    // A null element comes out as JSON null inside the array and an empty list as []; a null list
    // was already written as JSON null above.
    for (final Track element : list) {
      TrackSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
