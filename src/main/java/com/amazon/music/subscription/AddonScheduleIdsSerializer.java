/*
 * Writes a list of strings as a JSON array, or JSON null for a null list, passing each element to
 * SimpleSerializers.serializeString.
 */
package com.amazon.music.subscription;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * JSON serializer for lists of add-on schedule ids.
 */
public class AddonScheduleIdsSerializer extends JsonSerializer<List<String>> {

  public static final JsonSerializer<List<String>> INSTANCE =
          new AddonScheduleIdsSerializer();

  private AddonScheduleIdsSerializer() {
  }

  @Override
  public void serialize(@CheckForNull final List<String> list,
          final JsonGenerator generator, final SerializerProvider provider) throws IOException {
    if (list == null) {
      generator.writeNull();
    } else {
      // An empty list becomes "[]", which differs from the null case above.
      generator.writeStartArray();
      for (String value : list) {
        SimpleSerializers.serializeString(value, generator, provider);
      }
      generator.writeEndArray();
    }
  }

}
