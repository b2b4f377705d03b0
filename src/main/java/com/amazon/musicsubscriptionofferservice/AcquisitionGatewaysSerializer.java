/*
 * Writes a List<String> as a JSON array in list order, the shape AcquisitionGatewaysDeserializer
 * reads. A null list becomes JSON null and an empty list becomes [].
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class AcquisitionGatewaysSerializer extends JsonSerializer<List<String>> {
  private AcquisitionGatewaysSerializer() {}

  public static final JsonSerializer<List<String>> INSTANCE = new AcquisitionGatewaysSerializer();

  @Override
  public void serialize(@CheckForNull final List<String> obj, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
    if (obj == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartArray();

      // Each element, including any null entry, goes through SimpleSerializers.serializeString.
      for (final String l: obj) {
        SimpleSerializers.serializeString(l, jgen, provider);
      }

      jgen.writeEndArray();
    }
  }
}
