/*
 * Writes an AdditionalPlanPriceInfo as a JSON object holding its due-now and pending prices, each
 * written by PriceWithCurrencySerializer. The static MODULE registers the single INSTANCE with an
 * ObjectMapper.
 */
package com.amazon.music.subscription;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * JSON serializer for {@link AdditionalPlanPriceInfo} instances.
 */
public class AdditionalPlanPriceInfoSerializer
        extends JsonSerializer<AdditionalPlanPriceInfo> {

  public static final AdditionalPlanPriceInfoSerializer INSTANCE =
          new AdditionalPlanPriceInfoSerializer();

  public static final SimpleModule MODULE =
          new SimpleModule("com.amazon.music.subscription.AdditionalPlanPriceInfoSerializer",
                  new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(AdditionalPlanPriceInfo.class, INSTANCE);
  }

  private AdditionalPlanPriceInfoSerializer() {
  }

  @Override
  public final void serialize(@CheckForNull final AdditionalPlanPriceInfo pojo,
          final JsonGenerator generator,
          final SerializerProvider provider)
          throws IOException {
    // A null object is written as JSON null rather than as an empty object.
    if (pojo == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(pojo, generator, provider);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the fields, without braces, so a caller that opened an object itself can use it.
   * Both keys are always written in this order, even when a getter returns null; the nested
   * serializer then receives that null.
   */
  public void serializeFields(final AdditionalPlanPriceInfo pojo, final JsonGenerator generator,
          final SerializerProvider provider)
          throws IOException {
    generator.writeFieldName("dueNowPlanPriceTotal");
    PriceWithCurrencySerializer.INSTANCE.serialize(
            pojo.getDueNowPlanPriceTotal(), generator, provider);
    generator.writeFieldName("pendingPlanPriceTotal");
    PriceWithCurrencySerializer.INSTANCE.serialize(
            pojo.getPendingPlanPriceTotal(), generator, provider);
  }

}
