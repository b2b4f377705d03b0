/*
 * Reads a JSON array of playlist track entries into a list, handing each element to
 * AbstractPlaylistTrackEntryDeserializer. JSON null gives null, and any other non-array value
 * fails.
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

@SuppressWarnings("all")
public class LibraryTrackEntriesDeserializer extends JsonDeserializer<List<AbstractPlaylistTrackEntry>> {
  /**
   * Built only through the private constructor and typed as the generic JsonDeserializer. Unlike
   * the single-model deserializers, it builds no MODULE.
   */
  public static final JsonDeserializer<List<AbstractPlaylistTrackEntry>> INSTANCE = new LibraryTrackEntriesDeserializer();

  private LibraryTrackEntriesDeserializer() {
  }

  @CheckForNull
  public List<AbstractPlaylistTrackEntry> deserialize(final JsonParser jp, final DeserializationContext context) throws IOException {
    List<AbstractPlaylistTrackEntry> value = null;
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
    } else {
      if (token == JsonToken.START_ARRAY) {
        value = new ArrayList<AbstractPlaylistTrackEntry>();
        // Each nextToken lands on the first token of the next element. An empty array [] exits
        // immediately with an empty list, not null.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // If input runs out, nextToken yields null rather than END_ARRAY; this check turns that
          // case into a parse error.
          if (jp.isClosed()) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
          }
          // The element deserializer has to leave the parser on the element's last token so the
          // loop's next nextToken reaches the following element.
          final AbstractPlaylistTrackEntry item = AbstractPlaylistTrackEntryDeserializer.INSTANCE.deserialize(jp, context);
          value.add(item);
        }
      } else {
        throw new JsonParseException(jp, "Expected start of array, got " + token, jp.getTokenLocation());
      }
    }
    return value;
  }
}
