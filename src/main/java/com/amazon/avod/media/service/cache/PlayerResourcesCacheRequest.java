/*
 * Key type for PlayerResourcesCache. Two requests are equal only when their video specification,
 * consumption type and session context map are all equal. hashCode combines the same three fields,
 * so equal requests find the same cache entry.
 */
package com.amazon.avod.media.service.cache;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * What playback resources are cached under: the title's video specification, how it is consumed
 * and the session context.
 */
public class PlayerResourcesCacheRequest {
    private final VideoSpecification mVideoSpecification;
    private final ConsumptionType mConsumptionType;
    private final Map<String, String> mSessionContext;

    public PlayerResourcesCacheRequest(@Nonnull final VideoSpecification videoSpecification,
                                       @Nonnull final ConsumptionType consumptionType,
                                       @Nonnull final Map<String, String> sessionContext) {
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mConsumptionType = Preconditions.checkNotNull(consumptionType, "consumptionType");
        // The map is kept by reference, not copied. If the caller changes it after the request is
        // used as a key, the hash changes and the stored entry can no longer be found.
        mSessionContext = Preconditions.checkNotNull(sessionContext, "sessionContext");
    }

    @Override
    public boolean equals(final Object other) {
        // The instanceof test also returns false for null, so equals(null) is false without a
        // separate check.
        if (!(other instanceof PlayerResourcesCacheRequest)) {
            return false;
        }
        final PlayerResourcesCacheRequest that = (PlayerResourcesCacheRequest) other;
        // Map equality compares the entries, not the map type, so two maps with the same pairs
        // give equal requests.
        return mVideoSpecification.equals(that.mVideoSpecification) && mConsumptionType == that.mConsumptionType
                && mSessionContext.equals(that.mSessionContext);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares. This keeps equal requests in the same
        // bucket.
        return Objects.hashCode(mVideoSpecification, mConsumptionType, mSessionContext);
    }
}
