/*
 * Writes a Promotion as a JSON object whose four keys always appear in the order basePrice,
 * baseCommitmentPeriod, promotionId, effective. Each value is delegated to its own serializer. A
 * singleton and a SimpleModule registration expose it to Jackson for the Promotion type.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PromotionSerializer extends JsonSerializer<Promotion> {
   public static final PromotionSerializer INSTANCE = new PromotionSerializer();
   public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.PromotionSerializer", new Version(1, 0, 0, (String)null, (String)null, (String)null));

   static {
      MODULE.addSerializer(Promotion.class, INSTANCE);
   }

   private PromotionSerializer() {
   }

   /**
    * A null Promotion becomes JSON null; otherwise the braces are written here and the contents by
    * serializeFields. No "__type" tag is written, and the deserializer accepts objects without
    * one.
    */
   public final void serialize(@CheckForNull Promotion value, JsonGenerator gen,
         SerializerProvider provider) throws IOException {
      if (value == null) {
         gen.writeNull();
      } else {
         gen.writeStartObject();
         this.serializeFields(value, gen, provider);
         gen.writeEndObject();
      }
   }

   /**
    * Writes only the name/value pairs, so the caller must already have opened the object. Every
    * name is written even when its value is null, leaving the nested serializer to decide what
    * follows it.
    */
   public void serializeFields(Promotion value, JsonGenerator gen,
         SerializerProvider provider) throws IOException {
      gen.writeFieldName("basePrice");
      MonetaryAmountSerializer.INSTANCE.serialize(value.getBasePrice(), gen, provider);
      gen.writeFieldName("baseCommitmentPeriod");
      PeriodSerializer.INSTANCE.serialize(value.getBaseCommitmentPeriod(), gen, provider);
      gen.writeFieldName("promotionId");
      SimpleSerializers.serializeString(value.getPromotionId(), gen, provider);
      gen.writeFieldName("effective");
      DateRangeSerializer.INSTANCE.serialize(value.getEffective(), gen, provider);
   }
}
