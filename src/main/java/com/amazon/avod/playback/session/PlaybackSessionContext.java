/*
 * Collects what the preparation of one playback session learns about its title, written step by
 * step through setters and read by later steps. Only the video specification and video options are
 * needed up front; the other fields start null, except the ad plan, which starts as the empty
 * plan. Setters for values a step must produce reject null, so once set those getters cannot go
 * back to null, while setters for optional values such as the download, DRM scheme, offline key
 * id, renderer scheme type and content session accept null to clear them. Only the playback engine
 * and the primary-prepared flag are volatile; the other fields give no cross-thread visibility
 * guarantee on their own.
 */
package com.amazon.avod.playback.session;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.EmptyAdPlan;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.download.Downloadable;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What one playback session has learnt so far about the title it plays: filled in step by step by
 * the preparation tasks.
 */
public class PlaybackSessionContext {
    /**
     * Final, unlike the specification below, which a later step may replace through setVideoSpec.
     */
    private final VideoOptions mVideoOptions;
    private PVDownloadPlayerShim mDownload;
    private VideoSpecification mVideoSpec;
    private PlaybackDataSource mDataSource;
    private ContentSessionType mContentSessionType;
    private DeliveryType mDeliveryType;
    private DrmScheme mDrmScheme;
    private AudioVideoUrls mAudioVideoUrls;
    private String mOfflineKeyId;
    private RendererSchemeType mRendererSchemeType;
    private ContentSession mContentSession;
    /**
     * Kept as a supplier so the cache record is looked up only when getCacheRecord is called.
     */
    private Supplier<Downloadable> mCacheRecordSupplier;
    private volatile VideoPlaybackEngine mPlaybackEngine;
    private volatile boolean mIsPrimaryPlayerPrepared;
    /**
     * Starts as the shared empty plan, and setAdPlan rejects null, so getAdPlan never returns
     * null.
     */
    private AdPlan mAdPlan = EmptyAdPlan.INSTANCE;

    public PlaybackSessionContext(@Nonnull final VideoSpecification videoSpec, @Nonnull final VideoOptions videoOptions) {
        mVideoSpec = Preconditions.checkNotNull(videoSpec, "videoSpec");
        mVideoOptions = Preconditions.checkNotNull(videoOptions, "videoOptions");
    }

    /** @return the download being played, or null when streaming */
    @Nullable
    public PVDownloadPlayerShim getDownload() {
        return mDownload;
    }

    public void setDownload(@Nullable final PVDownloadPlayerShim download) {
        mDownload = download;
    }

    @Nonnull
    public VideoOptions getVideoOptions() {
        return mVideoOptions;
    }

    @Nonnull
    public VideoSpecification getVideoSpec() {
        return mVideoSpec;
    }

    public void setVideoSpec(@Nonnull final VideoSpecification videoSpec) {
        // Rejecting null here keeps the non-null promise of getVideoSpec that the constructor
        // starts.
        mVideoSpec = Preconditions.checkNotNull(videoSpec, "videoSpec");
    }

    @Nullable
    public PlaybackDataSource getDataSource() {
        return mDataSource;
    }

    public void setDataSource(@Nonnull final PlaybackDataSource dataSource) {
        mDataSource = Preconditions.checkNotNull(dataSource, "dataSource");
    }

    @Nullable
    public ContentSessionType getContentSessionType() {
        return mContentSessionType;
    }

    public void setContentSessionType(@Nonnull final ContentSessionType contentSessionType) {
        mContentSessionType = Preconditions.checkNotNull(contentSessionType, "contentSessionType");
    }

    @Nullable
    public DeliveryType getDeliveryType() {
        return mDeliveryType;
    }

    public void setDeliveryType(@Nonnull final DeliveryType deliveryType) {
        mDeliveryType = Preconditions.checkNotNull(deliveryType, "deliveryType");
    }

    @Nullable
    public DrmScheme getDrmScheme() {
        return mDrmScheme;
    }

    public void setDrmScheme(@Nullable final DrmScheme drmScheme) {
        // Accepts null, so a step can clear a scheme set earlier.
        mDrmScheme = drmScheme;
    }

    @Nullable
    public AudioVideoUrls getAudioVideoUrls() {
        return mAudioVideoUrls;
    }

    public void setAudioVideoUrls(@Nonnull final AudioVideoUrls audioVideoUrls) {
        mAudioVideoUrls = Preconditions.checkNotNull(audioVideoUrls, "audioVideoUrls");
    }

    @Nullable
    public String getOfflineKeyId() {
        return mOfflineKeyId;
    }

    public void setOfflineKeyId(@Nullable final String offlineKeyId) {
        mOfflineKeyId = offlineKeyId;
    }

    @Nullable
    public RendererSchemeType getRendererSchemeType() {
        return mRendererSchemeType;
    }

    public void setRendererSchemeType(@Nullable final RendererSchemeType rendererSchemeType) {
        mRendererSchemeType = rendererSchemeType;
    }

    /** @return the session fetching the content; null before it is prepared */
    @Nullable
    public ContentSession getContentSession() {
        return mContentSession;
    }

    public void setContentSession(@Nullable final ContentSession contentSession) {
        mContentSession = contentSession;
    }

    /** Sets where the title's cache record is read from; none is read until it is asked for. */
    public void setCacheRecordSupplier(@Nullable final Supplier<Downloadable> cacheRecordSupplier) {
        mCacheRecordSupplier = cacheRecordSupplier;
    }

    /** @return the title's cache record, or null when there is none or the cache is not used */
    @Nullable
    public Downloadable getCacheRecord() {
        // Calls the supplier again on every invocation, with no caching here; with no supplier set
        // the result is null, and the supplier may itself return null.
        return mCacheRecordSupplier == null ? null : mCacheRecordSupplier.get();
    }

    /** @return the engine playing the content; null before it is created */
    @Nullable
    public VideoPlaybackEngine getPlaybackEngine() {
        return mPlaybackEngine;
    }

    public void setPlaybackEngine(@Nonnull final VideoPlaybackEngine playbackEngine) {
        // A later call replaces the engine; null is rejected, so the engine cannot be cleared once
        // set.
        mPlaybackEngine = Preconditions.checkNotNull(playbackEngine, "playbackEngine");
    }

    /** Called once the main engine has prepared the content. */
    public void notifyPrimaryPlayerPrepared() {
        // Only moves the flag to true; nothing here resets it, so it stays set for the rest of the
        // session.
        mIsPrimaryPlayerPrepared = true;
    }

    public boolean isPrimaryPlayerPrepared() {
        return mIsPrimaryPlayerPrepared;
    }

    /** @return the playback's ad plan; the empty plan until one is set */
    @Nonnull
    public AdPlan getAdPlan() {
        return mAdPlan;
    }

    public void setAdPlan(@Nonnull final AdPlan adPlan) {
        // Replacing the plan is allowed but clearing it is not; passing EmptyAdPlan.INSTANCE
        // returns to the starting plan.
        mAdPlan = Preconditions.checkNotNull(adPlan, "adPlan");
    }
}
