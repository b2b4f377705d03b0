/*
 * Reads a JSON array of Query objects into a List, handing each element to QueryDeserializer.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class QueriesDeserializer extends JsonDeserializer<List<Query>> {
   public static final JsonDeserializer<List<Query>> INSTANCE = new QueriesDeserializer();

   private QueriesDeserializer() {
   }

   /**
    * JSON null gives null, and any other token but '[' is a parse error. '[]' yields an empty
    * list. A null element is added as null because QueryDeserializer returns null for it. Each
    * element call leaves the parser on that element's last token, so nextToken moves to the next
    * element or to ']'. A closed parser, as after the input runs out, is turned into a parse error
    * instead of being read as an element.
    */
   @CheckForNull
   public List<Query> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
      JsonToken currentToken = p.getCurrentToken();
      if(currentToken == JsonToken.VALUE_NULL) {
         return null;
      } else if (currentToken != JsonToken.START_ARRAY) {
         throw new JsonParseException(p, "Expected start of array, got " + currentToken, p.getTokenLocation());
      } else {
         List<Query> result = new ArrayList<>();

         while(p.nextToken() != JsonToken.END_ARRAY) {
            if (p.isClosed()) {
               throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }

            result.add(QueryDeserializer.INSTANCE.deserialize(p, ctxt));
         }

         return result;
      }
   }
}
