/*
 * Writes a list of DocumentSpecification as a JSON array, delegating each element to
 * DocumentSpecificationSerializer; there is no module or register method.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of DocumentSpecification as a JSON array (null as JSON null). Callers use INSTANCE directly.
 */
public class DocumentSpecificationsSerializer extends JsonSerializer<List<DocumentSpecification>> {
  public static final DocumentSpecificationsSerializer INSTANCE = new DocumentSpecificationsSerializer();

  private DocumentSpecificationsSerializer() {
  }

  @Override
  public void serialize(final List<DocumentSpecification> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    // Every element, null included, goes to the element serializer, which writes JSON null for
    // null. So a list of one spec and a null becomes [{...},null], and an empty list becomes [].
    for (final DocumentSpecification element : list) {
      DocumentSpecificationSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
