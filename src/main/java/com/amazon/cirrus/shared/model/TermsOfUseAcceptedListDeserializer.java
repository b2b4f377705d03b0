/*
 * Reads a JSON array by handing each element to the single-object reader's INSTANCE and collecting
 * the results in order into a new ArrayList. An empty array gives an empty list, a null element
 * gives a null entry, and any element that is neither an object nor null fails in the element
 * reader.
 */
package com.amazon.cirrus.shared.model;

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
 * Reads a JSON array of TermsOfUseAccepted (null stays null). Callers use INSTANCE directly.
 */
public class TermsOfUseAcceptedListDeserializer extends JsonDeserializer<List<TermsOfUseAccepted>> {
  public static final TermsOfUseAcceptedListDeserializer INSTANCE = new TermsOfUseAcceptedListDeserializer();

  private TermsOfUseAcceptedListDeserializer() {
  }

  @CheckForNull
  @Override
  public List<TermsOfUseAccepted> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + firstToken, parser.getTokenLocation());
    }
    final List<TermsOfUseAccepted> array = new ArrayList<>();
    // nextToken puts the parser on each element's first token, where the element reader starts;
    // that reader leaves it on the element's last token, so the next nextToken reaches the
    // following element or END_ARRAY.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      // At end of input nextToken returns null rather than END_ARRAY, so this reports a truncated
      // array as unexpected end of input.
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      array.add(TermsOfUseAcceptedDeserializer.INSTANCE.deserialize(parser, context));
    }
    return array;
  }
}
