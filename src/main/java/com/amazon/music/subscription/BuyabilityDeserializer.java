/*
 * Reads a Buyability from a Jackson token stream. deserialize handles JSON null, requires an
 * object, and accepts an optional leading "__type" tag. The fields are then read by
 * deserializeFields, where "isBuyable" goes through SimpleDeserializers.deserializeBoolean and
 * "reasons" through ReasonsDeserializer. The static MODULE registers the single INSTANCE with an
 * ObjectMapper.
 */
package com.amazon.music.subscription;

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

/**
 * JSON deserializer for {@link Buyability} instances.
 */
public class BuyabilityDeserializer extends JsonDeserializer<Buyability> {

  public static final BuyabilityDeserializer INSTANCE =
          new BuyabilityDeserializer();

  public static final SimpleModule MODULE =
          new SimpleModule("com.amazon.music.subscription.BuyabilityDeserializer",
                  new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addDeserializer(Buyability.class, INSTANCE);
  }

  private BuyabilityDeserializer() {
  }

  @CheckForNull
  @Override
  public Buyability deserialize(final JsonParser parser,
          final DeserializationContext context) throws IOException {
    // The current token must be the start of the value, not a preceding field name.
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }

    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token,
              parser.getTokenLocation());
    }
    JsonToken nextToken = parser.nextToken();
    // An empty object, where the next token is END_OBJECT, yields a Buyability whose isBuyable and
    // reasons are both null.
    if (nextToken != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    String fieldName = parser.getCurrentName();
    if ("__type".equals(fieldName)) {
      // __type attribute was found: switch to the specific deserializer
      nextToken = parser.nextToken();
      if (nextToken == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      // Reads the tag's value text. The following nextToken then moves on to the next field name
      // or END_OBJECT, where deserializeFields expects to start.
      String typeName = parser.getText();
      nextToken = parser.nextToken();

      if ("com.amazon.music.subscription#Buyability".equals(typeName)) {
        // Can use singleton instance because there is no shared state
        return INSTANCE.deserializeFields(parser, context);
      }
      // Any other tag value is rejected here; for example "com.amazon.music.subscription#Other"
      // throws this exception instead of being read as a Buyability.
      throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "
              + typeName);
    }

    // No tag was found, so the parser is still on the first FIELD_NAME and that field is read as
    // an ordinary field.
    return deserializeFields(parser, context);
  }

  public Buyability deserializeFields(final JsonParser parser,
          final DeserializationContext context) throws IOException {
    Buyability pojo = new Buyability();
    JsonToken token;
    JsonToken nextToken;
    String fieldName;

    token = parser.getCurrentToken();
    // Each pass handles one name/value pair and ends on the token after the value. For example,
    // {"isBuyable":true,"x":1} sets isBuyable to true, skips x, and stops on END_OBJECT.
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

      if ("isBuyable".equals(fieldName)) {
        // A missing key leaves the field null; a duplicate key overwrites the earlier value.
        pojo.setIsBuyable(SimpleDeserializers.deserializeBoolean(parser, context));
      } else if ("reasons".equals(fieldName)) {
        pojo.setReasons(ReasonsDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // Skips the whole value of an unknown key. Without this, the tokens inside an object or
        // array value would be met by the loop and fail the field-name check.
        parser.skipChildren();
      }

      nextToken = parser.nextToken();

      token = nextToken;
    }

    return pojo;
  }

}
