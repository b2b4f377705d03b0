/*
 * Writes a PriceWithCurrency as a JSON object with amount and then currencyCode, through one
 * shared instance that is also registered in MODULE for mappers that install that module.
 */
package com.amazon.music.subscription;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PriceWithCurrencySerializer extends JsonSerializer<PriceWithCurrency> {
   public static final PriceWithCurrencySerializer INSTANCE = new PriceWithCurrencySerializer();
   public static final SimpleModule MODULE = new SimpleModule(PriceWithCurrencySerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      MODULE.addSerializer(PriceWithCurrency.class, INSTANCE);
   }

   private PriceWithCurrencySerializer() {
   }

   /**
    * Null becomes a JSON null; otherwise the braces wrap what serializeFields writes.
    */
   public final void serialize(@CheckForNull PriceWithCurrency value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      if (value == null) {
         jgen.writeNull();
      } else {
         jgen.writeStartObject();
         this.serializeFields(value, jgen, serializers);
         jgen.writeEndObject();
      }

   }

   /**
    * Writes both keys even when a value is null, and writes no braces, so the caller must already
    * have started an object.
    */
   public void serializeFields(PriceWithCurrency value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      jgen.writeFieldName("amount");
      SimpleSerializers.serializeBigDecimal(value.getAmount(), jgen, serializers);
      jgen.writeFieldName("currencyCode");
      SimpleSerializers.serializeString(value.getCurrencyCode(), jgen, serializers);
   }
}
