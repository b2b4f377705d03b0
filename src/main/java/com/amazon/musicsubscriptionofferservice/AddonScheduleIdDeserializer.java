/*
 * Reads a JSON array of strings into a new ArrayList in element order. JSON null gives null, []
 * gives an empty list, and any other token raises a JsonParseException.
 * AddonScheduleIdsDeserializer calls it once per inner array.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class AddonScheduleIdDeserializer extends JsonDeserializer<List<String>> {
  private AddonScheduleIdDeserializer() {}

  public static final JsonDeserializer<List<String>> INSTANCE = new AddonScheduleIdDeserializer();

  @Override
  @CheckForNull
  public List<String> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
    final JsonToken token = jp.getCurrentToken();

    if (token == JsonToken.VALUE_NULL) {
      return null;
    } else if (token == JsonToken.START_ARRAY) {
      final List<String> result = new ArrayList<>();

      // The loop leaves the parser on END_ARRAY, the value's last token, which an enclosing reader
      // relies on before it calls nextToken.
      while (jp.nextToken() != JsonToken.END_ARRAY) {
        // At end of input nextToken yields null rather than END_ARRAY, so this check reports input
        // that ends inside the array.
        if (jp.isClosed()) {
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        result.add(SimpleDeserializers.deserializeString(jp, ctxt));
      }

      return result;
    }

    throw new JsonParseException(jp, "Expected start of array, got " + token, jp.getTokenLocation());
  }
}
