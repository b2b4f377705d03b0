/*
 * Reads a CatalogPlaylistMetadata from JSON, accepting every key of the inherited playlist
 * metadata plus the catalog-specific ones. deserialize checks for null or an object and an
 * optional leading "__type" tag. deserializeFields then walks the keys with one if-else chain that
 * maps each key name to a setter and a value reader. Images go to ImageDeserializer; flags and
 * counts go to primitive readers; dates and strings go to their SimpleDeserializers readers.
 * register installs a module binding the class to the shared INSTANCE.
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
 * Reads a CatalogPlaylistMetadata from JSON: null, or an object that may start with a "__type" tag naming this type.
 */
public class CatalogPlaylistMetadataDeserializer extends JsonDeserializer<CatalogPlaylistMetadata> {

  public static final CatalogPlaylistMetadataDeserializer INSTANCE = new CatalogPlaylistMetadataDeserializer();

  public static final SimpleModule MODULE = new SimpleModule(CatalogPlaylistMetadataDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Placed after INSTANCE so the registered deserializer is not null; static initializers run
    // top to bottom.
    MODULE.addDeserializer(CatalogPlaylistMetadata.class, INSTANCE);
  }

  private CatalogPlaylistMetadataDeserializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @CheckForNull
  @Override
  public CatalogPlaylistMetadata deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    // Expects the caller to have moved the parser onto this value's first token, as the playlist
    // reader does before delegating its "metadata" field.
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    // For an empty object this lands on END_OBJECT and deserializeFields sets nothing. The six
    // fields declared in CatalogPlaylistMetadata then stay null or false.
    if (parser.nextToken() == JsonToken.FIELD_NAME && "__type".equals(parser.getCurrentName())) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      final String typeName = parser.getText();
      // Advanced before the comparison, so on a match the parser already rests on the next key. On
      // a mismatch, the exception is thrown with the parser already past the tag.
      parser.nextToken();
      if (!"com.amazon.musicplaylist.model#CatalogPlaylistMetadata".equals(typeName)) {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    return deserializeFields(parser, context);
  }

  /**
   * Starts on a field name or END_OBJECT and returns with the parser on END_OBJECT. Unknown fields are skipped.
   */
  public CatalogPlaylistMetadata deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
    final CatalogPlaylistMetadata object = new CatalogPlaylistMetadata();
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      // Each pass must start on a FIELD_NAME; any other token, such as a stray value, is reported
      // as a JsonParseException.
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      // Moves onto the value; end of input here means a key with no value after it.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // Keys are matched exactly and case-sensitively in a fixed order, so "Title" or "IsPrime"
      // fall through to skipChildren and are ignored.
      if ("bannerArt".equals(fieldName)) {
        // The single nextToken at the loop's end needs every reader, ImageDeserializer included,
        // to return on its value's last token, as deserializeFields in this class does on
        // END_OBJECT.
        object.setBannerArt(ImageDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("canEditContents".equals(fieldName)) {
        object.setCanEditContents(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("canRemovePlaylist".equals(fieldName)) {
        object.setCanRemovePlaylist(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("canRenamePlaylist".equals(fieldName)) {
        object.setCanRenamePlaylist(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("canReorderPlaylist".equals(fieldName)) {
        object.setCanReorderPlaylist(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("createdDate".equals(fieldName)) {
        object.setCreatedDate(SimpleDeserializers.deserializeDate(parser, context));
      } else if ("description".equals(fieldName)) {
        object.setDescription(SimpleDeserializers.deserializeString(parser, context));
      } else if ("durationSeconds".equals(fieldName)) {
        object.setDurationSeconds(SimpleDeserializers.deserializePrimitiveInt(parser, context));
      } else if ("fourSquareArt".equals(fieldName)) {
        object.setFourSquareArt(ImageDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("generatedForCustomer".equals(fieldName)) {
        object.setGeneratedForCustomer(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("goLiveDate".equals(fieldName)) {
        object.setGoLiveDate(SimpleDeserializers.deserializeDate(parser, context));
      } else if ("isShareableType".equals(fieldName)) {
        object.setIsShareableType(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("lastModifiedDate".equals(fieldName)) {
        object.setLastModifiedDate(SimpleDeserializers.deserializeDate(parser, context));
      } else if ("playlistId".equals(fieldName)) {
        object.setPlaylistId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("sharedPlaylistId".equals(fieldName)) {
        object.setSharedPlaylistId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("sharingUrl".equals(fieldName)) {
        object.setSharingUrl(SimpleDeserializers.deserializeString(parser, context));
      } else if ("title".equals(fieldName)) {
        object.setTitle(SimpleDeserializers.deserializeString(parser, context));
      } else if ("totalTrackCount".equals(fieldName)) {
        object.setTotalTrackCount(SimpleDeserializers.deserializePrimitiveInt(parser, context));
      } else if ("version".equals(fieldName)) {
        object.setVersion(SimpleDeserializers.deserializeString(parser, context));
      } else if ("visibility".equals(fieldName)) {
        object.setVisibility(SimpleDeserializers.deserializeString(parser, context));
      } else if ("asin".equals(fieldName)) {
        object.setAsin(SimpleDeserializers.deserializeString(parser, context));
      } else if ("isCustomerFollowing".equals(fieldName)) {
        object.setIsCustomerFollowing(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("isPrime".equals(fieldName)) {
        object.setIsPrime(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("isMusicSubscription".equals(fieldName)) {
        object.setIsMusicSubscription(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("isNightwing".equals(fieldName)) {
        object.setIsNightwing(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else if ("isNightwingOnDemandPlayable".equals(fieldName)) {
        object.setIsNightwingOnDemandPlayable(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
      } else {
        parser.skipChildren();
      }
      // Steps off the value just read to the next key, or to END_OBJECT, which ends the loop. If a
      // key repeats, its later value replaces the earlier one.
      parser.nextToken();
    }
    return object;
  }
}
