package com.amazon.musicensembleservice.stations;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicensembleservice.ContentInfoDeserializer;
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
 * Token-level deserializer for Category. JSON null yields null, an optional leading "__type" is
 * checked, and unknown keys are skipped.
 */
public class CategoryDeserializer extends JsonDeserializer<Category> {
  /**
   * Singleton instance of this deserializer.
   */
  public static final CategoryDeserializer INSTANCE = new CategoryDeserializer();

  /**
   * Module instance that will allow easy addition of the deserializer to an ObjectMapper.
   */
  public static final SimpleModule MODULE = new SimpleModule(
      "com.amazon.musicensembleservice.stations.CategoryDeserializer",
      new Version(1, 0, 0, null, null, null));

  static {
    // INSTANCE is declared before this block, so it is already non-null when added to MODULE.
    MODULE.addDeserializer(Category.class, INSTANCE);
  }

  /*
   * Private constructor.
   * There are no parameters, and no need for subclasses in this module, only one static
   * instance.
   */
  private CategoryDeserializer() {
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
  public Category deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException{
    // Obtain the current token which should not be null.
    JsonToken curToken = jp.getCurrentToken();

    // Handle the case where we've been passed a null.
    if (curToken == JsonToken.VALUE_NULL) return null;

    // The current token should be the start of the object this method was called for.
    if (curToken != JsonToken.START_OBJECT) throw new JsonParseException(jp, "Expected start of object, got " + curToken, jp.getTokenLocation());

    // Since this object might be polymorphic or just an instance of the declared type,
    // we'll have to peek ahead to see if we have a type indicator.
    final JsonToken testToken = jp.nextToken();
    // An empty object puts END_OBJECT here, which yields a Category with every field null.
    if (testToken != JsonToken.FIELD_NAME) {
      // If there's no field name, skip ahead to the common code.
      return deserializeFields(jp, ctxt);
    }

    // The next token is a field name, but it may be a type indicator.
    // Check to see if it matches the type indicator.  If not, this is an instance of the
    // declared type, and we'll skip ahead to the common code.
    if (!"__type".equals(jp.getCurrentName())) {
      // "__type" is only honoured as the first key. Found later, it is skipped as an unknown
      // field.
      return deserializeFields(jp, ctxt);
    }

    // Advance to the type name value.
    if (jp.nextToken() == null) throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
    // Only the exact string "com.amazon.musicensembleservice.stations#Category" is accepted below.
    // Any other value, including a non-string one, throws UnsupportedOperationException.
    final String typeName = jp.getText();

    // Steps past the type value so the field loop begins on the next key or on END_OBJECT.
    jp.nextToken();

    // Now that we have the type, we have to decide how to decode the object.
    // At this point, we're just past the type key, which is the first key.

    if ("com.amazon.musicensembleservice.stations#Category".equals(typeName)) {
      // In this case, we're told this is an object of the same type we were
      // explicitly called for!  Just call the common code to finish the job.
    } else {
      // Some other type is desired.
      throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
    }

    // Same as this.deserializeFields, since INSTANCE is the only instance.
    return INSTANCE.deserializeFields(jp, ctxt);
  }

  /*
   * Do the actual deserialization using the declared type as a guide.
   */
  /*
   * This method is passed the current JsonParser token being a FIELD (or END_OBJECT), and
   * returns with the END_OBJECT token of this object current.  Unknown fields are skipped.
   */
  public Category deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException{
    // Create the target object.
    final Category result = new Category();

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

      // Each branch consumes its whole value, so the trailing nextToken() reaches the next key or
      // END_OBJECT. A repeated key overwrites the earlier value through the setter.
      if ("browseId".equals(key)) {
        // browseId field
        result.setBrowseId(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("contentInfo".equals(key)) {
        // contentInfo field
        result.setContentInfo(ContentInfoDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("categoryId".equals(key)) {
        // categoryId field
        result.setCategoryId(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("foregroundImageUrl".equals(key)) {
        // foregroundImageUrl field
        result.setForegroundImageUrl(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("stationMapIds".equals(key)) {
        // stationMapIds field
        result.setStationMapIds(StationMapIdsDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("title".equals(key)) {
        // title field
        result.setTitle(SimpleDeserializers.deserializeString(jp, ctxt));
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
