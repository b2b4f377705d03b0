/*
 * Turns PlanSchedule values into JSON through one shared instance, which is also registered in a
 * module. serialize writes null or the braces. serializeFields writes scheduleId, promoType,
 * addonRequired and planOffers in that order, the scalars through the simple-value helpers and the
 * list through PlanOfferListSerializer, which writes each offer with PlanOfferSerializer.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a PlanSchedule as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class PlanScheduleSerializer extends JsonSerializer<PlanSchedule> {

  /**
   * Stays above MODULE and the static block, because static initializers run in text order and the
   * block registers this reference.
   */
  public static final PlanScheduleSerializer INSTANCE = new PlanScheduleSerializer();

  public static final SimpleModule MODULE = new SimpleModule(PlanScheduleSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(PlanSchedule.class, INSTANCE);
  }

  private PlanScheduleSerializer() {
  }

  @Override
  public void serialize(final PlanSchedule object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the field pairs, so the caller must have opened an object. A null planOffers list
   * is written as JSON null by the list serializer.
   */
  public void serializeFields(final PlanSchedule object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("scheduleId");
    SimpleSerializers.serializeString(object.getScheduleId(), generator, context);
    generator.writeFieldName("promoType");
    SimpleSerializers.serializeString(object.getPromoType(), generator, context);
    generator.writeFieldName("addonRequired");
    SimpleSerializers.serializeBoolean(object.isAddonRequired(), generator, context);
    generator.writeFieldName("planOffers");
    PlanOfferListSerializer.INSTANCE.serialize(object.getPlanOffers(), generator, context);
  }
}
