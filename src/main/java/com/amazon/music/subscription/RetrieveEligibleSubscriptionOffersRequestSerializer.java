/*
 * Writes the request to JSON by hand through a JsonGenerator. serialize frames the object and
 * delegates to serializeFields, which emits six fields in a fixed order, the three inherited ids
 * first. A SimpleModule bound to INSTANCE lets an ObjectMapper choose this writer once register
 * has been called on it.
 */
package com.amazon.music.subscription;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a RetrieveEligibleSubscriptionOffersRequest as a JSON object, every field named whatever its value.
 */
public class RetrieveEligibleSubscriptionOffersRequestSerializer extends JsonSerializer<RetrieveEligibleSubscriptionOffersRequest> {
   /**
    * Declared before MODULE and the static block because static initializers run in textual order;
    * if it were moved below them, addSerializer would receive null.
    */
   public static final RetrieveEligibleSubscriptionOffersRequestSerializer INSTANCE = new RetrieveEligibleSubscriptionOffersRequestSerializer();
   public static final SimpleModule MODULE = new SimpleModule(RetrieveEligibleSubscriptionOffersRequestSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

   static {
      MODULE.addSerializer(RetrieveEligibleSubscriptionOffersRequest.class, INSTANCE);
   }

   private RetrieveEligibleSubscriptionOffersRequestSerializer() {
   }

   /**
    * A null request becomes JSON null rather than an empty object.
    */
   public final void serialize(@CheckForNull RetrieveEligibleSubscriptionOffersRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      if (value == null) {
         jgen.writeNull();
      } else {
         jgen.writeStartObject();
         this.serializeFields(value, jgen, serializers);
         jgen.writeEndObject();
      }
   }

   /**
    * Writes name/value pairs only, with no braces, so the generator must already be inside an open
    * object; serialize opens it.
    */
   public void serializeFields(RetrieveEligibleSubscriptionOffersRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      jgen.writeFieldName("deviceId");
      SimpleSerializers.serializeString(value.getDeviceId(), jgen, serializers);
      jgen.writeFieldName("deviceType");
      SimpleSerializers.serializeString(value.getDeviceType(), jgen, serializers);
      jgen.writeFieldName("customerId");
      SimpleSerializers.serializeString(value.getCustomerId(), jgen, serializers);
      jgen.writeFieldName("musicTerritory");
      SimpleSerializers.serializeString(value.getMusicTerritory(), jgen, serializers);
      jgen.writeFieldName("includeIneligibleOffers");
      SimpleSerializers.serializeBoolean(value.getIncludeIneligibleOffers(), jgen, serializers);
      jgen.writeFieldName("responseFilters");
      // The List<String> of filters is passed whole to AddonScheduleIdsSerializer.INSTANCE, which
      // writes it as this field's value.
      AddonScheduleIdsSerializer.INSTANCE.serialize(value.getResponseFilters(), jgen, serializers);
   }

   public static void register(ObjectMapper mapper) {
      mapper.registerModule(MODULE);
   }
}
