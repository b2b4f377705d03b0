/*
 * Writes a list of PartnerPromotionEligibility as a JSON array in iteration order, handing each
 * element to PartnerPromotionEligibilitySerializer.INSTANCE.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of PartnerPromotionEligibility as a JSON array (null as JSON null), each element with its own serializer.
 */
public class PartnerPromotionEligibilitiesSerializer extends JsonSerializer<List<PartnerPromotionEligibility>> {

  public static final JsonSerializer<List<PartnerPromotionEligibility>> INSTANCE = new PartnerPromotionEligibilitiesSerializer();

  private PartnerPromotionEligibilitiesSerializer() {
  }

  @Override
  public void serialize(final List<PartnerPromotionEligibility> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    // Null elements are passed to the element serializer as they are; an empty list writes [].
    for (final PartnerPromotionEligibility element : list) {
      PartnerPromotionEligibilitySerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
