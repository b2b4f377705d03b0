/*
 * Reads a JSON array of Hit objects or nulls, handing each element to HitDeserializer.INSTANCE and
 * collecting the results in order into a new ArrayList.
 */
package com.amazon.tenzing.textsearch.v1_1;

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
 * Reads a JSON array of Hit (null stays null). Callers use INSTANCE directly.
 */
public class HitsDeserializer extends JsonDeserializer<List<Hit>> {
  public static final HitsDeserializer INSTANCE = new HitsDeserializer();

  private HitsDeserializer() {
  }

  @CheckForNull
  @Override
  public List<Hit> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + firstToken, parser.getTokenLocation());
    }
    final List<Hit> array = new ArrayList<>();
    // Each element reader ends on that element's END_OBJECT or VALUE_NULL, so nextToken lands on
    // the next element or on END_ARRAY. An empty array [] yields an empty list, not null.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // A JSON null element is kept as a null entry in the list.
      array.add(HitDeserializer.INSTANCE.deserialize(parser, context));
    }
    return array;
  }
}
