package com.amazon.mp3.cloudqueue;

import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponseDeserializer;
import com.amazon.musicplayqueueservice.client.v2.RateEntityResponseDeserializer;
import com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueResponseDeserializer;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksRequestV1Serializer;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds one Jackson ObjectMapper shared by the MPQS calls of {@link CloudQueueService}, with the
 * v2 queue, track and rating (de)serializers and the connection info ones registered on it.
 */
class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        CreateQueueResponseDeserializer.register(MAPPER);
        GetNextTracksRequestV1Serializer.register(MAPPER);
        GetNextTracksResponseDeserializer.register(MAPPER);
        RateEntityResponseDeserializer.register(MAPPER);
        GetConnectionInfoRequestSerializer.register(MAPPER);
        GetConnectionInfoResponseDeserializer.register(MAPPER);
        GetTrackAndQueueMetadataRequestSerializer.register(MAPPER);
        GetTrackAndQueueMetadataResponseDeserializer.register(MAPPER);

        // Fields the service adds later are ignored rather than failing the call.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
