/*
 * Writes a PlanOffer as a JSON object through Jackson's streaming generator, exposed as one shared
 * instance and as a module that registers it for PlanOffer. serialize handles null and the braces,
 * and serializeFields writes the fifteen properties in a fixed order, handing each to the
 * serializer for its type. The keys match those PlanOfferDeserializer reads. No "__type" key is
 * written, and that deserializer accepts its absence.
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

public class PlanOfferSerializer
    extends JsonSerializer<PlanOffer> {

  public final static PlanOfferSerializer INSTANCE;

  public final static SimpleModule MODULE;

  static {
    INSTANCE = new PlanOfferSerializer();
    // Registering MODULE on an ObjectMapper routes PlanOffer values to INSTANCE.
    MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.PlanOfferSerializer", new Version(1, 0, 0, null, null, null));
    MODULE.addSerializer(PlanOffer.class, INSTANCE);
  }

  private PlanOfferSerializer() {
  }

  @Override
  public final void serialize(@CheckForNull PlanOffer value, JsonGenerator jgen, SerializerProvider provider)
      throws IOException
  {
    // A null offer becomes JSON null, which PlanOfferDeserializer reads back as null.
    if (value == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartObject();
      serializeFields(value, jgen, provider);
      jgen.writeEndObject();
    }
  }

  /**
   * Writes keys without braces, so the caller must already have opened an object. Every key is
   * written even when its property is null, and the nested serializers receive that null as is.
   */
  public void serializeFields(PlanOffer value, JsonGenerator jgen, SerializerProvider provider)
      throws IOException
  {
    jgen.writeFieldName("promotion");
    PromotionSerializer.INSTANCE.serialize(value.getPromotion(), jgen, provider);
    jgen.writeFieldName("index");
    SimpleSerializers.serializeInteger(value.getIndex(), jgen, provider);
    jgen.writeFieldName("contractType");
    SimpleSerializers.serializeString(value.getContractType(), jgen, provider);
    jgen.writeFieldName("principalOwnershipType");
    PrincipalOwnershipTypesSerializer.INSTANCE.serialize(value.getPrincipalOwnershipType(), jgen, provider);
    jgen.writeFieldName("baseCommitmentPeriod");
    PeriodSerializer.INSTANCE.serialize(value.getBaseCommitmentPeriod(), jgen, provider);
    jgen.writeFieldName("renewalPolicy");
    RenewalPolicySerializer.INSTANCE.serialize(value.getRenewalPolicy(), jgen, provider);
    jgen.writeFieldName("commitmentPeriod");
    PeriodSerializer.INSTANCE.serialize(value.getCommitmentPeriod(), jgen, provider);
    jgen.writeFieldName("billingSchedule");
    BillingScheduleSerializer.INSTANCE.serialize(value.getBillingSchedule(), jgen, provider);
    jgen.writeFieldName("salesPromotions");
    SalesPromotionsSerializer.INSTANCE.serialize(value.getSalesPromotions(), jgen, provider);
    jgen.writeFieldName("displayableInfo");
    DisplayableInfoSerializer.INSTANCE.serialize(value.getDisplayableInfo(), jgen, provider);
    jgen.writeFieldName("planId");
    SimpleSerializers.serializeString(value.getPlanId(), jgen, provider);
    jgen.writeFieldName("serviceLevel");
    SimpleSerializers.serializeString(value.getServiceLevel(), jgen, provider);
    jgen.writeFieldName("shortPlanId");
    SimpleSerializers.serializeString(value.getShortPlanId(), jgen, provider);
    jgen.writeFieldName("externalPaymentIdentifier");
    SimpleSerializers.serializeString(value.getExternalPaymentIdentifier(), jgen, provider);
    jgen.writeFieldName("acquisitionGateways");
    AcquisitionGatewaysSerializer.INSTANCE.serialize(value.getAcquisitionGateways(), jgen, provider);
  }

}
