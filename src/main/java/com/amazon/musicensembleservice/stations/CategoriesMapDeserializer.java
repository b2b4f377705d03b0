package com.amazon.musicensembleservice.stations;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Reads a JSON object as a map from key to Category. JSON null yields null, while {} yields an
 * empty map, not null.
 */
public class CategoriesMapDeserializer extends JsonDeserializer<Map<String, Category>> {
  /**
   * Singleton instance of this deserializer.
   */
  public static final JsonDeserializer<Map<String, Category>> INSTANCE = new CategoriesMapDeserializer();

  /*
   * Private constructor.
   * There are no parameters, and no need for subclasses in this module, only one static
   * instance.
   */
  private CategoriesMapDeserializer() {
  }

  /**
   * Deserialize a homogeneous map with provided deserializer for values.
   */
  @Override
  @CheckForNull
  public Map<String, Category> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException{
   // Obtain the current token which should not be null.
   JsonToken curToken = jp.getCurrentToken();

   // Handle the case where we've been passed a null.
   if (curToken == JsonToken.VALUE_NULL) return null;

   // The current token should be the start of the object this method was called for.
   if (curToken != JsonToken.START_OBJECT) throw new JsonParseException(jp, "Expected start of map, got " + curToken, jp.getTokenLocation());

   // Create the target map.
   final Map<String, Category> result = new HashMap<>();

   // Now enter in a loop to decode all the fields, where we expect the field to be the type
   // of the key, and the value to be the appropriate type.
   while (true) {
     // The next token is a field name, or the end of the structure.
     if (jp.nextToken() == JsonToken.END_OBJECT) break;

     // The current token must be a FIELD.
     if (jp.getCurrentToken() != JsonToken.FIELD_NAME) throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());

     // The current token is the key for the field.
     final String key = jp.getCurrentName();

     // Advance to the value token.
     if (jp.nextToken() == null) throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());

     // CategoryDeserializer returns on the value's END_OBJECT, or on VALUE_NULL after storing a
     // null value. Either way the nextToken() at the loop top reaches the next key. A repeated key
     // replaces the earlier entry.
     result.put(key, CategoryDeserializer.INSTANCE.deserialize(jp, ctxt));
   }

   // Return the deserialized object.
   return result;
  }
}
