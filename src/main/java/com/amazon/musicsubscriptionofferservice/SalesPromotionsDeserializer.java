/*
 * Builds an ArrayList from a JSON array by handing each element to
 * SalesPromotionInfoDeserializer.INSTANCE in turn. The parser must already sit on the array's
 * first token when deserialize is called.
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

/**
 * Reads a list of SalesPromotionInfo from a JSON array or null; leaves the parser on the matching END_ARRAY.
 */
public class SalesPromotionsDeserializer extends JsonDeserializer<List<SalesPromotionInfo>> {

  public static final JsonDeserializer<List<SalesPromotionInfo>> INSTANCE = new SalesPromotionsDeserializer();

  private SalesPromotionsDeserializer() {
  }

  @CheckForNull
  @Override
  public List<SalesPromotionInfo> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    // Any other token, such as a bare object, fails here rather than being read as a one-element
    // list.
    if (token != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
    }
    // An empty array "[]" gives an empty list, not null.
    final List<SalesPromotionInfo> list = new ArrayList<SalesPromotionInfo>();
    // Each pass moves onto an element's first token. The element deserializer must stop on that
    // element's last token, or the next step would land inside it.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      // At end of input nextToken yields null rather than END_ARRAY. This check turns truncated
      // input such as "[" into a parse error.
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      list.add(SalesPromotionInfoDeserializer.INSTANCE.deserialize(parser, context));
    }
    return list;
  }
}
