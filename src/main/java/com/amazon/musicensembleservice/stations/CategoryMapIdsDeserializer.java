package com.amazon.musicensembleservice.stations;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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
 * Reads a JSON array of strings into an ArrayList, keeping order and duplicates. JSON null yields
 * null, and [] yields an empty list.
 */
public class CategoryMapIdsDeserializer extends JsonDeserializer<List<String>> {
  /**
   * Singleton instance of this deserializer.
   */
  public static final JsonDeserializer<List<String>> INSTANCE = new CategoryMapIdsDeserializer();

  /*
   * Private constructor.
   * There are no parameters, and no need for subclasses in this module, only one static
   * instance.
   */
  private CategoryMapIdsDeserializer() {
  }

  /**
   * Deserialize a homogeneous list with provided deserializer for elements.
   */
  @Override
  @CheckForNull
  public List<String> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException{
    // Obtain the current token which should not be null.
    JsonToken curToken = jp.getCurrentToken();

    // Handle the case where we've been passed a null.
    if (curToken == JsonToken.VALUE_NULL) return null;

    // The current token should be the start of the array this method was called for.
    if (curToken != JsonToken.START_ARRAY) throw new JsonParseException(jp, "Expected start of array, got " + curToken, jp.getTokenLocation());

    // Create the target list.
    final List<String> result = new ArrayList<String>();

    // Now enter in a loop to decode all the elements.
    while (true) {
      // The next token is an element, or the end of the array.
      if (jp.nextToken() == JsonToken.END_ARRAY) break;

      // Check the end of stream, just in case.
      if (jp.isClosed()) throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());

      // Each element is left to deserializeString. The loop's nextToken() then moves to the next
      // element or to END_ARRAY.
      result.add(SimpleDeserializers.deserializeString(jp, ctxt));
    }

    // Return the deserialized object.
    return result;
  }
}
