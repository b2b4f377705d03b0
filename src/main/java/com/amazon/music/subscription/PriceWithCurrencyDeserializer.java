/*
 * Reads a PriceWithCurrency from JSON with Jackson through one shared deserializer that is also
 * held in a module. The parser must sit on the object's opening token, and an optional first
 * __type field must name this exact type. The fields that follow are read by deserializeFields
 * until the closing brace.
 */
package com.amazon.music.subscription;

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

public class PriceWithCurrencyDeserializer extends JsonDeserializer<PriceWithCurrency> {
   public static final PriceWithCurrencyDeserializer INSTANCE = new PriceWithCurrencyDeserializer();
   public static final SimpleModule MODULE = new SimpleModule(PriceWithCurrencyDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      MODULE.addDeserializer(PriceWithCurrency.class, INSTANCE);
   }

   private PriceWithCurrencyDeserializer() {
   }

   @CheckForNull
   public PriceWithCurrency deserialize(JsonParser jp, DeserializationContext dc) throws IOException {
      // A JSON null yields a null price; any other non-object token, such as a bare number,
      // throws.
      JsonToken startToken = jp.getCurrentToken();
      if (startToken == JsonToken.VALUE_NULL) {
         return null;
      } else if (startToken != JsonToken.START_OBJECT) {
         throw new JsonParseException(jp, "Expected start of object, got " + startToken, jp.getTokenLocation());
      } else if (jp.nextToken() != JsonToken.FIELD_NAME) {
         return this.deserializeFields(jp, dc);
      } else if ("__type".equals(jp.getCurrentName())) {
         if (jp.nextToken() == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
         } else {
            String typeAttr = jp.getText();
            jp.nextToken();
            // Any other type tag throws UnsupportedOperationException, not a parse exception.
            if ("com.amazon.music.subscription#PriceWithCurrency".equals(typeAttr)) {
               return INSTANCE.deserializeFields(jp, dc);
            } else {
               throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeAttr);
            }
         }
      } else {
         return this.deserializeFields(jp, dc);
      }
   }

   /**
    * Loops until END_OBJECT and leaves the parser on it. Other keys are skipped, and a repeated
    * key overwrites the earlier value. For example, {"currencyCode":"USD","amount":9.99} sets both
    * fields whatever their order.
    */
   public PriceWithCurrency deserializeFields(JsonParser jp, DeserializationContext dc) throws IOException {
      PriceWithCurrency value = new PriceWithCurrency();

      String fieldName;
      for(; jp.getCurrentToken() != JsonToken.END_OBJECT; jp.nextToken()) {
         // A token that is neither a field name nor the closing brace means malformed input.
         if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
            throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
         }

         fieldName = jp.getCurrentName();
         // Input that ends right after a field name is reported as a parse error.
         if (jp.nextToken() == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
         }

         if ("amount".equals(fieldName)) {
            value.setAmount(SimpleDeserializers.deserializeBigDecimal(jp, dc));
         } else if ("currencyCode".equals(fieldName)) {
            value.setCurrencyCode(SimpleDeserializers.deserializeString(jp, dc));
         } else {
            jp.skipChildren();
         }
      }

      return value;
   }
}
