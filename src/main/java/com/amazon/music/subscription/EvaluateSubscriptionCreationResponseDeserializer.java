/*
 * Reads an EvaluateSubscriptionCreationResponse from JSON. deserialize checks the start token and
 * an optional leading "__type" discriminator, then deserializeFields reads the fields through
 * SimpleDeserializers. The parser is shared state that both methods advance, and it ends on the
 * object's END_OBJECT. register adds MODULE, which maps the type to INSTANCE, to an ObjectMapper.
 */
package com.amazon.music.subscription;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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

/**
 * Reads a EvaluateSubscriptionCreationResponse. Unknown fields are skipped, and missing fields stay null.
 */
public class EvaluateSubscriptionCreationResponseDeserializer extends JsonDeserializer<EvaluateSubscriptionCreationResponse> {
   /**
    * The one shared instance; the constructor is private.
    */
   public static final EvaluateSubscriptionCreationResponseDeserializer INSTANCE = new EvaluateSubscriptionCreationResponseDeserializer();
   public static final SimpleModule MODULE = new SimpleModule(EvaluateSubscriptionCreationResponseDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      // Static initializers run in order, so INSTANCE is already set when this registration runs.
      MODULE.addDeserializer(EvaluateSubscriptionCreationResponse.class, INSTANCE);
   }

   private EvaluateSubscriptionCreationResponseDeserializer() {
   }

   @CheckForNull
   public EvaluateSubscriptionCreationResponse deserialize(JsonParser jp, DeserializationContext dc) throws IOException {
      // The parser must already sit on the value's first token.
      JsonToken startToken = jp.getCurrentToken();
      // JSON null gives a null response, not an empty one.
      if (startToken == JsonToken.VALUE_NULL) {
         return null;
      } else if (startToken != JsonToken.START_OBJECT) {
         throw new JsonParseException(jp, "Expected start of object, got " + startToken, jp.getTokenLocation());
      } else if (jp.nextToken() != JsonToken.FIELD_NAME) {
         return this.deserializeFields(jp, dc);
      } else if ("__type".equals(jp.getCurrentName())) {
         if (jp.nextToken() == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
         }
         String typeAttr = jp.getText();
         // Moves past the discriminator onto the next field name or END_OBJECT, as
         // deserializeFields expects.
         jp.nextToken();
         if ("com.amazon.music.subscription#EvaluateSubscriptionCreationResponse".equals(typeAttr)) {
            return this.deserializeFields(jp, dc);
         }
         // A different discriminator throws a runtime exception rather than a parse error.
         throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeAttr);
      } else {
         return this.deserializeFields(jp, dc);
      }
   }

   /**
    * Precondition: the parser is on a field name or on END_OBJECT. The method returns with
    * END_OBJECT current.
    */
   public EvaluateSubscriptionCreationResponse deserializeFields(JsonParser jp, DeserializationContext dc) throws IOException {
      EvaluateSubscriptionCreationResponse value = new EvaluateSubscriptionCreationResponse();

      String fieldName;
      // The update step advances past each value's last token after the body runs, so the loop
      // always tests a field name or END_OBJECT.
      for(; jp.getCurrentToken() != JsonToken.END_OBJECT; jp.nextToken()) {
         if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
            throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
         }

         fieldName = jp.getCurrentName();
         // Moves onto the value; null means the input ended mid-object.
         if (jp.nextToken() == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
         }

         if ("orderInitToken".equals(fieldName)) {
            // If a name repeats, the later value overwrites the earlier one.
            value.setOrderInitToken(SimpleDeserializers.deserializeString(jp, dc));
         } else if ("purchaseHandleId".equals(fieldName)) {
            value.setPurchaseHandleId(SimpleDeserializers.deserializeString(jp, dc));
         } else {
            // skipChildren moves an object or array to its matching end token and leaves a scalar
            // unchanged. Trace for {"x":{"a":1}}: this jumps to the inner END_OBJECT, the update
            // moves to the outer END_OBJECT, and the loop ends.
            jp.skipChildren();
         }
      }

      return value;
   }

   /**
    * Callers must register the module before the mapper can read this type by class.
    */
   public static void register(ObjectMapper mapper) {
      mapper.registerModule(MODULE);
   }
}
