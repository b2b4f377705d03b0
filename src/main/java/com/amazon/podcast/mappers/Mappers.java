package com.amazon.podcast.mappers;

import Podcast.MelviVo.v1_0.MediaMetadataElementDeserializer;
import Podcast.MelviVo.v1_0.MediaMetadataElementSerializer;

import ZalleDor.v1_0.MethodDeserializer;
import ZalleDor.v1_0.MethodSerializer;
import ZalleDor.v1_0.RequestSerializer;
import ZalleDor.v1_0.ResponseDeserializer;
import ZalleDor.v1_0.ResponseSerializer;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the one mapper the podcast module reads and writes SOA JSON with: methods (tagged with
 * "__type"), requests and responses of the remote skills, the on-report-operations methods that
 * the sync data classes keep in their preferences, and media metadata.
 */
public final class Mappers {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MethodSerializer.register(MAPPER);
        MethodDeserializer.register(MAPPER);
        RequestSerializer.register(MAPPER);
        ResponseSerializer.register(MAPPER);
        ResponseDeserializer.register(MAPPER);
        MediaMetadataElementSerializer.register(MAPPER);
        MediaMetadataElementDeserializer.register(MAPPER);
        Podcast.BiteBookmarkInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.BookmarkInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.CategoryFollowInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.CompletedInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.DownloadInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.FollowInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.PlaybackMetricsInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.SaveInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);
        Podcast.UIMetricsInterface.v1_0.SetOnReportOperationsMethodDeserializer.register(MAPPER);

        // Servers may add fields that this client does not know yet.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Mappers() {
    }

    /**
     * Always the same instance, shared by every caller.
     */
    public static ObjectMapper mapper() {
        return MAPPER;
    }
}
