/*
 * Builds a TrackArtist from a JSON object read token by token with Jackson's streaming parser, or
 * returns null for a JSON null. deserialize checks the opening brace and an optional leading
 * "__type" field. deserializeFields then reads field/value pairs into the setters up to the
 * closing brace and leaves the parser on it, which lets list readers step to the next element.
 * MODULE registers the shared instance with an ObjectMapper.
 */
package com.amazon.music.platform.model;

import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class TrackArtistDeserializer extends JsonDeserializer<TrackArtist> {
  public static final TrackArtistDeserializer INSTANCE = new TrackArtistDeserializer();

  /**
   * Registering this module with an ObjectMapper makes that mapper use INSTANCE for every
   * TrackArtist value.
   */
  public static final SimpleModule MODULE =
      new SimpleModule("com.amazon.music.platform.model.TrackArtistDeserializer", new Version(1, 0, 0, null, null, null))
          .addDeserializer(TrackArtist.class, INSTANCE);

  private TrackArtistDeserializer() {
  }

  @Override
  @CheckForNull
  public TrackArtist deserialize(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
    JsonToken token = parser.getCurrentToken();
    if (token == VALUE_NULL) {
      return null;
    } else if (token != START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }
    // For {} this token is END_OBJECT, and deserializeFields then returns a TrackArtist with all
    // fields null.
    token = parser.nextToken();
    if (token != FIELD_NAME) {
      return this.deserializeFields(parser, ctxt);
    }
    // The type tag is honoured only as the first field; a later "__type" is skipped like any
    // unknown field.
    if ("__type".equals(parser.getCurrentName())) {
      token = parser.nextToken();
      if (token == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      final String declaredType = parser.getText();
      // Steps past the tag's value so that deserializeFields starts on the next field name or on
      // the closing brace; any tag other than TrackArtist's own name throws
      // UnsupportedOperationException.
      token = parser.nextToken();
      if ("com.amazon.music.platform.model#TrackArtist".equals(declaredType)) {
        return INSTANCE.deserializeFields(parser, ctxt);
      } else {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + declaredType);
      }
    } else {
      return this.deserializeFields(parser, ctxt);
    }
  }

  /**
   * Expects the parser on a field name or on END_OBJECT. Fields left out stay null, and a field
   * given twice keeps its last value.
   */
  public TrackArtist deserializeFields(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
    final TrackArtist artist = new TrackArtist();
    while (parser.getCurrentToken() != END_OBJECT) {
      if (parser.getCurrentToken() != FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
            parser.getTokenLocation());
      }
      final String curFieldName = parser.getCurrentName();
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("title".equals(curFieldName)) {
        artist.setTitle(SimpleDeserializers.deserializeString(parser, ctxt));
      } else if ("asin".equals(curFieldName)) {
        artist.setAsin(SimpleDeserializers.deserializeString(parser, ctxt));
      } else if ("alternativeName".equals(curFieldName)) {
        artist.setAlternativeName(ArtistNamesDeserializer.INSTANCE.deserialize(parser, ctxt));
      } else if ("contributorAsin".equals(curFieldName)) {
        artist.setContributorAsin(SimpleDeserializers.deserializeString(parser, ctxt));
      } else if ("role".equals(curFieldName)) {
        artist.setRole(RolesDeserializer.INSTANCE.deserialize(parser, ctxt));
      } else if ("titleUnlocalized".equals(curFieldName)) {
        artist.setTitleUnlocalized(SimpleDeserializers.deserializeString(parser, ctxt));
      } else {
        // Unknown fields are skipped: skipChildren leaves a scalar where it is and moves an object
        // or array to its matching end token.
        parser.skipChildren();
      }
      // Each value reader leaves the parser on its value's last token, so this step lands on the
      // next field name or on the closing brace.
      parser.nextToken();
    }
    return artist;
  }
}
