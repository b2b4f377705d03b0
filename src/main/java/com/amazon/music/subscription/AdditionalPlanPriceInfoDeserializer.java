/*
 * Reads an AdditionalPlanPriceInfo from a Jackson token stream. deserialize checks the opening
 * token and an optional leading "__type" tag, then hands off to deserializeFields, which walks the
 * remaining fields and fills a new object through its setters. Both price fields are parsed by
 * PriceWithCurrencyDeserializer, and other keys are skipped. The static MODULE carries the shared
 * INSTANCE so it can be registered with an ObjectMapper.
 */
package com.amazon.music.subscription;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * JSON deserializer for {@link AdditionalPlanPriceInfo} instances.
 */
public class AdditionalPlanPriceInfoDeserializer extends JsonDeserializer<AdditionalPlanPriceInfo> {

  public static final AdditionalPlanPriceInfoDeserializer INSTANCE =
          new AdditionalPlanPriceInfoDeserializer();

  public static final SimpleModule MODULE =
          new SimpleModule("com.amazon.music.subscription.AdditionalPlanPriceInfoDeserializer",
                  new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addDeserializer(AdditionalPlanPriceInfo.class, INSTANCE);
  }

  private AdditionalPlanPriceInfoDeserializer() {
  }

  @CheckForNull
  @Override
  public AdditionalPlanPriceInfo deserialize(final JsonParser parser,
          final DeserializationContext context) throws IOException {
    // The parser must already sit on the value's first token; a JSON null gives a null result, not
    // an empty object.
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }

    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token,
              parser.getTokenLocation());
    }
    JsonToken nextToken = parser.nextToken();
    // Anything other than a field name here, such as END_OBJECT for "{}", goes straight to
    // deserializeFields, whose loop stops at once and returns an object with both prices null.
    if (nextToken != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    String fieldName = parser.getCurrentName();
    // Only a "__type" in first position is read as a type tag; anywhere later it is an unknown key
    // and is skipped.
    if ("__type".equals(fieldName)) {
      // __type attribute was found: switch to the specific deserializer
      nextToken = parser.nextToken();
      if (nextToken == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      String typeName = parser.getText();
      nextToken = parser.nextToken();

      if ("com.amazon.music.subscription#AdditionalPlanPriceInfo".equals(typeName)) {
        // Can use singleton instance because there is no shared state
        return INSTANCE.deserializeFields(parser, context);
      }
      throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "
              + typeName);
    }

    // The parser still sits on the first FIELD_NAME, so that field is read as an ordinary field.
    return deserializeFields(parser, context);
  }

  public AdditionalPlanPriceInfo deserializeFields(final JsonParser parser,
          final DeserializationContext context) throws IOException {
    AdditionalPlanPriceInfo pojo = new AdditionalPlanPriceInfo();
    JsonToken token;
    JsonToken nextToken;
    String fieldName;

    token = parser.getCurrentToken();
    // Each pass consumes one name/value pair and leaves the parser on the token after it, so the
    // method returns with the parser on END_OBJECT. A repeated key calls its setter again, so the
    // last value wins.
    while (token != JsonToken.END_OBJECT) {
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
                parser.getTokenLocation());
      }

      fieldName = parser.getCurrentName();
      nextToken = parser.nextToken();
      if (nextToken == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      if ("dueNowPlanPriceTotal".equals(fieldName)) {
        pojo.setDueNowPlanPriceTotal(
                PriceWithCurrencyDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("pendingPlanPriceTotal".equals(fieldName)) {
        pojo.setPendingPlanPriceTotal(
                PriceWithCurrencyDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // For an unknown key whose value is an object or array, this moves to its closing token so
        // nested content is not read as fields; for a scalar value it does nothing.
        parser.skipChildren();
      }

      nextToken = parser.nextToken();

      token = nextToken;
    }

    return pojo;
  }

}
