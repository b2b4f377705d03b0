/*
 * Reads a TrackCountBenefit from JSON with Jackson, starting on the object's START_OBJECT token
 * and ending on its END_OBJECT. deserialize checks the opening token and an optional leading
 * __type tag, then hands off to deserializeFields, which fills a new instance one field at a time.
 * MODULE binds the shared INSTANCE to the type so that an ObjectMapper can use it.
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

public class TrackCountBenefitDeserializer extends JsonDeserializer<TrackCountBenefit> {
  public static final TrackCountBenefitDeserializer INSTANCE = new TrackCountBenefitDeserializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.TrackCountBenefitDeserializer",
      new Version(1, 0, 0, null, null, null));
  static {
    // Runs after both static fields are set, because INSTANCE is declared above; so the
    // deserializer registered here is never null.
    MODULE.addDeserializer(TrackCountBenefit.class, INSTANCE);
  }

  private TrackCountBenefitDeserializer() {
  }

  @CheckForNull
  @Override
  public TrackCountBenefit deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    JsonToken currentToken = parser.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL) {
      return null;
    }

    if (currentToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser,
          "Expected start of object, got " + currentToken, parser.getTokenLocation());
    }

    // An empty object reaches deserializeFields already on END_OBJECT and yields an instance with
    // both fields null.
    if (parser.nextToken() != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    // Only a first field named __type counts as a type tag; a __type that comes later is skipped
    // like any unknown field.
    if (!"__type".equals(parser.getCurrentName())) {
      return deserializeFields(parser, context);
    }

    if ((parser.nextToken()) == null) {
      throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
    }
    String typeName = parser.getText();
    // Steps past the tag value, so deserializeFields starts on the next field name or on
    // END_OBJECT.
    parser.nextToken();
    if ("com.amazon.stratus#TrackCountBenefit".equals(typeName)) {
      return INSTANCE.deserializeFields(parser, context);
    }
    // A tag naming any other type is refused rather than read as this one.
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
  }

  public TrackCountBenefit deserializeFields(JsonParser parser,
      DeserializationContext context)
    throws IOException {
    TrackCountBenefit result = new TrackCountBenefit();
    // Each pass starts on a FIELD_NAME. The value reader or skipChildren leaves the parser on the
    // value's last token, and the nextToken at the end of the pass moves it to the next name or to
    // END_OBJECT. Unknown fields are skipped whole, nested objects and arrays included. Input that
    // ends early gives a null token, which fails with the field-name error.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
        String fieldName = parser.getCurrentName();
        if ((parser.nextToken()) == null) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        if ("numTracksAllowed".equals(fieldName)) {
          result.setNumTracksAllowed(SimpleDeserializers.deserializeInteger(parser, context));
        } else if ("unlimited".equals(fieldName)) {
          result.setUnlimited(SimpleDeserializers.deserializeBoolean(parser, context));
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
