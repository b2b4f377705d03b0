/*
 * Builds a HashMap from a JSON object whose values are tier details: each field name becomes a
 * key, and its value is parsed by StationSubscriptionTierDetailDeserializer. A JSON null yields
 * null, {} yields an empty map, and any other token throws.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.StationSubscriptionTierDetail;
import com.amazon.musicensembleservice.StationSubscriptionTierDetailDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.CheckForNull;

/**
 * Reads a JSON object of subscription tier name to StationSubscriptionTierDetail (null stays null).
 */
public class StationSubscriptionTierDetailMapDeserializer extends JsonDeserializer<Map<String, StationSubscriptionTierDetail>> {
  public static final StationSubscriptionTierDetailMapDeserializer INSTANCE = new StationSubscriptionTierDetailMapDeserializer();

  private StationSubscriptionTierDetailMapDeserializer() {
  }

  @CheckForNull
  @Override
  public Map<String, StationSubscriptionTierDetail> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    final Map<String, StationSubscriptionTierDetail> map = new HashMap<>();
    // Advancing at the top of each pass moves from the opening brace, or from the previous value's
    // last token, to the next name. At end of input the token is null, which fails the field-name
    // check below.
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String key = parser.getCurrentName();
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // There is no skipChildren here, so the detail deserializer must consume its whole value. A
      // repeated key replaces the earlier entry through put.
      map.put(key, StationSubscriptionTierDetailDeserializer.INSTANCE.deserialize(parser, context));
    }
    return map;
  }
}
