package com.amazon.musicensembleservice.brush;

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
 * Token-level deserializer for VideoStory. Accepts JSON null, which yields null, or an object
 * whose first field may be "__type". Every other key is matched by exact name, and unmatched keys
 * are skipped.
 */
public class VideoStoryDeserializer extends JsonDeserializer<VideoStory> {
  /**
   * Singleton instance of this deserializer.
   */
  public static final VideoStoryDeserializer INSTANCE = new VideoStoryDeserializer();

  /**
   * Module instance that will allow easy addition of the deserializer to an ObjectMapper.
   */
  public static final SimpleModule MODULE = new SimpleModule(
      "com.amazon.musicensembleservice.brush.VideoStoryDeserializer",
      new Version(1, 0, 0, null, null, null));

  static {
    // INSTANCE is declared above MODULE and this block, so it is already set here. Moving its
    // declaration below this block would pass null.
    MODULE.addDeserializer(VideoStory.class, INSTANCE);
  }

  /*
   * Private constructor.
   * There are no parameters, and no need for subclasses in this module, only one static
   * instance.
   */
  private VideoStoryDeserializer() {
  }

  /*
   * Deserialize a structure.
   */
  /*
   * Inspect the structure, and use that information to deserialize the type correctly.
   *
   * This method is called with the parser at the START_OBJECT token (or VALUE_NULL, for which
   * null is returned).  It checks for an optional leading "__type" field, then hands control to
   * deserializeFields() with the first remaining FIELD token (or END_OBJECT) current.
   */
  @Override
  @CheckForNull
  public VideoStory deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException{
    // Obtain the current token which should not be null.
    JsonToken curToken = jp.getCurrentToken();

    // Handle the case where we've been passed a null.
    if (curToken == JsonToken.VALUE_NULL) return null;

    // The current token should be the start of the object this method was called for.
    if (curToken != JsonToken.START_OBJECT) throw new JsonParseException(jp, "Expected start of object, got " + curToken, jp.getTokenLocation());

    // Since this object might be polymorphic or just an instance of the declared type,
    // we'll have to peek ahead to see if we have a type indicator.
    final JsonToken testToken = jp.nextToken();
    // For an empty object this token is END_OBJECT, so deserializeFields returns a VideoStory with
    // no fields set.
    if (testToken != JsonToken.FIELD_NAME) {
      // If there's no field name, skip ahead to the common code.
      return deserializeFields(jp, ctxt);
    }

    // The next token is a field name, but it may be a type indicator.
    // Check to see if it matches the type indicator.  If not, this is an instance of the
    // declared type, and we'll skip ahead to the common code.
    if (!"__type".equals(jp.getCurrentName())) {
      // The type indicator is only looked for as the first key. A "__type" key later in the object
      // matches no branch below and is skipped like any unknown field.
      return deserializeFields(jp, ctxt);
    }

    // Advance to the type name value.
    if (jp.nextToken() == null) throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
    // Whatever the value token is, its text is compared. Anything but the exact qualified name
    // below ends in UnsupportedOperationException.
    final String typeName = jp.getText();

    // Moves past the type value so deserializeFields starts on the next field name or on
    // END_OBJECT.
    jp.nextToken();

    // Now that we have the type, we have to decide how to decode the object.
    // At this point, we're just past the type key, which is the first key.

    if ("com.amazon.musicensembleservice.brush#VideoStory".equals(typeName)) {
      // In this case, we're told this is an object of the same type we were
      // explicitly called for!  Just call the common code to finish the job.
    } else {
      // Some other type is desired.
      throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
    }

    // INSTANCE is the only instance, so this is the same as calling deserializeFields on this
    // object.
    return INSTANCE.deserializeFields(jp, ctxt);
  }

  /*
   * Do the actual deserialization using the declared type as a guide.
   */
  /*
   * This method is passed the current JsonParser token being a FIELD (or END_OBJECT), and
   * returns with the END_OBJECT token of this object current.  Unknown fields are skipped.
   */
  public VideoStory deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException{
    // Create the target object.
    final VideoStory result = new VideoStory();

    // The current token should be the FIELD for the first field.
    // Loop until we reach the end of the JSON object.
    while (true) {
      // The current token is END_OBJECT when there are no (more) fields.
      if (jp.getCurrentToken() == JsonToken.END_OBJECT) break;

      // The current token must be a FIELD.
      if (jp.getCurrentToken() != JsonToken.FIELD_NAME) throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());

      // The current token is the key for the field.
      final String key = jp.getCurrentName();

      // Advance to the value token.
      if (jp.nextToken() == null) throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());

      // Each branch consumes the whole value and leaves the parser on its last token, so the
      // nextToken() after the chain lands on the next key. A repeated key calls the setter again,
      // and the later value wins. skipChildren() passes over a nested object or array and leaves a
      // scalar as is.
      if ("genreName".equals(key)) {
        // genreName field
        result.setGenreName(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("primaryTitle".equals(key)) {
        // primaryTitle field
        result.setPrimaryTitle(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("localOriginalReleaseDate".equals(key)) {
        // localOriginalReleaseDate field
        result.setLocalOriginalReleaseDate(SimpleDeserializers.deserializeDate(jp, ctxt));
      } else if ("isFeatured".equals(key)) {
        // isFeatured field
        result.setIsFeatured(SimpleDeserializers.deserializeBoolean(jp, ctxt));
      } else if ("label".equals(key)) {
        // label field
        result.setLabel(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("assetQualities".equals(key)) {
        // assetQualities field
        result.setAssetQualities(AssetQualitiesDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("image".equals(key)) {
        // image field
        result.setImage(ImageDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("rankedIndex".equals(key)) {
        // rankedIndex field
        result.setRankedIndex(SimpleDeserializers.deserializeInteger(jp, ctxt));
      } else if ("title".equals(key)) {
        // title field
        result.setTitle(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("asin".equals(key)) {
        // asin field
        result.setAsin(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("expirationTime".equals(key)) {
        // expirationTime field
        result.setExpirationTime(SimpleDeserializers.deserializeLong(jp, ctxt));
      } else if ("tertiaryTitle".equals(key)) {
        // tertiaryTitle field
        result.setTertiaryTitle(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("contentTiers".equals(key)) {
        // contentTiers field
        result.setContentTiers(ContentTiersDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("secondaryTitle".equals(key)) {
        // secondaryTitle field
        result.setSecondaryTitle(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("blockRef".equals(key)) {
        // blockRef field
        result.setBlockRef(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("duration".equals(key)) {
        // duration field
        result.setDuration(SimpleDeserializers.deserializeLong(jp, ctxt));
      } else if ("parentalControls".equals(key)) {
        // parentalControls field
        result.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("requestedAsin".equals(key)) {
        // requestedAsin field
        result.setRequestedAsin(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("tags".equals(key)) {
        // tags field
        result.setTags(TagsDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else {
        // Consume the field value to skip it; we can't recognize it.
        jp.skipChildren();
      }

      // Get the next token, which should be a field name or the end of the object.
      jp.nextToken();
    }

    // Return the deserialized object.
    return result;
  }
}
