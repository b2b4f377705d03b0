/*
 * Writes an EvaluateSubscriptionCreationRequest as a JSON object. serialize handles null and the
 * enclosing braces, and serializeFields writes each field name followed by its value through
 * SimpleSerializers or a nested serializer. register installs MODULE, which maps the request type
 * to INSTANCE, on an ObjectMapper.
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
 * Writes a EvaluateSubscriptionCreationRequest as a JSON object, every field named whatever its value.
 */
public class EvaluateSubscriptionCreationRequestSerializer extends JsonSerializer<EvaluateSubscriptionCreationRequest> {
   /**
    * The one shared instance; the constructor is private.
    */
   public static final EvaluateSubscriptionCreationRequestSerializer INSTANCE = new EvaluateSubscriptionCreationRequestSerializer();
   /**
    * The module is named after this class's canonical name and versioned 1.0.0.
    */
   public static final SimpleModule MODULE = new SimpleModule(EvaluateSubscriptionCreationRequestSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      // Runs after INSTANCE and MODULE are assigned, because static initializers run in textual
      // order.
      MODULE.addSerializer(EvaluateSubscriptionCreationRequest.class, INSTANCE);
   }

   private EvaluateSubscriptionCreationRequestSerializer() {
   }

   /**
    * A null request becomes JSON null instead of an empty object.
    */
   public final void serialize(@CheckForNull EvaluateSubscriptionCreationRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      if (value == null) {
         jgen.writeNull();
      } else {
         jgen.writeStartObject();
         // serializeFields writes only name/value pairs, so the brace calls around it are needed
         // here to produce a complete object.
         this.serializeFields(value, jgen, serializers);
         jgen.writeEndObject();
      }
   }

   /**
    * Writes the fields in a fixed order. Every field name is written and its getter's value,
    * possibly null, is handed to the value writer. Precondition: the caller has already written
    * START_OBJECT.
    */
   public void serializeFields(EvaluateSubscriptionCreationRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      // deviceId, deviceType and customerId come from the inherited CirrusBaseRequestV2 getters.
      jgen.writeFieldName("deviceId");
      SimpleSerializers.serializeString(value.getDeviceId(), jgen, serializers);
      jgen.writeFieldName("deviceType");
      SimpleSerializers.serializeString(value.getDeviceType(), jgen, serializers);
      jgen.writeFieldName("customerId");
      SimpleSerializers.serializeString(value.getCustomerId(), jgen, serializers);
      jgen.writeFieldName("displayPrice");
      // Nested objects are written inline by their own serializer's shared INSTANCE.
      PriceWithCurrencySerializer.INSTANCE.serialize(value.getDisplayPrice(), jgen, serializers);
      jgen.writeFieldName("paymentInfo");
      PaymentInfoSerializer.INSTANCE.serialize(value.getPaymentInfo(), jgen, serializers);
      jgen.writeFieldName("scheduleId");
      SimpleSerializers.serializeString(value.getScheduleId(), jgen, serializers);
      jgen.writeFieldName("sessionId");
      SimpleSerializers.serializeString(value.getSessionId(), jgen, serializers);
      jgen.writeFieldName("autoRenew");
      // autoRenew is the only Boolean field; the rest are strings or nested objects.
      SimpleSerializers.serializeBoolean(value.getAutoRenew(), jgen, serializers);
      jgen.writeFieldName("musicTerritory");
      SimpleSerializers.serializeString(value.getMusicTerritory(), jgen, serializers);
      jgen.writeFieldName("associateTagId");
      SimpleSerializers.serializeString(value.getAssociateTagId(), jgen, serializers);
      jgen.writeFieldName("empSku");
      SimpleSerializers.serializeString(value.getEmpSku(), jgen, serializers);
   }

   /**
    * Once the module is registered, the mapper uses INSTANCE whenever it serializes this request
    * type.
    */
   public static void register(ObjectMapper mapper) {
      mapper.registerModule(MODULE);
   }
}
