/*
 * Writes an Addon as a JSON object with "eligibility", "buyability",
 * "partnerPromotionEligibilities", "transitionType" and "planSchedule" in that order. These are
 * the names AddonDeserializer reads, and a null Addon becomes JSON null. Nested values go to the
 * INSTANCE of their own serializers, and MODULE registers INSTANCE for a mapper.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class AddonSerializer extends JsonSerializer<Addon> {
  private AddonSerializer() {}

  public static final AddonSerializer INSTANCE = new AddonSerializer();

  /**
   * INSTANCE is declared above, so it is already set when the static block adds it here.
   */
  public static final SimpleModule MODULE = new SimpleModule(AddonSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(Addon.class, INSTANCE);
  }

  @Override
  public final void serialize(@CheckForNull final Addon o, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
    if (o == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartObject();

      this.serializeFields(o, jgen, provider);

      jgen.writeEndObject();
    }
  }

  /**
   * Emits only the five field pairs, so the caller must already have opened an object. Every field
   * name is written whatever its value, since each call is unconditional.
   */
  public void serializeFields(final Addon o, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
    jgen.writeFieldName("eligibility");
    EligibilitySerializer.INSTANCE.serialize(o.getEligibility(), jgen, provider);
    jgen.writeFieldName("buyability");
    BuyabilitySerializer.INSTANCE.serialize(o.getBuyability(), jgen, provider);
    jgen.writeFieldName("partnerPromotionEligibilities");
    PartnerPromotionEligibilitiesSerializer.INSTANCE.serialize(o.getPartnerPromotionEligibilities(), jgen, provider);
    jgen.writeFieldName("transitionType");
    SimpleSerializers.serializeString(o.getTransitionType(), jgen, provider);
    jgen.writeFieldName("planSchedule");
    PlanScheduleSerializer.INSTANCE.serialize(o.getPlanSchedule(), jgen, provider);
  }
}
