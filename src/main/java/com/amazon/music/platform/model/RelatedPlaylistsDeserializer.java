/*
 * Reads a JSON array into a list of RelatedPlaylist. Each element is passed, on its first token,
 * to RelatedPlaylistDeserializer.INSTANCE, and the list is returned at the closing bracket.
 */
package com.amazon.music.platform.model;

import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.START_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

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
 * Reads a JSON array of RelatedPlaylist objects. A JSON null gives null rather than an empty list, and any
 * other token throws.
 */
public class RelatedPlaylistsDeserializer extends JsonDeserializer<List<RelatedPlaylist>> {
  public static final JsonDeserializer<List<RelatedPlaylist>> INSTANCE = new RelatedPlaylistsDeserializer();

  private RelatedPlaylistsDeserializer() {
  }

  @Override
  @CheckForNull
  public List<RelatedPlaylist> deserialize(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
    JsonToken token = parser.getCurrentToken();
    if (token == VALUE_NULL) {
      return null;
    } else if (token == START_ARRAY) {
      final List<RelatedPlaylist> list = new ArrayList<>();
      // Each call moves to the next element's first token. The element reader stops on that
      // element's last token, so the loop next sees another element or END_ARRAY. For
      // [{"title":"x"},null] the list has two entries, the second one null.
      while (parser.nextToken() != END_ARRAY) {
        // Treats input that ends before the closing bracket as a parse error rather than passing a
        // missing element on.
        if (parser.isClosed()) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        list.add(RelatedPlaylistDeserializer.INSTANCE.deserialize(parser, ctxt));
      }
      return list;
    } else {
      throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
    }
  }
}
