/*
 * Writes the creation request to JSON by hand. serialize frames the object, and serializeFields
 * emits seven fields in a fixed order: the three inherited ids first, then paymentInfo and the
 * three strings. register adds MODULE, which binds INSTANCE to the request type, to an
 * ObjectMapper.
 */
package com.amazon.music.subscription;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.stratus.PaymentInfoSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a SubmitSubscriptionCreationRequest as a JSON object, every field named whatever its value.
 */
public class SubmitSubscriptionCreationRequestSerializer extends JsonSerializer<SubmitSubscriptionCreationRequest> {
   /**
    * Declared before MODULE and the static block because static initializers run in textual order;
    * placed after them, addSerializer would receive null.
    */
   public static final SubmitSubscriptionCreationRequestSerializer INSTANCE = new SubmitSubscriptionCreationRequestSerializer();
   public static final SimpleModule MODULE = new SimpleModule(SubmitSubscriptionCreationRequestSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      MODULE.addSerializer(SubmitSubscriptionCreationRequest.class, INSTANCE);
   }

   private SubmitSubscriptionCreationRequestSerializer() {
   }

   /**
    * A null request becomes JSON null, not an empty object.
    */
   public final void serialize(@CheckForNull SubmitSubscriptionCreationRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      if (value == null) {
         jgen.writeNull();
      } else {
         jgen.writeStartObject();
         this.serializeFields(value, jgen, serializers);
         jgen.writeEndObject();
      }
   }

   /**
    * Writes pairs only, so the generator must already be inside an open object.
    */
   public void serializeFields(SubmitSubscriptionCreationRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      jgen.writeFieldName("deviceId");
      SimpleSerializers.serializeString(value.getDeviceId(), jgen, serializers);
      jgen.writeFieldName("deviceType");
      SimpleSerializers.serializeString(value.getDeviceType(), jgen, serializers);
      jgen.writeFieldName("customerId");
      SimpleSerializers.serializeString(value.getCustomerId(), jgen, serializers);
      jgen.writeFieldName("paymentInfo");
      // The nested payment object is written by PaymentInfoSerializer.INSTANCE directly, not
      // through the SerializerProvider's lookup, so a serializer registered elsewhere for
      // PaymentInfo is not used here.
      PaymentInfoSerializer.INSTANCE.serialize(value.getPaymentInfo(), jgen, serializers);
      jgen.writeFieldName("orderInitToken");
      SimpleSerializers.serializeString(value.getOrderInitToken(), jgen, serializers);
      jgen.writeFieldName("empBillingDetails");
      SimpleSerializers.serializeString(value.getEmpBillingDetails(), jgen, serializers);
      jgen.writeFieldName("musicTerritory");
      SimpleSerializers.serializeString(value.getMusicTerritory(), jgen, serializers);
   }

   public static void register(ObjectMapper mapper) {
      mapper.registerModule(MODULE);
   }
}
