package com.amazon.music.nautilus;

import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersRequestSerializer;
import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponseDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds one Jackson ObjectMapper for MSOS calls, with the eligible-offers request serializer and
 * response deserializer registered on it.
 */
class MSOSMapper {
	private static final ObjectMapper MAPPER;

	static {
		MAPPER = new ObjectMapper();
		RetrieveEligibleSubscriptionOffersRequestSerializer.register(MAPPER);
		RetrieveEligibleSubscriptionOffersResponseDeserializer.register(MAPPER);
	}

	static ObjectMapper getMapper() {
		return MAPPER;
	}
}
