/*
 * Reads an Addon from JSON with Jackson's streaming parser. deserialize accepts JSON null or an
 * object and honours an optional leading "__type" field, which must name Addon itself.
 * deserializeFields then walks the field/value pairs. It hands nested values to the Eligibility,
 * Buyability, PartnerPromotionEligibilities and PlanSchedule deserializers and reads
 * transitionType as a string. The class is stateless and is used through INSTANCE or by
 * registering MODULE.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class AddonDeserializer extends JsonDeserializer<Addon> {
  private AddonDeserializer() {}

  public static final AddonDeserializer INSTANCE = new AddonDeserializer();

  /**
   * The static block adds INSTANCE, declared above and so already set, to this module.
   */
  public static final SimpleModule MODULE = new SimpleModule(AddonDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addDeserializer(Addon.class, INSTANCE);
  }

  @Override
  @CheckForNull
  public Addon deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
    JsonToken token = jp.getCurrentToken();

    if (token == JsonToken.VALUE_NULL) {
      return null;
    }

    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
    }

    // Lands on the first field name, or on END_OBJECT for {}, the position deserializeFields
    // starts from.
    token = jp.nextToken();

    // A leading "__type" field names the sub-type to deserialize.
    if (token == JsonToken.FIELD_NAME) {
      // Only the first field is examined; a later "__type" falls through to skipChildren as an
      // unknown field.
      if ("__type".equals(jp.getCurrentName())) {
        token = jp.nextToken();

        if (token == null) {
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        final String subTypeName = jp.getText();
        // Steps past the type name onto the next field or the closing brace.
        token = jp.nextToken();

        // Only the base type itself is supported as a sub-type.
        if ("com.amazon.musicsubscriptionofferservice#Addon".equals(subTypeName)) {
          return INSTANCE.deserializeFields(jp, ctxt);
        } else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subTypeName);
        }
      }
    }

    return this.deserializeFields(jp, ctxt);
  }

  /**
   * Expects the parser on a field name or END_OBJECT. Unknown fields are skipped, a repeated field
   * keeps its last value and a missing one is left unset. For {"transitionType":"t","extra":[1,2]}
   * it sets transitionType to "t" and skips the array.
   */
  public Addon deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
    Addon out = new Addon();
    JsonToken token = jp.getCurrentToken();

    while (token != JsonToken.END_OBJECT) {
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(jp, "Expected field name, got " + token, jp.getTokenLocation());
      }

      final String fieldName = jp.getCurrentName();
      token = jp.nextToken();

      if (token == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }

      // Each nested deserializer starts on the value's first token and must stop on its last. The
      // nextToken at the bottom of the loop then reaches the next field name.
      if ("eligibility".equals(fieldName)) {
        out.setEligibility(EligibilityDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("buyability".equals(fieldName)) {
        out.setBuyability(BuyabilityDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("partnerPromotionEligibilities".equals(fieldName)) {
        out.setPartnerPromotionEligibilities(PartnerPromotionEligibilitiesDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("transitionType".equals(fieldName)) {
        out.setTransitionType(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("planSchedule".equals(fieldName)) {
        out.setPlanSchedule(PlanScheduleDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else {
        jp.skipChildren();
      }

      token = jp.nextToken();
    }

    return out;
  }
}
