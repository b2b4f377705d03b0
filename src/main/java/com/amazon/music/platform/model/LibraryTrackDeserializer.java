/*
 * Builds a LibraryTrack from a JSON object. deserialize checks the opening token and an optional
 * leading "__type", and deserializeFields then walks the name/value pairs until END_OBJECT,
 * calling one setter for each known name. Scalar values go through SimpleDeserializers according
 * to the target type (string, float, date, integer). List and nested values go to other shared
 * deserializer instances, each entered with the parser on the value's first token. MODULE
 * registers INSTANCE for LibraryTrack.class so that a mapper can use it.
 */
package com.amazon.music.platform.model;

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

/**
 * Reads a LibraryTrack from JSON. An optional first field "__type" must name LibraryTrack, or
 * UnsupportedOperationException is thrown.
 */
public class LibraryTrackDeserializer extends JsonDeserializer<LibraryTrack> {
  /**
   * Declared before the static block, so it is already built when the block registers it.
   */
  public static final LibraryTrackDeserializer INSTANCE = new LibraryTrackDeserializer();
  
  /**
   * Registers INSTANCE for LibraryTrack, so a mapper given this module uses it.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.platform.model.LibraryTrackDeserializer", new Version(1, 0, 0, null, null, null));
  
  static {
    // Registration takes effect only for a mapper that registers MODULE; the direct calls to
    // deserializeFields do not depend on it.
    MODULE.addDeserializer(LibraryTrack.class, INSTANCE);
  }
  
  /**
   * Private, so INSTANCE is the only instance made by code outside this class.
   */
  private LibraryTrackDeserializer() {
  }
  
  /**
   * Needs the parser on the value's first token. JSON null gives null, and {} gives a LibraryTrack with
   * every field unset.
   */
  @Override
  @CheckForNull
  public LibraryTrack deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    // The parser is not advanced here, so the caller must already have moved it onto the value.
    JsonToken token = p.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    } else if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
    } else {
      // token is JsonToken.START_OBJECT
      token = p.nextToken();
      // For {} this token is END_OBJECT, and deserializeFields then ends its loop at once and
      // returns a LibraryTrack with no setter called.
      if (token != JsonToken.FIELD_NAME) {
        // anonymous start of object
        return deserializeFields(p, ctxt);
      }
      // "__type" counts only as the first field. Later it is skipped like any unknown field.
      if ("__type".equals(p.getCurrentName())) {
        // Moves from the "__type" name to its value.
        token = p.nextToken();
        if (token == null) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // A value that is not a string still yields text (for example "[" for an array), which
        // fails the check below and throws.
        String type = p.getText();
        // Moves past the type value so deserializeFields begins on a field name or the closing
        // brace.
        token = p.nextToken();
        // Matching is exact and case-sensitive, so any other type name is rejected here.
        if ("com.amazon.music.platform.model#LibraryTrack".equals(type)) {
          return INSTANCE.deserializeFields(p, ctxt);
        } else {
          // This is unchecked, not a JsonParseException, so it escapes handlers that catch only
          // IOException.
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
      } else {
        // anonymous start of object
        return deserializeFields(p, ctxt);
      }
    }
  }
  
  /**
   * Starts on a FIELD_NAME or END_OBJECT and returns on the END_OBJECT. Unknown fields are
   * skipped, and a repeated field keeps its last value.
   */
  public LibraryTrack deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
    // A new object is made on each call, and a field missing from the JSON never has its setter
    // called.
    LibraryTrack object = new LibraryTrack();
    
    // Truncated input leaves a null current token, which the field-name check turns into a parse
    // error.
    while (p.getCurrentToken() != JsonToken.END_OBJECT) {
      // Trace for {"title":"x"} after the brace: the token is FIELD_NAME title, nextToken gives
      // VALUE_STRING, setTitle("x") runs, nextToken gives END_OBJECT, and the loop ends.
      JsonToken token = p.getCurrentToken();
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
      }
      String fieldName = p.getCurrentName();
      // Steps from the name to the value's first token. Each branch below must leave the parser on
      // that value's last token, because the nextToken at the end of the loop steps exactly once
      // more.
      token = p.nextToken();
      if (token == null) {
        throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
      }
      
      // Names match exactly and case-sensitively. objectId is LibraryTrack's own field, and the
      // other setters come from Track.
      if ("objectId".equals(fieldName)) {
        object.setObjectId(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("asin".equals(fieldName)) {
        object.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("title".equals(fieldName)) {
        object.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("artistAsin".equals(fieldName)) {
        object.setArtistAsin(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("artistName".equals(fieldName)) {
        object.setArtistName(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("albumAsin".equals(fieldName)) {
        object.setAlbumAsin(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("albumName".equals(fieldName)) {
        object.setAlbumName(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("albumArtistAsin".equals(fieldName)) {
        object.setAlbumArtistAsin(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("albumArtistName".equals(fieldName)) {
        object.setAlbumArtistName(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("albumPrimaryGenre".equals(fieldName)) {
        object.setAlbumPrimaryGenre(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("primaryGenre".equals(fieldName)) {
        object.setPrimaryGenre(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("primeStatus".equals(fieldName)) {
        object.setPrimeStatus(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("isMusicSubscription".equals(fieldName)) {
        // Read as a string, not as a boolean, like the fields before it.
        object.setIsMusicSubscription(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("isrc".equals(fieldName)) {
        object.setIsrc(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("dmid".equals(fieldName)) {
        object.setDmid(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("marketplaceId".equals(fieldName)) {
        object.setMarketplaceId(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("composer".equals(fieldName)) {
        object.setComposer(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("lyricist".equals(fieldName)) {
        object.setLyricist(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("performer".equals(fieldName)) {
        object.setPerformer(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("publisher".equals(fieldName)) {
        object.setPublisher(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("songWriter".equals(fieldName)) {
        object.setSongWriter(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("albumRating".equals(fieldName)) {
        // albumRating is the only field read as a float, and the next three read a date and
        // integers.
        object.setAlbumRating(SimpleDeserializers.deserializeFloat(p, ctxt));
      } else if ("albumReleaseDate".equals(fieldName)) {
        object.setAlbumReleaseDate(SimpleDeserializers.deserializeDate(p, ctxt));
      } else if ("duration".equals(fieldName)) {
        object.setDuration(SimpleDeserializers.deserializeInteger(p, ctxt));
      } else if ("discNum".equals(fieldName)) {
        object.setDiscNum(SimpleDeserializers.deserializeInteger(p, ctxt));
      } else if ("trackNum".equals(fieldName)) {
        object.setTrackNum(SimpleDeserializers.deserializeInteger(p, ctxt));
      } else if ("contentEncoding".equals(fieldName)) {
        // The nested deserializers are called directly rather than looked up through ctxt, so they
        // need no mapper registration. For contentTier the parser enters on START_ARRAY, and
        // ContentTiersDeserializer returns on END_ARRAY, which the nextToken at the end of the
        // loop then steps past.
        object.setContentEncoding(ContentEncodingsDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("contentTier".equals(fieldName)) {
        object.setContentTier(ContentTiersDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("parentalControls".equals(fieldName)) {
        object.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("artTiny".equals(fieldName)) {
        // All seven art sizes share ArtDeserializer.INSTANCE, and only the field name decides
        // which setter receives the result.
        object.setArtTiny(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("artSmall".equals(fieldName)) {
        object.setArtSmall(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("artMedium".equals(fieldName)) {
        object.setArtMedium(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("artLarge".equals(fieldName)) {
        object.setArtLarge(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("artExtraLarge".equals(fieldName)) {
        object.setArtExtraLarge(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("artFull".equals(fieldName)) {
        object.setArtFull(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("artOriginal".equals(fieldName)) {
        object.setArtOriginal(ArtDeserializer.INSTANCE.deserialize(p, ctxt));
      } else {
        /*
         * Unknown field
         */
        p.skipChildren();
      }
      
      p.nextToken(); // either JsonToken.FIELD_NAME or JsonToken.END_OBJECT
    }
    
    // Returns with the parser still on END_OBJECT, the last token of this value, as Jackson
    // expects from a deserializer.
    return object;
  }
}
