/*
 * Writes a PrepareSubscriptionRequest as a JSON object through Jackson, using one shared
 * serializer that is exposed directly and also inside a module that register installs on an
 * ObjectMapper. serialize handles null and the object braces, then serializeFields writes thirteen
 * named fields in a fixed order. Strings and the boolean go to SimpleSerializers, while payment
 * info and addon schedule ids go to their own serializers' shared instances.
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

public class PrepareSubscriptionRequestSerializer extends JsonSerializer<PrepareSubscriptionRequest> {
   public static final PrepareSubscriptionRequestSerializer INSTANCE = new PrepareSubscriptionRequestSerializer();
   /**
    * The module holds the single type-to-serializer mapping and is filled in the static block
    * below. Static initialisers run in textual order, so INSTANCE is already assigned when the
    * block adds it and the mapping never points at null.
    */
   public static final SimpleModule MODULE = new SimpleModule(PrepareSubscriptionRequestSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      MODULE.addSerializer(PrepareSubscriptionRequest.class, INSTANCE);
   }

   /**
    * Private, so INSTANCE is the only instance; the class keeps no per-call state, so that one
    * object serves every mapper it is registered on.
    */
   private PrepareSubscriptionRequestSerializer() {
   }

   /**
    * A null request becomes a JSON null rather than an empty object; otherwise this method writes
    * the braces and serializeFields fills in what lies between them.
    */
   public final void serialize(@CheckForNull PrepareSubscriptionRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      if (value == null) {
         jgen.writeNull();
      } else {
         jgen.writeStartObject();
         this.serializeFields(value, jgen, serializers);
         jgen.writeEndObject();
      }

   }

   /**
    * Writes name/value pairs only, with no braces, so a caller must already have opened an object
    * on jgen. Every key is written even when its value is null, so the output always has the same
    * thirteen keys in this order; how a null value is rendered is left to the delegate called for
    * it.
    */
   public void serializeFields(PrepareSubscriptionRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      jgen.writeFieldName("sessionId");
      SimpleSerializers.serializeString(value.getSessionId(), jgen, serializers);
      jgen.writeFieldName("planType");
      SimpleSerializers.serializeString(value.getPlanType(), jgen, serializers);
      jgen.writeFieldName("deviceType");
      SimpleSerializers.serializeString(value.getDeviceType(), jgen, serializers);
      jgen.writeFieldName("paymentInfo");
      // Nested payment info is written by its serializer's shared instance directly, not looked up
      // through serializers.
      PaymentInfoSerializer.INSTANCE.serialize(value.getPaymentInfo(), jgen, serializers);
      jgen.writeFieldName("ipAddress");
      SimpleSerializers.serializeString(value.getIpAddress(), jgen, serializers);
      jgen.writeFieldName("customerId");
      SimpleSerializers.serializeString(value.getCustomerId(), jgen, serializers);
      jgen.writeFieldName("addonScheduleIds");
      AddonScheduleIdsSerializer.INSTANCE.serialize(value.getAddonScheduleIds(), jgen, serializers);
      jgen.writeFieldName("musicTerritory");
      SimpleSerializers.serializeString(value.getMusicTerritory(), jgen, serializers);
      jgen.writeFieldName("rolloverPlanType");
      SimpleSerializers.serializeString(value.getRolloverPlanType(), jgen, serializers);
      jgen.writeFieldName("subscriptionId");
      SimpleSerializers.serializeString(value.getSubscriptionId(), jgen, serializers);
      jgen.writeFieldName("deviceId");
      SimpleSerializers.serializeString(value.getDeviceId(), jgen, serializers);
      jgen.writeFieldName("scheduleId");
      SimpleSerializers.serializeString(value.getScheduleId(), jgen, serializers);
      jgen.writeFieldName("forceAuthenticationRequired");
      SimpleSerializers.serializeBoolean(value.isForceAuthenticationRequired(), jgen, serializers);
   }

   /**
    * After this, writing a PrepareSubscriptionRequest with mapper routes through INSTANCE.
    */
   public static void register(ObjectMapper mapper) {
      mapper.registerModule(MODULE);
   }
}
