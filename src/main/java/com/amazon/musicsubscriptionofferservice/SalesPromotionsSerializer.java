/*
 * Writes a list by opening an array and passing each element to
 * SalesPromotionInfoSerializer.INSTANCE. Unlike that class, it builds no module of its own.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.util.List;

/**
 * Writes a list of SalesPromotionInfo as a JSON array (null as JSON null), each element with its own serializer.
 */
public class SalesPromotionsSerializer extends JsonSerializer<List<SalesPromotionInfo>> {

  public static final JsonSerializer<List<SalesPromotionInfo>> INSTANCE = new SalesPromotionsSerializer();

  private SalesPromotionsSerializer() {
  }

  @Override
  public void serialize(final List<SalesPromotionInfo> list, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (list == null) {
      generator.writeNull();
      return;
    }
    generator.writeStartArray();
    // Elements are written in list order, and a null element becomes JSON null through the element
    // serializer. For example, a list of a promotion then null gives [{...}, null], and an empty
    // list gives [].
    for (final SalesPromotionInfo element : list) {
      SalesPromotionInfoSerializer.INSTANCE.serialize(element, generator, context);
    }
    generator.writeEndArray();
  }
}
