/*
 * Hands each element, in the list's iteration order, to the single-object serializer, which writes
 * a null element as JSON null inside the array.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of InstantDocumentSpecification as a JSON array (null as JSON null). Callers use INSTANCE directly.
 */
public class InstantDocumentSpecificationsSerializer extends JsonSerializer<List<InstantDocumentSpecification>> {
  public static final InstantDocumentSpecificationsSerializer INSTANCE = new InstantDocumentSpecificationsSerializer();

  private InstantDocumentSpecificationsSerializer() {
  }

  @Override
  public void serialize(final List<InstantDocumentSpecification> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // Returns right after writing null, so no brackets are written. An empty list instead gives
    // [].
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    for (final InstantDocumentSpecification element : list) {
      InstantDocumentSpecificationSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
