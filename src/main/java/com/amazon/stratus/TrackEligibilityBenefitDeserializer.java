/*
 * Reads a TrackEligibilityBenefit from JSON with Jackson, from the START_OBJECT token through to
 * its END_OBJECT. deserialize checks the opening token and an optional leading __type tag, then
 * deserializeFields builds a new instance and sets the tier when one is present. MODULE binds the
 * shared INSTANCE to the type for an ObjectMapper.
 */
package com.amazon.stratus;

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

public class TrackEligibilityBenefitDeserializer extends JsonDeserializer<TrackEligibilityBenefit> {
  public static final TrackEligibilityBenefitDeserializer INSTANCE = new TrackEligibilityBenefitDeserializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.TrackEligibilityBenefitDeserializer",
      new Version(1, 0, 0, null, null, null));
  static {
    // Runs after INSTANCE, which is declared above, is set, so the registered deserializer is
    // never null.
    MODULE.addDeserializer(TrackEligibilityBenefit.class, INSTANCE);
  }

  private TrackEligibilityBenefitDeserializer() {
  }

  @CheckForNull
  @Override
  public TrackEligibilityBenefit deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    JsonToken currentToken = parser.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL) {
      return null;
    }

    if (currentToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser,
          "Expected start of object, got " + currentToken, parser.getTokenLocation());
    }

    // For an empty object the parser is now on END_OBJECT, and deserializeFields returns an
    // instance whose tier is null.
    if (parser.nextToken() != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    // Only a first field named __type counts as the tag; a later one is skipped as unknown.
    if (!"__type".equals(parser.getCurrentName())) {
      return deserializeFields(parser, context);
    }

    if ((parser.nextToken()) == null) {
      throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
    }
    String typeName = parser.getText();
    // Moves past the tag value so the field loop begins on a field name or END_OBJECT.
    parser.nextToken();
    if ("com.amazon.stratus#TrackEligibilityBenefit".equals(typeName)) {
      return INSTANCE.deserializeFields(parser, context);
    }
    // A tag naming any other type is refused rather than read as this one.
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
  }

  public TrackEligibilityBenefit deserializeFields(JsonParser parser,
      DeserializationContext context)
    throws IOException {
    TrackEligibilityBenefit result = new TrackEligibilityBenefit();
    // Each pass starts on a FIELD_NAME and steps to its value. The tier is read, or any other
    // value is skipped whole; the closing nextToken then reaches the next name or END_OBJECT.
    // Input that ends early leaves a null token, which fails with the field-name error.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
        String fieldName = parser.getCurrentName();
        if ((parser.nextToken()) == null) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        if ("tier".equals(fieldName)) {
          result.setTier(SimpleDeserializers.deserializeString(parser, context));
        } else {
          parser.skipChildren();
        }
        parser.nextToken();
      } else {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
          parser.getTokenLocation());
      }
    }
    return result;
  }
}
