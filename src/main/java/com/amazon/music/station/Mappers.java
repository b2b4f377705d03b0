/*
 * Builds one shared Jackson ObjectMapper in a static initializer the first time the class is used,
 * registering serializers and deserializers for queue creation, next-track paging, rating
 * responses, station sections and station recommendations. Code in the package gets that single
 * instance through getMapper(); the private constructor keeps the class from being instantiated.
 */
package com.amazon.music.station;

import com.amazon.music.storeservice.model.GetStationRecommendationsResponseDeserializer;
import com.amazon.musicensembleservice.stations.GetStationSectionsRequestSerializer;
import com.amazon.musicensembleservice.stations.GetStationSectionsResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.RateEntityResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one mapper for station calls, with the play queue, station sections and station
 * recommendation types registered.
 */
final class Mappers {
    /**
     * Class initialization runs the static block below to completion before getMapper can return
     * this, so callers never see it half configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        CreateQueueRequestSerializer.register(MAPPER);
        CreateQueueResponseDeserializer.register(MAPPER);
        GetNextTracksRequestSerializer.register(MAPPER);
        GetNextTracksResponseDeserializer.register(MAPPER);
        RateEntityResponseDeserializer.register(MAPPER);
        GetStationSectionsRequestSerializer.register(MAPPER);
        GetStationSectionsResponseDeserializer.register(MAPPER);
        // Recommendations come in as a module; the other types are attached through their own
        // register methods.
        MAPPER.registerModule(GetStationRecommendationsResponseDeserializer.MODULE);
        // With this off, a response carrying fields that the target types don't declare is still
        // read instead of failing.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Mappers() {
    }

    /**
     * Returns the same instance on every call, so any further configuration made on it affects
     * every station call.
     */
    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
