/*
 * Reads a JSON array of string arrays into a List<List<String>>, handing each element to
 * AddonScheduleIdDeserializer. An outer null gives null, and any other non-array token raises a
 * JsonParseException.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class AddonScheduleIdsDeserializer extends JsonDeserializer<List<List<String>>> {
  private AddonScheduleIdsDeserializer() {}

  public static final JsonDeserializer<List<List<String>>> INSTANCE = new AddonScheduleIdsDeserializer();

  @Override
  @CheckForNull
  public List<List<String>> deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
    final JsonToken token = jp.getCurrentToken();

    if (token == JsonToken.VALUE_NULL) {
      return null;
    } else if (token == JsonToken.START_ARRAY) {
      final List<List<String>> result = new ArrayList<>();

      while (jp.nextToken() != JsonToken.END_ARRAY) {
        if (jp.isClosed()) {
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        // The inner deserializer starts on the element's first token and stops on its END_ARRAY,
        // so the loop's nextToken reaches the next element. For [["a","b"],null,[]] the result is
        // [[a, b], null, []], because a JSON null element adds a null entry.
        result.add(AddonScheduleIdDeserializer.INSTANCE.deserialize(jp, ctxt));
      }

      return result;
    }

    throw new JsonParseException(jp, "Expected start of array, got " + token, jp.getTokenLocation());
  }
}
