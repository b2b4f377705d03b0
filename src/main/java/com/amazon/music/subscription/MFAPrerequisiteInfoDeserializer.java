/*
 * Reads an MFAPrerequisiteInfo by storing each scalar field's text under its name, with no fixed
 * field list. "__type" is ignored, JSON null becomes a null value, and nested objects or arrays
 * are skipped whole. The reader is used through INSTANCE only; no module is provided.
 */
package com.amazon.music.subscription;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Reads a MFAPrerequisiteInfo: every scalar field is kept as text, JSON null as null; nested objects and arrays
 * are skipped.
 */
public class MFAPrerequisiteInfoDeserializer extends JsonDeserializer<MFAPrerequisiteInfo> {
   /**
    * The one shared instance; the constructor is private.
    */
   public static final MFAPrerequisiteInfoDeserializer INSTANCE = new MFAPrerequisiteInfoDeserializer();

   private MFAPrerequisiteInfoDeserializer() {
   }

   @CheckForNull
   public MFAPrerequisiteInfo deserialize(JsonParser jp, DeserializationContext dc) throws IOException {
      JsonToken startToken = jp.getCurrentToken();
      // JSON null gives null; any other non-object token is a parse error.
      if (startToken == JsonToken.VALUE_NULL) {
         return null;
      } else if (startToken != JsonToken.START_OBJECT) {
         throw new JsonParseException(jp, "Expected start of object, got " + startToken, jp.getTokenLocation());
      }
      MFAPrerequisiteInfo value = new MFAPrerequisiteInfo();
      // The first nextToken enters the object and each update passes one value, so every pass
      // starts on a field name. An empty object gives an empty map.
      for (jp.nextToken(); jp.getCurrentToken() != JsonToken.END_OBJECT; jp.nextToken()) {
         if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
            throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
         }
         String fieldName = jp.getCurrentName();
         // A null token means the input ended before the field's value.
         JsonToken token = jp.nextToken();
         if (token == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
         }
         if (token.isScalarValue()) {
            // "__type" is dropped in any position and never compared.
            if (!"__type".equals(fieldName)) {
               // A number such as 3 is kept as "3". A repeated name overwrites the earlier entry
               // in the map.
               value.setAttribute(fieldName, token == JsonToken.VALUE_NULL ? null : jp.getText());
            }
         } else {
            // Moves to the matching end of a nested object or array, so nothing inside it is
            // stored.
            jp.skipChildren();
         }
      }
      return value;
   }
}
