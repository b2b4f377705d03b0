/*
 * Writes a list of ResultSpecification as a JSON array. Each element goes to
 * ResultSpecificationSerializer.INSTANCE in list order, and a null list becomes JSON null.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of ResultSpecification as a JSON array (null as JSON null). Callers use INSTANCE directly.
 */
public class ResultSpecificationsSerializer extends JsonSerializer<List<ResultSpecification>> {
  public static final ResultSpecificationsSerializer INSTANCE = new ResultSpecificationsSerializer();

  private ResultSpecificationsSerializer() {
  }

  @Override
  public void serialize(final List<ResultSpecification> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null list writes null and returns before any array is opened. An empty list still writes
    // [].
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    // Null elements reach ResultSpecificationSerializer, which writes them as JSON null, so [spec,
    // null] becomes [{...}, null].
    for (final ResultSpecification element : list) {
      ResultSpecificationSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
