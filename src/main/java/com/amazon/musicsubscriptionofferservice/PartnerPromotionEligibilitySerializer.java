/*
 * Turns PartnerPromotionEligibility values into JSON for Jackson through one shared instance,
 * which is also registered in a module for an ObjectMapper. serialize handles null and the object
 * braces. serializeFields writes the two fields, partnerId then eligible, each through the shared
 * simple-value helpers.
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
 * Writes a PartnerPromotionEligibility as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class PartnerPromotionEligibilitySerializer extends JsonSerializer<PartnerPromotionEligibility> {

  /**
   * Declared before MODULE and the static block, so it is already set when the block registers it,
   * because static initializers run in text order.
   */
  public static final PartnerPromotionEligibilitySerializer INSTANCE = new PartnerPromotionEligibilitySerializer();

  public static final SimpleModule MODULE = new SimpleModule(PartnerPromotionEligibilitySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(PartnerPromotionEligibility.class, INSTANCE);
  }

  private PartnerPromotionEligibilitySerializer() {
  }

  @Override
  public void serialize(final PartnerPromotionEligibility object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the field pairs, without braces, so the caller must already have an object open on
   * the generator.
   */
  public void serializeFields(final PartnerPromotionEligibility object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("partnerId");
    SimpleSerializers.serializeString(object.getPartnerId(), generator, context);
    generator.writeFieldName("eligible");
    SimpleSerializers.serializeBoolean(object.isEligible(), generator, context);
  }
}
