/*
 * Reads a Promotion from JSON with Jackson's streaming parser, exposed as a singleton and as a
 * SimpleModule that registers it for the Promotion type. deserialize checks the opening token and
 * an optional leading "__type" tag, then hands off to deserializeFields. deserializeFields walks
 * the name/value pairs and calls the nested deserializers for price, period and date range. Keys
 * it does not know are skipped rather than rejected.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class PromotionDeserializer extends JsonDeserializer<Promotion> {
   public static final PromotionDeserializer INSTANCE = new PromotionDeserializer();
   public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.PromotionDeserializer", new Version(1, 0, 0, (String)null, (String)null, (String)null));

   static {
      MODULE.addDeserializer(Promotion.class, INSTANCE);
   }

   private PromotionDeserializer() {
   }

   /**
    * Expects the parser on the value's first token. JSON null yields null, and anything other than
    * '{' is a parse error. After advancing, an empty object '{}' sits on END_OBJECT and goes
    * straight to deserializeFields, producing an empty Promotion. A "__type" tag is recognised
    * only as the first key, and its value must be the Promotion tag or an
    * UnsupportedOperationException is thrown.
    */
   @CheckForNull
   public Promotion deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
      JsonToken currentToken = p.getCurrentToken();
      if (currentToken == JsonToken.VALUE_NULL) {
         return null;
      } else if (currentToken != JsonToken.START_OBJECT) {
         throw new JsonParseException(p, "Expected start of object, got " + currentToken, p.getTokenLocation());
      } else if(p.nextToken() != JsonToken.FIELD_NAME) {
    	  return deserializeFields(p, ctxt);
      } else if ("__type".equals(p.getCurrentName())) {
         if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
         } else {
            String typeAttr = p.getText();
            // Moves past the tag value so deserializeFields starts on the next key or END_OBJECT,
            // the same position it gets when there is no tag.
            p.nextToken();
            if ("com.amazon.musicsubscriptionofferservice#Promotion".equals(typeAttr)) {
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
    * Requires the parser on a FIELD_NAME or END_OBJECT and leaves it on this object's END_OBJECT.
    * Each branch must leave the parser on its value's last token so the trailing nextToken lands
    * on the next key. A repeated key overwrites the earlier value, and a "__type" key after the
    * first is skipped like any unknown key. Example: {"promotionId":"p1","x":[1,2]} sets
    * promotionId, skipChildren jumps from '[' to ']', and nextToken reaches '}'.
    */
   public Promotion deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
      Promotion result = new Promotion();
      while (p.getCurrentToken() != JsonToken.END_OBJECT) {
         if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
            throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
         }

         String currentName = p.getCurrentName();
         // If input ends here, the error is raised at once. If it ends after a value, the next
         // pass reports "Expected field name, got null".
         if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
         }

         if ("basePrice".equals(currentName)) {
            result.setBasePrice(MonetaryAmountDeserializer.INSTANCE.deserialize(p, ctxt));
         } else if ("baseCommitmentPeriod".equals(currentName)) {
            result.setBaseCommitmentPeriod(PeriodDeserializer.INSTANCE.deserialize(p, ctxt));
         } else if ("promotionId".equals(currentName)) {
            result.setPromotionId(SimpleDeserializers.deserializeString(p, ctxt));
         } else if ("effective".equals(currentName)) {
            result.setEffective(DateRangeDeserializer.INSTANCE.deserialize(p, ctxt));
         } else {
            p.skipChildren();
         }
         p.nextToken();
      }
      return result;
   }
}
