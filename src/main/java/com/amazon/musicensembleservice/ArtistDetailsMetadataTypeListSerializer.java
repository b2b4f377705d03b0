/*
 * Turns a list of metadata-type entries into a JSON array. It writes the brackets itself and hands
 * each element, in the list's iteration order, to the single-object serializer's shared instance,
 * so each element's output, null elements included, follows that serializer.
 */
package com.amazon.musicensembleservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of ArtistDetailsMetadataType as a JSON array (null as JSON null). Callers use INSTANCE directly.
 */
public class ArtistDetailsMetadataTypeListSerializer extends JsonSerializer<List<ArtistDetailsMetadataType>> {
  /**
   * Shared stateless instance; the private constructor keeps it the only one.
   */
  public static final ArtistDetailsMetadataTypeListSerializer INSTANCE = new ArtistDetailsMetadataTypeListSerializer();

  private ArtistDetailsMetadataTypeListSerializer() {
  }

  @Override
  public void serialize(final List<ArtistDetailsMetadataType> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null list becomes JSON null, not an empty array, while an empty list still gives [].
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    for (final ArtistDetailsMetadataType element : list) {
      ArtistDetailsMetadataTypeSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
