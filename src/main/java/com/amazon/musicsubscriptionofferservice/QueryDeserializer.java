/*
 * Reads the abstract Query type by dispatching on a "__type" tag to the deserializer of the
 * concrete query kind. A singleton and a SimpleModule registration make it Jackson's handler for
 * Query. Dispatch happens only when the tag is the object's first key, which is the order
 * QuerySerializer writes. Objects without a leading tag reach this class's own deserializeFields,
 * which throws.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class QueryDeserializer extends JsonDeserializer<Query> {
   public static final QueryDeserializer INSTANCE = new QueryDeserializer();
   public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.QueryDeserializer", new Version(1, 0, 0, (String)null, (String)null, (String)null));

   static {
      MODULE.addDeserializer(Query.class, INSTANCE);
   }

   private QueryDeserializer() {
   }

   /**
    * Null gives null, and a non-object token is a parse error. After reading the tag value the
    * parser is advanced, so each subtype's deserializeFields starts on the next key or END_OBJECT,
    * as it would without a tag. Example: an object tagged NotQuery is finished by
    * NotQueryDeserializer. An unknown tag throws UnsupportedOperationException rather than a parse
    * error.
    */
   @CheckForNull
   public Query deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
      JsonToken currentToken = p.getCurrentToken();
      if (currentToken == JsonToken.VALUE_NULL) {
         return null;
      } else if (currentToken != JsonToken.START_OBJECT) {
         throw new JsonParseException(p, "Expected start of object, got " + currentToken, p.getTokenLocation());
      } else if(p.nextToken() != JsonToken.FIELD_NAME) {
    	    // An empty object '{}' lands here and therefore throws, because the base Query type
    	    // cannot be built.
    	    return deserializeFields(p, ctxt);    
      } else if ("__type".equals(p.getCurrentName())){
         if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
         } else {
            String typeAttr = p.getText();
            p.nextToken();
            if ("com.amazon.musicsubscriptionofferservice#MatchQuery".equals(typeAttr)) {
               return MatchQueryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicsubscriptionofferservice#OfferStatusQuery".equals(typeAttr)) {
               return OfferStatusQueryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicsubscriptionofferservice#AndQuery".equals(typeAttr)) {
               return AndQueryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicsubscriptionofferservice#OrQuery".equals(typeAttr)) {
               return OrQueryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicsubscriptionofferservice#ContextQuery".equals(typeAttr)) {
               return ContextQueryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicsubscriptionofferservice#InQuery".equals(typeAttr)) {
               return InQueryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicsubscriptionofferservice#NotQuery".equals(typeAttr)) {
               return NotQueryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicsubscriptionofferservice#Query".equals(typeAttr)) {
               // The bare Query tag also ends in the throwing deserializeFields below.
               return INSTANCE.deserializeFields(p, ctxt);
            } else {
               throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeAttr);
            }
         }      
      } else {
    	  return deserializeFields(p, ctxt);
      }
   }

   /**
    * Always throws; only the concrete subtypes reached through the tag can be read.
    */
   public Query deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
      throw new UnsupportedOperationException("Deserialization for abstract type not supported");
   }
}
