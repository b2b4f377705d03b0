/*
 * Collects a JSON array into a new ArrayList one element at a time, leaving the parser on the
 * closing END_ARRAY.
 */
package com.amazon.music.subscription;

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

/**
 * Reads the reasons of a Buyability: a JSON array of strings, in order. JSON null gives null.
 */
public class ReasonsDeserializer extends JsonDeserializer<List<String>> {
  /**
   * The private constructor makes this the only instance, and since it carries no state, one
   * object serves every call.
   */
  public static final JsonDeserializer<List<String>> INSTANCE = new ReasonsDeserializer();

  private ReasonsDeserializer() {
  }

  @CheckForNull
  @Override
  public List<String> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    JsonToken startToken = parser.getCurrentToken();
    if (startToken == JsonToken.VALUE_NULL) {
      return null;
    } else if (startToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + startToken, parser.getTokenLocation());
    }
    List<String> reasons = new ArrayList<String>();
    // Each pass moves onto the next element and hands it to SimpleDeserializers.deserializeString.
    // So ["a","b"] gives [a, b], and [] gives an empty list rather than null.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      reasons.add(SimpleDeserializers.deserializeString(parser, context));
    }
    return reasons;
  }
}
