package com.amazon.music.nautilus;

import com.amazon.music.subscription.EvaluateSubscriptionCreationRequestSerializer;
import com.amazon.music.subscription.EvaluateSubscriptionCreationResponseDeserializer;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersRequestSerializer;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersResponseDeserializer;
import com.amazon.music.subscription.RetrieveSubscriptionsRequestSerializer;
import com.amazon.music.subscription.RetrieveSubscriptionsResponseDeserializer;
import com.amazon.music.subscription.SubmitSubscriptionCreationRequestSerializer;
import com.amazon.music.subscription.SubmitSubscriptionCreationResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds one Jackson ObjectMapper shared by every MusicSubscriptionService call, with the request
 * serializers and response deserializers of its four APIs registered on it.
 */
class Mappers {
  private static final ObjectMapper MAPPER;

  static {
    MAPPER = new ObjectMapper();
    // Nested stratus types are read as plain beans; fields this client doesn't know are skipped.
    MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    RetrieveEligibleSubscriptionOffersRequestSerializer.register(MAPPER);
    RetrieveEligibleSubscriptionOffersResponseDeserializer.register(MAPPER);
    RetrieveSubscriptionsRequestSerializer.register(MAPPER);
    RetrieveSubscriptionsResponseDeserializer.register(MAPPER);
    EvaluateSubscriptionCreationRequestSerializer.register(MAPPER);
    EvaluateSubscriptionCreationResponseDeserializer.register(MAPPER);
    SubmitSubscriptionCreationRequestSerializer.register(MAPPER);
    SubmitSubscriptionCreationResponseDeserializer.register(MAPPER);
  }

  static ObjectMapper getMapper() {
    return MAPPER;
  }
}
