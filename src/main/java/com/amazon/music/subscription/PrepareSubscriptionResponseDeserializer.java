/*
 * Reads a PrepareSubscriptionResponse from JSON with Jackson, using one shared deserializer that
 * is exposed directly and through a module that register installs on a mapper. deserialize expects
 * the parser to sit on the object's opening token, accepts an optional leading __type field naming
 * this exact type, and hands the remaining fields to deserializeFields. That method loops field by
 * field until the closing brace, sends the three known fields to their nested deserializers and
 * skips any others.
 */
package com.amazon.music.subscription;

import com.amazon.stratus.PaymentInfoDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PrepareSubscriptionResponseDeserializer extends JsonDeserializer<PrepareSubscriptionResponse> {
   public static final PrepareSubscriptionResponseDeserializer INSTANCE = new PrepareSubscriptionResponseDeserializer();
   /**
    * Module carrying the one deserializer mapping, filled in the static block after INSTANCE is
    * assigned.
    */
   public static final SimpleModule MODULE = new SimpleModule(PrepareSubscriptionResponseDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      MODULE.addDeserializer(PrepareSubscriptionResponse.class, INSTANCE);
   }

   private PrepareSubscriptionResponseDeserializer() {
   }

   @CheckForNull
   public PrepareSubscriptionResponse deserialize(JsonParser jp, DeserializationContext dc) throws IOException {
      // The parser must already be positioned on the value's first token, as Jackson arranges
      // before calling a deserializer; this method does not advance to it first.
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
            // Moves past the tag value so that deserializeFields starts on the next field name or
            // on the closing brace.
            jp.nextToken();
            // Only this exact tag is accepted; any other value, such as a subtype name, throws
            // instead of being read as this type.
            if ("com.amazon.music.subscription#PrepareSubscriptionResponse".equals(typeAttr)) {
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
    * Precondition: the current token is a field name or the END_OBJECT of the object being read.
    * The method leaves the parser on that END_OBJECT, which is where Jackson expects it when a
    * deserializer returns. Fields absent from the input stay null.
    */
   public PrepareSubscriptionResponse deserializeFields(JsonParser jp, DeserializationContext dc) throws IOException {
      PrepareSubscriptionResponse value = new PrepareSubscriptionResponse();

      String fieldName;
      for(; jp.getCurrentToken() != JsonToken.END_OBJECT; jp.nextToken()) {
         if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
            throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
         }

         fieldName = jp.getCurrentName();
         // Steps onto the field's value. Each nested deserializer starts on that token and, for
         // objects, stops on the object's end token, which the loop's nextToken then passes.
         if (jp.nextToken() == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
         }

         // A key given twice is read twice, and the later value replaces the earlier one through
         // the setter.
         if ("paymentInfo".equals(fieldName)) {
            value.setPaymentInfo(PaymentInfoDeserializer.INSTANCE.deserialize(jp, dc));
         } else if ("mfaPrerequisiteInfo".equals(fieldName)) {
            value.setMfaPrerequisiteInfo(MFAPrerequisiteInfoDeserializer.INSTANCE.deserialize(jp, dc));
         } else if ("geocheckInfo".equals(fieldName)) {
            value.setGeocheckInfo(GeocheckInfoDeserializer.INSTANCE.deserialize(jp, dc));
         } else {
            // Unknown fields are ignored: skipChildren jumps over a whole nested object or array
            // and does nothing on a scalar, which the loop's nextToken then steps past.
            jp.skipChildren();
         }
      }

      return value;
   }

   public static void register(ObjectMapper mapper) {
      mapper.registerModule(MODULE);
   }
}
