/*
 * Holds the metrics of one stream as twenty final fields, each set once by the constructor and
 * read back through its own getter. Each MetricsListener callback receives one of these objects.
 * The fields are package-private, so code in this package can read them without the getters. Two
 * instances are equal when all twenty fields match. hashCode and toString cover the same twenty
 * fields, so a field added to one of equals, hashCode or toString must be added to the other two.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Playback metrics of one stream, reported to the metrics listeners.
 */
public final class MTSAttributes {
    final boolean mLocalFile;
    final long mInitialPlaybackDelay;
    /**
     * One of only two boxed numeric fields, the other being mTrackProgress, so it may be null
     * while the primitive fields always hold a number. equals treats two nulls as equal, and
     * toString prints null.
     */
    final Long mTransferSpeedBPS;
    final String mTerminationReason;
    final String mStreamOrDRMTech;
    final String mNetworkSource;
    final String mMediaPlayerName;
    final String mBitrateDescription;
    final String mCacheHitStatus;
    final long mTimestamp;
    /**
     * Stored next to mDurationMS exactly as passed; neither duration is derived from the other
     * here, so each holds whatever its caller supplied.
     */
    final long mDurationS;
    final long mDurationMS;
    final String mSubstituteAsin;
    final int mRebufferCount;
    final long mLoadTimeMilliseconds;
    final String mInitiationReason;
    final String mErrorMessage;
    final String mCdnType;
    final String mCdnCacheHitStatus;
    final Long mTrackProgress;

    /**
     * Copies each argument into its field with no checks, so the String fields and the two Long
     * fields may hold null. The argument order matches the field order, which matters because many
     * neighbouring parameters share a type, and a swap of two of them would still compile.
     */
    public MTSAttributes(boolean localFile,
            long initialPlaybackDelay,
            Long transferSpeedBPS,
            String terminationReason,
            String streamOrDRMTech,
            String networkSource,
            String mediaPlayerName,
            String bitrateDescription,
            String cacheHitStatus,
            long timestamp,
            long durationS,
            long durationMS,
            String substituteAsin,
            int rebufferCount,
            long loadTimeMilliseconds,
            String initiationReason,
            String errorMessage,
            String cdnType,
            String cdnCacheHitStatus,
            Long trackProgress) {
        this.mLocalFile = localFile;
        this.mInitialPlaybackDelay = initialPlaybackDelay;
        this.mTransferSpeedBPS = transferSpeedBPS;
        this.mTerminationReason = terminationReason;
        this.mStreamOrDRMTech = streamOrDRMTech;
        this.mNetworkSource = networkSource;
        this.mMediaPlayerName = mediaPlayerName;
        this.mBitrateDescription = bitrateDescription;
        this.mCacheHitStatus = cacheHitStatus;
        this.mTimestamp = timestamp;
        this.mDurationS = durationS;
        this.mDurationMS = durationMS;
        this.mSubstituteAsin = substituteAsin;
        this.mRebufferCount = rebufferCount;
        this.mLoadTimeMilliseconds = loadTimeMilliseconds;
        this.mInitiationReason = initiationReason;
        this.mErrorMessage = errorMessage;
        this.mCdnType = cdnType;
        this.mCdnCacheHitStatus = cdnCacheHitStatus;
        this.mTrackProgress = trackProgress;
    }

    public boolean getLocalFile() {
        return mLocalFile;
    }

    public long getInitialPlaybackDelay() {
        return mInitialPlaybackDelay;
    }

    public Long getTransferSpeedBPS() {
        return mTransferSpeedBPS;
    }

    public String getTerminationReason() {
        return mTerminationReason;
    }

    public String getStreamOrDRMTech() {
        return mStreamOrDRMTech;
    }

    public String getNetworkSource() {
        return mNetworkSource;
    }

    public String getMediaPlayerName() {
        return mMediaPlayerName;
    }

    public String getBitrateDescription() {
        return mBitrateDescription;
    }

    public String getCacheHitStatus() {
        return mCacheHitStatus;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getDurationS() {
        return mDurationS;
    }

    public long getDurationMS() {
        return mDurationMS;
    }

    public String getSubstituteAsin() {
        return mSubstituteAsin;
    }

    public int getRebufferCount() {
        return mRebufferCount;
    }

    public long getLoadTimeMilliseconds() {
        return mLoadTimeMilliseconds;
    }

    public String getInitiationReason() {
        return mInitiationReason;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getCdnType() {
        return mCdnType;
    }

    public String getCdnCacheHitStatus() {
        return mCdnCacheHitStatus;
    }

    public Long getTrackProgress() {
        return mTrackProgress;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MTSAttributes)) {
            return false;
        }
        MTSAttributes other = (MTSAttributes) obj;
        // Compares all twenty fields. For the primitive ones, Objects.equals boxes both sides,
        // which gives the same result as ==. A null obj, or one of another class, fails the
        // instanceof test and yields false, so no separate null check is needed.
        return Objects.equals(mLocalFile, other.mLocalFile) &&
                Objects.equals(mInitialPlaybackDelay, other.mInitialPlaybackDelay) &&
                Objects.equals(mTransferSpeedBPS, other.mTransferSpeedBPS) &&
                Objects.equals(mTerminationReason, other.mTerminationReason) &&
                Objects.equals(mStreamOrDRMTech, other.mStreamOrDRMTech) &&
                Objects.equals(mNetworkSource, other.mNetworkSource) &&
                Objects.equals(mMediaPlayerName, other.mMediaPlayerName) &&
                Objects.equals(mBitrateDescription, other.mBitrateDescription) &&
                Objects.equals(mCacheHitStatus, other.mCacheHitStatus) &&
                Objects.equals(mTimestamp, other.mTimestamp) &&
                Objects.equals(mDurationS, other.mDurationS) &&
                Objects.equals(mDurationMS, other.mDurationMS) &&
                Objects.equals(mSubstituteAsin, other.mSubstituteAsin) &&
                Objects.equals(mRebufferCount, other.mRebufferCount) &&
                Objects.equals(mLoadTimeMilliseconds, other.mLoadTimeMilliseconds) &&
                Objects.equals(mInitiationReason, other.mInitiationReason) &&
                Objects.equals(mErrorMessage, other.mErrorMessage) &&
                Objects.equals(mCdnType, other.mCdnType) &&
                Objects.equals(mCdnCacheHitStatus, other.mCdnCacheHitStatus) &&
                Objects.equals(mTrackProgress, other.mTrackProgress);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects hash alike; a null field
        // adds 0 to the hash instead of throwing.
        return Objects.hash(mLocalFile, mInitialPlaybackDelay, mTransferSpeedBPS, mTerminationReason, mStreamOrDRMTech, mNetworkSource, mMediaPlayerName, mBitrateDescription, mCacheHitStatus, mTimestamp, mDurationS, mDurationMS, mSubstituteAsin, mRebufferCount, mLoadTimeMilliseconds, mInitiationReason, mErrorMessage, mCdnType, mCdnCacheHitStatus, mTrackProgress);
    }

    @Override
    public String toString() {
        // Prints each field under its name without the m prefix, for example
        // localFile=true,rebufferCount=2; null values print as null.
        return "MTSAttributes{" +
                "localFile=" + mLocalFile +
                ",initialPlaybackDelay=" + mInitialPlaybackDelay +
                ",transferSpeedBPS=" + mTransferSpeedBPS +
                ",terminationReason=" + mTerminationReason +
                ",streamOrDRMTech=" + mStreamOrDRMTech +
                ",networkSource=" + mNetworkSource +
                ",mediaPlayerName=" + mMediaPlayerName +
                ",bitrateDescription=" + mBitrateDescription +
                ",cacheHitStatus=" + mCacheHitStatus +
                ",timestamp=" + mTimestamp +
                ",durationS=" + mDurationS +
                ",durationMS=" + mDurationMS +
                ",substituteAsin=" + mSubstituteAsin +
                ",rebufferCount=" + mRebufferCount +
                ",loadTimeMilliseconds=" + mLoadTimeMilliseconds +
                ",initiationReason=" + mInitiationReason +
                ",errorMessage=" + mErrorMessage +
                ",cdnType=" + mCdnType +
                ",cdnCacheHitStatus=" + mCdnCacheHitStatus +
                ",trackProgress=" + mTrackProgress +
                "}";
    }
}
