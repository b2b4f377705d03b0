package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of PlanOffer as a JSON array (null as JSON null), each element with its own serializer.
 */
public class PlanOfferListSerializer extends JsonSerializer<List<PlanOffer>> {

  public static final JsonSerializer<List<PlanOffer>> INSTANCE = new PlanOfferListSerializer();

  private PlanOfferListSerializer() {
  }

  @Override
  public void serialize(final List<PlanOffer> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    for (final PlanOffer element : list) {
      PlanOfferSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
