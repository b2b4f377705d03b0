/*
 * Turns a JSON array into a list of TrackMetadata, handing each element to
 * TrackMetadataDeserializer.INSTANCE in turn; JSON null yields null, and any other first token is
 * a parse error. The parser must already sit on the array's first token, and an empty array gives
 * an empty list rather than null.
 */
package com.amazon.musicplayqueueservice.client.common;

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
 * Reads a JSON array of TrackMetadata (null stays null). Callers use INSTANCE directly.
 */
public class TrackMetadataListDeserializer extends JsonDeserializer<List<TrackMetadata>> {
  public static final TrackMetadataListDeserializer INSTANCE = new TrackMetadataListDeserializer();

  private TrackMetadataListDeserializer() {
  }

  @CheckForNull
  @Override
  public List<TrackMetadata> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + firstToken, parser.getTokenLocation());
    }
    final List<TrackMetadata> array = new ArrayList<>();
    // The loop relies on each element read ending on that element's last token, so that nextToken
    // lands on the next element or on END_ARRAY.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      array.add(TrackMetadataDeserializer.INSTANCE.deserialize(parser, context));
    }
    return array;
  }
}
