/*
 * Chooses how to read a Track object from an optional leading "__type" field. A CatalogTrack or
 * LibraryTrack tag hands the rest of the object to that type's deserializer, starting on the token
 * after the tag's value. Every other path (no tag, an empty object, or the Track tag itself) ends
 * in deserializeFields, which always throws, so only the two tagged subtypes ever yield a Track.
 * An unknown tag throws as well.
 */
package com.amazon.music.platform.model;

import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class TrackDeserializer extends JsonDeserializer<Track> {
  public static final TrackDeserializer INSTANCE = new TrackDeserializer();

  /**
   * Registering this module makes an ObjectMapper send every value declared as Track through
   * INSTANCE, and so through the tag check.
   */
  public static final SimpleModule MODULE =
      new SimpleModule("com.amazon.music.platform.model.TrackDeserializer", new Version(1, 0, 0, null, null, null))
          .addDeserializer(Track.class, INSTANCE);

  private TrackDeserializer() {
  }

  @Override
  @CheckForNull
  public Track deserialize(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
    JsonToken token = parser.getCurrentToken();
    if (token == VALUE_NULL) {
      return null;
    } else if (token != START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }
    token = parser.nextToken();
    if (token != FIELD_NAME) {
      return this.deserializeFields(parser, ctxt);
    }
    if ("__type".equals(parser.getCurrentName())) {
      token = parser.nextToken();
      if (token == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      final String declaredType = parser.getText();
      // Moves off the tag's value so that the chosen reader starts on the next field name or on
      // the closing brace.
      token = parser.nextToken();
      if ("com.amazon.music.platform.model#CatalogTrack".equals(declaredType)) {
        return CatalogTrackDeserializer.INSTANCE.deserializeFields(parser, ctxt);
      } else if ("com.amazon.music.platform.model#LibraryTrack".equals(declaredType)) {
        return LibraryTrackDeserializer.INSTANCE.deserializeFields(parser, ctxt);
      } else if ("com.amazon.music.platform.model#Track".equals(declaredType)) {
        return INSTANCE.deserializeFields(parser, ctxt);
      } else {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + declaredType);
      }
    } else {
      return this.deserializeFields(parser, ctxt);
    }
  }

  /**
   * Track is read only through a subtype, so this throws for any input, including an empty object.
   */
  public Track deserializeFields(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
    throw new UnsupportedOperationException("Deserialization for abstract type not supported");
  }
}
