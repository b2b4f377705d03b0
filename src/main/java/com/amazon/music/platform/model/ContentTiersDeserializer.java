/*
 * Reads a JSON array of strings, one element at a time through SimpleDeserializers, into a fresh
 * ArrayList in input order; CatalogStationDeserializer uses it for contentTier. Null gives null,
 * [] gives an empty list, and anything else is a parse error. It expects the parser on the opening
 * token and returns with it on END_ARRAY, where the caller's field loop steps onward.
 */
package com.amazon.music.platform.model;

import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.START_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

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

public class ContentTiersDeserializer extends JsonDeserializer<List<String>> {
  public static final JsonDeserializer<List<String>> INSTANCE = new ContentTiersDeserializer();

  private ContentTiersDeserializer() {
  }

  @Override
  @CheckForNull
  public List<String> deserialize(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
    JsonToken token = parser.getCurrentToken();
    if (token == VALUE_NULL) {
      return null;
    } else if (token == START_ARRAY) {
      final List<String> list = new ArrayList<>();
      while (parser.nextToken() != END_ARRAY) {
        // Guards against input that ends mid-array, such as ["gold": a null token is not
        // END_ARRAY, so the loop would not stop by itself.
        if (parser.isClosed()) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        list.add(SimpleDeserializers.deserializeString(parser, ctxt));
      }
      return list;
    } else {
      throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
    }
  }
}
