/*
 * Holds the changing state of one cached title: its video specification and session context, its
 * download state, priority and attempt count, the URLs, offline key and storage path set as it is
 * fetched, and how far into the title and how large the cached content is. The reported cache
 * state is derived from three of these (download state, file size and end time), so code that
 * moves a record along must keep them in step. Every specification change swaps the whole
 * specification object. Sources are kept three ways: the first one, the latest one, and an ordered
 * set of every distinct one added.
 */
package com.amazon.avod.media.contentcache.internal;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.contentcache.CacheRecord;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A cache record the cache manager changes as its title is queued, fetched and evicted.
 */
public class WritableCacheRecord implements CacheRecord {
    private final ImmutableMap<String, String> mSessionContext;
    /**
     * Insertion-ordered and free of duplicates, so toString lists each source once, in the order
     * it was first added; addSource skips nulls.
     */
    private final Set<String> mSources = new LinkedHashSet<>();
    private VideoSpecification mSpecification;
    /**
     * New records start QUEUED, and getCacheState treats only COMPLETED as fully cached.
     */
    private DownloadableState mState = DownloadableState.QUEUED;
    private int mPriority;
    private int mNumberOfAttempts;
    private AudioVideoUrls mAudioVideoUrls;
    private String mOfflineKeyId;
    private Date mDownloadTime;
    private TimeSpan mEndTime;
    /**
     * Kilobytes; any positive value makes a record that is not COMPLETED count as partially
     * cached.
     */
    private long mFilesizeKb;
    private boolean mIsLicensable;
    /**
     * Only records with this flag set are counted and possibly deferred by
     * BackgroundCacheRequestAdmittancePolicy; all others pass that policy unchecked.
     */
    private boolean mIsDeferrable;
    private String mInitialSource;
    /**
     * Only the latest source feeds getQosNote; the initial one appears only in toString.
     */
    private String mLatestSource;
    /**
     * Null until setStoragePath is called; getStoragePath throws instead of returning null, so use
     * hasStoragePath wherever a record may not be stored yet.
     */
    private File mStoragePath;

    public WritableCacheRecord(@Nonnull final VideoSpecification specification,
                               @Nonnull final ImmutableMap<String, String> sessionContext) {
        mSpecification = Preconditions.checkNotNull(specification, "specification");
        mSessionContext = Preconditions.checkNotNull(sessionContext, "sessionContext");
        // The end time starts equal to the start time, meaning nothing is cached yet, so
        // getCacheState reports NOT_CACHED until the end time moves past the start or a file size
        // is set.
        mEndTime = specification.getStartTime();
    }

    @Override
    @Nonnull
    public VideoSpecification getSpecification() {
        return mSpecification;
    }

    public void setSpecification(@Nonnull final VideoSpecification specification) {
        mSpecification = Preconditions.checkNotNull(specification, "specification");
    }

    /** Keeps the envelope in the record's specification, where the download task reads it. */
    public void setPlaybackEnvelope(@Nullable final PlaybackEnvelope playbackEnvelope) {
        // Rebuilds the specification from the current one with only the envelope changed; a later
        // setSpecification replaces the whole object, envelope included.
        mSpecification = VideoSpecification.newBuilder(mSpecification).setPlaybackEnvelope(playbackEnvelope).build();
    }

    @Override
    @Nonnull
    public ImmutableMap<String, String> getSessionContext() {
        return mSessionContext;
    }

    @Override
    @Nullable
    public String getQosNote() {
        // For example, a latest source of "home" gives "Source:home".
        return mLatestSource == null ? null : "Source:" + mLatestSource;
    }

    @Override
    @Nullable
    public DrmScheme getDrmScheme() {
        return null;
    }

    @Override
    @Nullable
    public RendererSchemeType getRendererSchemeType() {
        return null;
    }

    @Override
    @Nullable
    public AudioVideoUrls getAudioVideoUrls() {
        return mAudioVideoUrls;
    }

    public void setAudioVideoUrls(@Nullable final AudioVideoUrls audioVideoUrls) {
        mAudioVideoUrls = audioVideoUrls;
    }

    @Override
    @Nonnull
    public ContentSessionType getSessionType() {
        // The type follows the current specification, so swapping in a live or non-live
        // specification changes it.
        return mSpecification.isLiveStream() ? ContentSessionType.LIVE_CACHE : ContentSessionType.CONTENT_CACHE;
    }

    @Override
    @Nonnull
    public File getStoragePath() {
        // Throws NullPointerException with this message when no path has been set.
        return Preconditions.checkNotNull(mStoragePath, "storagePath not set; the record was never stored");
    }

    public void setStoragePath(@Nonnull final File storagePath) {
        mStoragePath = Preconditions.checkNotNull(storagePath, "storagePath");
    }

    public boolean hasStoragePath() {
        return mStoragePath != null;
    }

    @Override
    @Nullable
    public String getOfflineKeyId() {
        return mOfflineKeyId;
    }

    public void setOfflineKeyId(@Nullable final String offlineKeyId) {
        mOfflineKeyId = offlineKeyId;
    }

    @Override
    public boolean isLicensable() {
        return mIsLicensable;
    }

    public void setIsLicensable(final boolean isLicensable) {
        mIsLicensable = isLicensable;
    }

    @Override
    @Nonnull
    public RecordState getCacheState() {
        // Worked cases, with the specification starting at 0s: COMPLETED is fully cached whatever
        // its size; end 30s with size 0 is partial; end 0s with size 12 KB is partial; end 0s with
        // size 0 is not cached.
        if (mState == DownloadableState.COMPLETED) {
            return RecordState.FULLY_CACHED;
        }
        return mFilesizeKb > 0 || mEndTime.greaterThan(mSpecification.getStartTime())
                ? RecordState.PARTIALLY_CACHED : RecordState.NOT_CACHED;
    }

    @Override
    @Nonnull
    public DownloadableState getDownloadableState() {
        return mState;
    }

    public void setState(@Nonnull final DownloadableState state) {
        mState = Preconditions.checkNotNull(state, "state");
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    public void setPriority(final int priority) {
        mPriority = priority;
    }

    public int getNumberOfAttempts() {
        return mNumberOfAttempts;
    }

    public void incrementAttemptCount() {
        // Only counts attempts; nothing in this class caps or resets the count.
        mNumberOfAttempts++;
    }

    @Override
    @Nullable
    public Date getDownloadTime() {
        return mDownloadTime;
    }

    public void setDownloadTime(@Nullable final Date downloadTime) {
        mDownloadTime = downloadTime;
    }

    /** Sets how far into the title the cached content reaches. */
    public void setEndTime(@Nonnull final TimeSpan endTime) {
        // Moves the end used by getCacheState and coversTimestamp; nothing checks that it lies
        // after the start time.
        mEndTime = Preconditions.checkNotNull(endTime, "endTime");
    }

    public boolean beginsAtTimestamp(@Nonnull final TimeSpan timestamp) {
        // Exact equality with the specification's start time, with no tolerance.
        return mSpecification.getStartTime().equals(timestamp);
    }

    /** @return whether the cached content spans the timestamp */
    public boolean coversTimestamp(@Nonnull final TimeSpan timestamp) {
        // Inclusive at both ends: with start 10s and end 40s, both 10s and 40s are covered and 41s
        // is not; while the end still equals the start, only that one instant is covered.
        return mSpecification.getStartTime().lessThanEquals(timestamp) && mEndTime.greaterThanEquals(timestamp);
    }

    public long getFilesizeKB() {
        return mFilesizeKb;
    }

    public void setFilesizeKb(final long filesizeKb) {
        mFilesizeKb = filesizeKb;
    }

    public void setDeferrable(final boolean isDeferrable) {
        mIsDeferrable = isDeferrable;
    }

    public boolean isDeferrable() {
        return mIsDeferrable;
    }

    public void setInitialSource(@Nullable final String source) {
        mInitialSource = source;
    }

    public void setLatestSource(@Nullable final String source) {
        mLatestSource = source;
    }

    public void addSource(@Nullable final String source) {
        if (source != null) {
            mSources.add(source);
        }
    }

    @Override
    public String toString() {
        // Leaves out the URLs, offline key, storage path, latest source and session context.
        return MoreObjects.toStringHelper(this)
                .add("spec", mSpecification)
                .add("state", mState)
                .add("priority", mPriority)
                .add("attempts", mNumberOfAttempts)
                .add("endTime", mEndTime)
                .add("filesizeKb", mFilesizeKb)
                .add("initialSource", mInitialSource)
                .add("sources", mSources)
                .toString();
    }
}
