/*
 * Reads a PlanOffer from JSON with Jackson's streaming parser one field at a time, handing nested
 * values to the plan, product-info and buyability deserializers. deserialize checks the opening
 * token and an optional leading __type discriminator, then deserializeFields walks field names
 * until the closing brace. A singleton is exposed both directly and through MODULE, which can be
 * registered on an ObjectMapper.
 */
package com.amazon.music.subscription;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.stratus.Plan;
import com.amazon.stratus.PlanDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlanOfferDeserializer extends JsonDeserializer<PlanOffer> {
  public static final PlanOfferDeserializer INSTANCE = new PlanOfferDeserializer();
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.subscription.PlanOfferDeserializer", new Version(1, 0, 0, null, null, null));
  static {
    // Registration runs in the static initializer after INSTANCE is assigned, so MODULE carries
    // the singleton.
    MODULE.addDeserializer(PlanOffer.class, INSTANCE);
  }
  private PlanOfferDeserializer() {
  }
  @Override
  @CheckForNull
  public PlanOffer deserialize(final JsonParser parser, final DeserializationContext deserializationContext) throws IOException {
    final JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }
    // Moves inside the object; for {} this lands on END_OBJECT, which deserializeFields turns into
    // an empty PlanOffer.
    final JsonToken event = parser.nextToken();
    if (event != JsonToken.FIELD_NAME) {
      return this.deserializeFields(parser, deserializationContext);
    }
    // The discriminator is honoured only as the first field; a later __type is skipped like any
    // unknown field.
    if ("__type".equals(parser.getCurrentName())) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      final String subTypeName = parser.getText();
      // Steps past the type value onto the next field name or END_OBJECT before validating, which
      // is where deserializeFields expects the parser to be.
      parser.nextToken();
      if (!"com.amazon.music.subscription#PlanOffer".equals(subTypeName)) {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subTypeName);
      }
      return PlanOfferDeserializer.INSTANCE.deserializeFields(parser, deserializationContext);
    }
    return this.deserializeFields(parser, deserializationContext);
  }
  /**
   * Precondition: the parser sits on a field name or on the END_OBJECT of the offer. It returns
   * with the parser on that END_OBJECT, and a repeated field overwrites the earlier value.
   */
  public PlanOffer deserializeFields(final JsonParser parser, final DeserializationContext deserializationContext) throws IOException {
    final PlanOffer result = new PlanOffer();
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      final JsonToken currentToken = parser.getCurrentToken();
      if (currentToken != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("plan".equals(fieldName)) {
        final Plan plan = PlanDeserializer.INSTANCE.deserialize(parser, deserializationContext);
        result.setPlan(plan);
      } else if ("transitionType".equals(fieldName)) {
        final String transitionType = SimpleDeserializers.deserializeString(parser, deserializationContext);
        result.setTransitionType(transitionType);
      } else if ("productInfo".equals(fieldName)) {
        final ProductInfo productInfo = ProductInfoDeserializer.INSTANCE.deserialize(parser, deserializationContext);
        result.setProductInfo(productInfo);
      } else if ("buyability".equals(fieldName)) {
        final Buyability buyability = BuyabilityDeserializer.INSTANCE.deserialize(parser, deserializationContext);
        result.setBuyability(buyability);
      } else {
        // Unknown fields are ignored; skipChildren passes over an object or array value and does
        // nothing for a scalar.
        parser.skipChildren();
      }
      parser.nextToken();
    }
    return result;
  }
}
