/*
 * Writes a List<List<String>> as a JSON array of arrays, or JSON null for a null outer list. Each
 * inner list goes to AddonScheduleIdSerializer, so a null inner list is written as null. This is
 * the shape AddonScheduleIdsDeserializer reads.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class AddonScheduleIdsSerializer extends JsonSerializer<List<List<String>>> {
  private AddonScheduleIdsSerializer() {}

  public static final JsonSerializer<List<List<String>>> INSTANCE = new AddonScheduleIdsSerializer();

  @Override
  public void serialize(@CheckForNull final List<List<String>> obj, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
    if (obj == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartArray();

      for (final List<String> l: obj) {
        AddonScheduleIdSerializer.INSTANCE.serialize(l, jgen, provider);
      }

      jgen.writeEndArray();
    }
  }
}
