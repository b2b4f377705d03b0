/*
 * Reads a JSON array into a list of TrackId subclasses. For each element, its leading "__type" tag
 * selects CatalogTrackDeserializer or LibraryTrackDeserializer, which then fills in the remaining
 * fields. A JSON null for the whole array gives null, and null elements are kept as null entries.
 * An element without a leading tag, or with any other tag, fails the whole read.
 */
package com.amazon.musicplaylist.model;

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
 * Reads a JSON array of TrackId as TrackIdListSerializer writes it: each element tagged with
 * "__type" (CatalogTrack or LibraryTrack). Null stays null.
 */
public class TrackIdListDeserializer extends JsonDeserializer<List<TrackId>> {
  public static final TrackIdListDeserializer INSTANCE = new TrackIdListDeserializer();

  /**
   * Private, so the stateless INSTANCE is the one shared reader.
   */
  private TrackIdListDeserializer() {
  }

  @CheckForNull
  @Override
  public List<TrackId> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + firstToken, parser.getTokenLocation());
    }
    final List<TrackId> array = new ArrayList<>();
    // Each pass moves onto the next element's first token or onto END_ARRAY, so an empty array
    // returns an empty list.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      // If input ends before END_ARRAY, nextToken yields no token and the parser is closed, so
      // this turns truncation into a parse error rather than an endless loop.
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // A null element adds a null entry and keeps the list length, so [null] yields a one-element
      // list holding null.
      if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
        array.add(null);
        continue;
      }
      // Unlike the single-object deserializers, the tag is mandatory here and must be the first
      // field, since otherwise no concrete class can be chosen. Because of short-circuiting,
      // nextToken runs only when the element starts an object.
      if (parser.getCurrentToken() != JsonToken.START_OBJECT || parser.nextToken() != JsonToken.FIELD_NAME
          || !"__type".equals(parser.getCurrentName())) {
        throw new JsonParseException(parser, "Expected a TrackId object starting with __type", parser.getTokenLocation());
      }
      // Steps onto the tag's value and then past it, leaving the parser on the first real field
      // name or END_OBJECT, where deserializeFields starts. The subtype reader must return on that
      // element's END_OBJECT so that the loop's nextToken reaches the next element.
      parser.nextToken();
      final String typeName = parser.getText();
      parser.nextToken();
      if ("com.amazon.musicplaylist.model#CatalogTrack".equals(typeName)) {
        array.add(CatalogTrackDeserializer.INSTANCE.deserializeFields(parser, context));
      } else if ("com.amazon.musicplaylist.model#LibraryTrack".equals(typeName)) {
        array.add(LibraryTrackDeserializer.INSTANCE.deserializeFields(parser, context));
      } else {
        // An unknown tag throws UnsupportedOperationException, not a parse error, and the elements
        // read so far are discarded.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    return array;
  }
}
