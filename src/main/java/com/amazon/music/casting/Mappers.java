/*
 * Creates one Jackson ObjectMapper in the static initializer and registers a request serializer
 * and a response deserializer on it for each of the five casting calls: create queue, connection
 * info, device list, login and transfer queue. getMapper hands out that one shared instance.
 */
package com.amazon.music.casting;

import com.amazon.musicplayqueueservice.client.common.CreateQueueRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.GetDeviceListRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.GetDeviceListResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.LoginRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.LoginResponseDeserializer;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequestSerializer;
import com.amazon.musicplayqueueservice.client.common.TransferQueueResponseDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds one Jackson ObjectMapper shared by every MPQS call, with the casting request serializers
 * and response deserializers registered on it.
 */
class Mappers {
    private static final ObjectMapper MAPPER;

    static {
        // Built in the static block, so the mapper and all its registrations are complete before
        // class initialization ends, and any thread that then calls getMapper sees them.
        MAPPER = new ObjectMapper();
        // A new call needs both its serializer and its deserializer registered here, or Jackson
        // falls back to its default handling for that type.
        CreateQueueRequestSerializer.register(MAPPER);
        CreateQueueResponseDeserializer.register(MAPPER);
        GetConnectionInfoRequestSerializer.register(MAPPER);
        GetConnectionInfoResponseDeserializer.register(MAPPER);
        GetDeviceListRequestSerializer.register(MAPPER);
        GetDeviceListResponseDeserializer.register(MAPPER);
        LoginRequestSerializer.register(MAPPER);
        LoginResponseDeserializer.register(MAPPER);
        TransferQueueRequestSerializer.register(MAPPER);
        TransferQueueResponseDeserializer.register(MAPPER);
    }

    /**
     * Every caller shares this instance, so it is not reconfigured after class initialization.
     */
    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
