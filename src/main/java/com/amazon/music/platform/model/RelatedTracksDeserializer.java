/*
 * Reads a JSON array of RelatedTrack objects into an ArrayList and returns null when the whole
 * value is JSON null. Each element is handed to RelatedTrackDeserializer.INSTANCE while the parser
 * sits on that element's first token.
 */
package com.amazon.music.platform.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class RelatedTracksDeserializer extends JsonDeserializer<List<RelatedTrack>> {
  public static final JsonDeserializer<List<RelatedTrack>> INSTANCE = new RelatedTracksDeserializer();
  
  private RelatedTracksDeserializer() {
  }
  
  @Override
  @CheckForNull
  public List<RelatedTrack> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    JsonToken token = p.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    } else if (token != JsonToken.START_ARRAY) {
      throw new JsonParseException(p, "Expected start of array, got " + token, p.getTokenLocation());
    } else {
      // token is JsonToken.START_ARRAY
      List<RelatedTrack> list = new ArrayList<RelatedTrack>();
      token = p.nextToken();
      // The element reader leaves the parser on the element's last token, so the nextToken below
      // moves to the next element or to END_ARRAY. An empty array [] returns an empty list, and a
      // null element is added to the list as null.
      while (token != JsonToken.END_ARRAY) {
        // The loop stops only on END_ARRAY, so input that ends before the array closes is reported
        // here as an unexpected end.
        if (p.isClosed()) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        list.add(RelatedTrackDeserializer.INSTANCE.deserialize(p, ctxt));
        token = p.nextToken();
      }
      return list;
    }
  }
}
