/*
 * Reads a JSON array of plan offers into a new ArrayList, delegating each element to
 * PlanOfferDeserializer. A JSON null yields null and an empty array yields an empty list.
 */
package com.amazon.music.subscription;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class PlanOffersDeserializer extends JsonDeserializer<List<PlanOffer>> {
  public static final JsonDeserializer<List<PlanOffer>> INSTANCE = new PlanOffersDeserializer();
  private PlanOffersDeserializer() {
  }
  @Override
  @CheckForNull
  public List<PlanOffer> deserialize(final JsonParser parser, final DeserializationContext deserializationContext) throws IOException {
    final JsonToken currentToken = parser.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (currentToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + currentToken, parser.getTokenLocation());
    }
    final List<PlanOffer> result = new ArrayList<>();
    // Each step advances to the next element's first token. The element deserializer leaves the
    // parser on that element's last token, and a JSON null element is added as a null entry.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      // At end of input nextToken returns null rather than END_ARRAY and the parser closes, so a
      // truncated array is caught here instead of looping.
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      result.add(PlanOfferDeserializer.INSTANCE.deserialize(parser, deserializationContext));
    }
    return result;
  }
}
