/*
 * Builds a CatalogTrackMetadata from JSON by walking tokens. JSON null gives null; an object may
 * begin with a __type tag that must name exactly this type; deserializeFields then reads the
 * remaining keys up to END_OBJECT. Scalar keys go through SimpleDeserializers. artists and
 * albumArtists share ArtistsDeserializer, albumArt uses ImageDeserializer, contentEncoding uses
 * GenericStringListDeserializer and parentalControls uses ParentalControlsDeserializer, each
 * called through its INSTANCE with the parser on the value's first token. register installs a
 * SimpleModule holding the singleton on an ObjectMapper.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;
import javax.annotation.CheckForNull;

/**
 * Reads a CatalogTrackMetadata from JSON: null, or an object that may start with a "__type" tag naming this type.
 */
public class CatalogTrackMetadataDeserializer extends JsonDeserializer<CatalogTrackMetadata> {

  public static final CatalogTrackMetadataDeserializer INSTANCE = new CatalogTrackMetadataDeserializer();

  public static final SimpleModule MODULE = new SimpleModule(CatalogTrackMetadataDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Maps CatalogTrackMetadata to INSTANCE as soon as the class loads, so any mapper given MODULE
    // already has the mapping.
    MODULE.addDeserializer(CatalogTrackMetadata.class, INSTANCE);
  }

  /**
   * Private constructor leaves INSTANCE as the single stateless instance that is shared across
   * calls.
   */
  private CatalogTrackMetadataDeserializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @CheckForNull
  @Override
  public CatalogTrackMetadata deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    // The parser must already be on the value's first token, which is where Jackson and the field
    // loops of other deserializers leave it.
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    // Only a first key named __type is treated as a tag. A later __type key falls through to
    // deserializeFields and is skipped like any unknown key.
    if (parser.nextToken() == JsonToken.FIELD_NAME && "__type".equals(parser.getCurrentName())) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      final String typeName = parser.getText();
      // Steps past the tag's value to the next key or END_OBJECT. Because this happens before the
      // type check, the parser has already moved even when the check throws.
      parser.nextToken();
      if (!"com.amazon.musicplaylist.model#CatalogTrackMetadata".equals(typeName)) {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    return deserializeFields(parser, context);
  }

  /**
   * Starts on a field name or END_OBJECT and returns with the parser on END_OBJECT. Unknown fields are skipped.
   */
  public CatalogTrackMetadata deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
    final CatalogTrackMetadata object = new CatalogTrackMetadata();
    // Invariant: at the top of each pass the parser is on a key or END_OBJECT. For example,
    // {"title":"A","trackNum":3} sets title to A and trackNum to 3 and then exits on END_OBJECT.
    // Keys missing from the JSON leave their fields null or false.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      // A null token after a key means the input ended before that key's value.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("asin".equals(fieldName)) {
        object.setAsin(SimpleDeserializers.deserializeString(parser, context));
      } else if ("title".equals(fieldName)) {
        object.setTitle(SimpleDeserializers.deserializeString(parser, context));
      } else if ("artists".equals(fieldName)) {
        // Nested readers must return on the value's last token, END_ARRAY or END_OBJECT, so that
        // the nextToken at the end of the loop reaches the next key.
        object.setArtists(ArtistsDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("albumArt".equals(fieldName)) {
        object.setAlbumArt(ImageDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("albumAsin".equals(fieldName)) {
        object.setAlbumAsin(SimpleDeserializers.deserializeString(parser, context));
      } else if ("albumName".equals(fieldName)) {
        object.setAlbumName(SimpleDeserializers.deserializeString(parser, context));
      } else if ("objectId".equals(fieldName)) {
        object.setObjectId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("durationSeconds".equals(fieldName)) {
        // Read as a Long to match the boxed field, so a JSON null here can leave durationSeconds
        // null.
        object.setDurationSeconds(SimpleDeserializers.deserializeLong(parser, context));
      } else if ("trackNum".equals(fieldName)) {
        object.setTrackNum(SimpleDeserializers.deserializeInteger(parser, context));
      } else if ("contentEncoding".equals(fieldName)) {
        object.setContentEncoding(GenericStringListDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("albumArtists".equals(fieldName)) {
        // albumArtists is read by the same list reader as artists and gets the same shape.
        object.setAlbumArtists(ArtistsDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("primaryGenre".equals(fieldName)) {
        object.setPrimaryGenre(SimpleDeserializers.deserializeString(parser, context));
      } else if ("fileSizeKilobytes".equals(fieldName)) {
        object.setFileSizeKilobytes(SimpleDeserializers.deserializeInteger(parser, context));
      } else if ("prime".equals(fieldName)) {
        // The field is a primitive boolean, so Boolean.TRUE.equals maps a null result to false;
        // only a true result sets the flag. The three flags below follow the same rule.
        object.setPrime(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else if ("musicSubscription".equals(fieldName)) {
        object.setMusicSubscription(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else if ("free".equals(fieldName)) {
        object.setFree(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else if ("freeOnDemandPlayable".equals(fieldName)) {
        object.setFreeOnDemandPlayable(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else if ("parentalControls".equals(fieldName)) {
        object.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // Unknown keys are skipped whole, nested objects and arrays included, so extra keys in the
        // input do not break parsing.
        parser.skipChildren();
      }
      // Moves off the value's last token to the next key or END_OBJECT, keeping the loop
      // invariant.
      parser.nextToken();
    }
    return object;
  }
}
