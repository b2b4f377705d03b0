package com.amazon.avod.playbackclient.utils;

import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.util.Preconditions2;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Utility methods for VideoMaterialType.
 */
public class VideoMaterialTypeUtils {
    // Players content type does not include 'ValueAdded' type, but it is mapped to 'Feature', in reverse map
    private static final ImmutableBiMap<ContentType, VideoMaterialType> PLAYERS_CONTENT_TYPES = Preconditions2.checkFullKeyMapping(ContentType.class,
            ImmutableBiMap.of(ContentType.Trailer, VideoMaterialType.Trailer,
                    ContentType.Feature, VideoMaterialType.Feature,
                    ContentType.LiveStreaming, VideoMaterialType.LiveStreaming,
                    ContentType.External, VideoMaterialType.External));

    /**
     * A BiMap cannot map both ValueAdded and Feature to Feature, so the reverse lookup is a plain
     * map. The builder throws on a duplicate key, so ValueAdded must stay out of the forward map.
     */
    private static final Map<VideoMaterialType, ContentType> PLAYERS_CONTENT_TYPES_INVERSE =
            ImmutableMap.<VideoMaterialType, ContentType>builder()
                    .putAll(PLAYERS_CONTENT_TYPES.inverse())
                    .put(VideoMaterialType.ValueAdded, ContentType.Feature)
                    .build();

    /**
     * @return true if the videoMaterialType represents a linear external or LiveStreaming video type.
     */
    public static boolean isLive(@Nonnull final VideoMaterialType videoMaterialType) {
        Preconditions.checkNotNull(videoMaterialType, "videoMaterialType");
        // Live covers both External and LiveStreaming.
        return isExternal(videoMaterialType) || isLiveSubscription(videoMaterialType);
    }

    /**
     * @return true if the videoMaterialType represents an external linear video type.
     */
    public static boolean isExternal(@Nonnull final VideoMaterialType videoMaterialType) {
        Preconditions.checkNotNull(videoMaterialType, "videoMaterialType");
        return videoMaterialType == VideoMaterialType.External;
    }

    /**
     * @return true if the videoMaterialType represents an LiveStreaming video type.
     */
    public static boolean isLiveSubscription(@Nonnull final VideoMaterialType videoMaterialType) {
        Preconditions.checkNotNull(videoMaterialType, "videoMaterialType");
        return videoMaterialType == VideoMaterialType.LiveStreaming;
    }

    /**
     * @param videoMaterialType the VideoMaterialType to be converted to Players ContentType
     * @return {@link ContentType}
     */
    @Nonnull
    public static ContentType toPlayersContentType(@Nonnull final VideoMaterialType videoMaterialType) {
        Preconditions.checkNotNull(videoMaterialType, "videoMaterialType");
        // A type that is not a key of the inverse map returns null from this lookup.
        return PLAYERS_CONTENT_TYPES_INVERSE.get(videoMaterialType);
    }

    /**
     * @param contentType the Players ContentType to be converted to VideoMaterialType
     * @return {@link VideoMaterialType}
     */
    @Nonnull
    public static VideoMaterialType fromPlayersContentType(@Nonnull final ContentType contentType) {
        Preconditions.checkNotNull(contentType, "contentType");
        // The lookup goes through the forward BiMap, so ValueAdded is never returned.
        return PLAYERS_CONTENT_TYPES.get(contentType);
    }
}
