/*
 * Holds one shared Jackson ObjectMapper for this package. It registers the append-tracks and
 * song-recommendation serializers and deserializers once, in a static initializer.
 */
package com.amazon.mp3.playlist.service;

import com.amazon.musicplaylist.model.AppendTracksToPlaylistRequestDeserializer;
import com.amazon.musicplaylist.model.AppendTracksToPlaylistRequestSerializer;
import com.amazon.musicplaylist.model.GetSongRecommendationsRequestSerializer;
import com.amazon.musicplaylist.model.GetSongRecommendationsResponseDeserializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

class Mappers {
    private final static ObjectMapper MAPPER = new ObjectMapper();

    /* Add serialization/deserialization helpers to the mapper */
    static {
        AppendTracksToPlaylistRequestSerializer.register(MAPPER);
        AppendTracksToPlaylistRequestDeserializer.register(MAPPER);
        GetSongRecommendationsRequestSerializer.register(MAPPER);
        GetSongRecommendationsResponseDeserializer.register(MAPPER);

        // Unknown properties in incoming JSON are ignored instead of failing deserialization, so
        // extra fields in service responses do not break parsing.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    static ObjectMapper getMapper() {
        return MAPPER;
    }
}
