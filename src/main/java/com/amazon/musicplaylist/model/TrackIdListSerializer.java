package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of TrackId as a JSON array (null as JSON null). Each element is written with a
 * leading "__type" naming its kind, so the reader can tell a catalog track from a library track.
 */
public class TrackIdListSerializer extends JsonSerializer<List<TrackId>> {
  public static final TrackIdListSerializer INSTANCE = new TrackIdListSerializer();

  private TrackIdListSerializer() {
  }

  @Override
  public void serialize(final List<TrackId> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    for (final TrackId element : list) {
      if (element == null) {
        generator.writeNull();
        continue;
      }
      generator.writeStartObject();
      if (element instanceof CatalogTrack) {
        generator.writeStringField("__type", "com.amazon.musicplaylist.model#CatalogTrack");
        CatalogTrackSerializer.INSTANCE.serializeFields((CatalogTrack) element, generator, context);
      } else if (element instanceof LibraryTrack) {
        generator.writeStringField("__type", "com.amazon.musicplaylist.model#LibraryTrack");
        LibraryTrackSerializer.INSTANCE.serializeFields((LibraryTrack) element, generator, context);
      } else {
        throw new UnsupportedOperationException("Serialization for the Sub-Type not supported: " + element.getClass());
      }
      generator.writeEndObject();
    }
    generator.writeEndArray();
  }
}
