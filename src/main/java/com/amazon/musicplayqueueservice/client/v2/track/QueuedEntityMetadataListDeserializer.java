/*
 * Collects the elements of a JSON array into a new ArrayList, reading each element through
 * QueuedEntityMetadataBaseDeserializer, so every element has to be a type-tagged object or JSON
 * null.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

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
 * Reads a JSON array of QueuedEntityMetadataBase (null stays null). Callers use INSTANCE directly.
 */
public class QueuedEntityMetadataListDeserializer extends JsonDeserializer<List<QueuedEntityMetadataBase>> {
  public static final QueuedEntityMetadataListDeserializer INSTANCE = new QueuedEntityMetadataListDeserializer();

  private QueuedEntityMetadataListDeserializer() {
  }

  @CheckForNull
  @Override
  public List<QueuedEntityMetadataBase> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + firstToken, parser.getTokenLocation());
    }
    // Created before the loop, so an empty array [] yields an empty list rather than null.
    final List<QueuedEntityMetadataBase> array = new ArrayList<>();
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      // Truncated input never reaches END_ARRAY, so a closed parser is reported as an early end
      // instead of being passed on as an element.
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // A JSON null element comes back as null and is kept, so the list may hold null entries.
      array.add(QueuedEntityMetadataBaseDeserializer.INSTANCE.deserialize(parser, context));
    }
    return array;
  }
}
