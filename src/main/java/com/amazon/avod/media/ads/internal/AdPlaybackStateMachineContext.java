/*
 * Holds the collaborators that stay fixed for one ad-enabled playback, checked non-null once in
 * the constructor and handed out through getters. It leaves to subclasses everything that can
 * change while playing: the ad plan and its updates, the primary presentation's playback status,
 * whether the user has launched playback, and the listeners told about these. Concrete subclasses
 * supply the session context, offer type, event reporter, ads config and presentation listener.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.ads.internal.state.AdBreakBufferContext;
import com.amazon.avod.media.ads.internal.state.AdPlanUpdateListener;
import com.amazon.avod.media.ads.internal.state.UserLaunchedPlaybackListener;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * What the states of an ad-enabled playback share: the ad media proxy, the transitions between
 * content and ads, the primary player and its title, and the playback's ad plan.
 */
public abstract class AdPlaybackStateMachineContext {
    private final AdUriProxy mAdUriProxy;
    private final AdTransitioner mAdTransitioner;
    private final VideoPlayer mPrimaryPlayer;
    private final DiagnosticsController mDiagnosticsController;
    private final VideoSpecification mVideoSpecification;
    private final AdBreakBufferContext mAdBreakBufferContext;

    /**
     * Every argument is checked here, so each getter below returns non-null without a check of its
     * own. A null argument throws NullPointerException naming the parameter.
     */
    protected AdPlaybackStateMachineContext(@Nonnull final AdUriProxy adUriProxy, @Nonnull final AdTransitioner adTransitioner,
            @Nonnull final VideoPlayer primaryPlayer, @Nonnull final DiagnosticsController diagnosticsController,
            @Nonnull final VideoSpecification videoSpecification, @Nonnull final AdBreakBufferContext adBreakBufferContext) {
        mAdUriProxy = Preconditions.checkNotNull(adUriProxy, "adUriProxy");
        mAdTransitioner = Preconditions.checkNotNull(adTransitioner, "adTransitioner");
        mPrimaryPlayer = Preconditions.checkNotNull(primaryPlayer, "primaryPlayer");
        mDiagnosticsController = Preconditions.checkNotNull(diagnosticsController, "diagnosticsController");
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mAdBreakBufferContext = Preconditions.checkNotNull(adBreakBufferContext, "adBreakBufferContext");
    }

    @Nonnull
    public AdUriProxy getAdUriProxy() {
        return mAdUriProxy;
    }

    @Nonnull
    public AdTransitioner getAdTransitioner() {
        return mAdTransitioner;
    }

    @Nonnull
    public VideoPlayer getPrimaryPlayer() {
        return mPrimaryPlayer;
    }

    @Nonnull
    public DiagnosticsController getDiagnosticsController() {
        return mDiagnosticsController;
    }

    @Nonnull
    public VideoSpecification getVideoSpecification() {
        return mVideoSpecification;
    }

    @Nonnull
    public AdBreakBufferContext getAdBreakBufferContext() {
        return mAdBreakBufferContext;
    }

    @Nonnull
    public abstract AdPlan getPlan();

    @Nonnull
    public abstract PlaybackSessionContext getPlaybackSessionContext();

    @Nonnull
    public abstract String getOfferType();

    @Nonnull
    public abstract PlaybackEventReporter getPrimaryEventReporter();

    @Nonnull
    public abstract AdsConfig getAdsConfig();

    @Nonnull
    public abstract VideoPlayerLifecyleEventHandler getPresentationEventListener();

    @Nonnull
    public abstract PlaybackDataSource getPrimaryPresentationPlaybackStatus();

    /**
     * The setter counterpart of getPrimaryPresentationPlaybackStatus; the argument is declared
     * non-null.
     */
    public abstract void setPrimaryPresentationPlaybackStatus(@Nonnull PlaybackDataSource playbackDataSource);

    public abstract boolean hasUserLaunchedPlayback();

    /**
     * Declared next to hasUserLaunchedPlayback; how the two relate, and whether the listener set
     * below is called, is left to the subclass.
     */
    public abstract void notifyUserLaunchedPlayback();

    /**
     * The remove method below takes no argument, so this contract holds a single user-launch
     * listener rather than a list of them.
     */
    public abstract void setUserLaunchedPlaybackEventListener(UserLaunchedPlaybackListener userLaunchedPlaybackListener);

    public abstract void removeUserLaunchedPlaybackEventListener();

    /** @return whether the listener was added (false: it already was) */
    public abstract boolean addAdPlanUpdateListener(AdPlanUpdateListener listener);

    /**
     * updatePlan and updateTimeline are separate abstract calls; nothing in this class makes one
     * trigger the other.
     */
    public abstract void updatePlan(@Nonnull AdPlan adPlan);

    public abstract void updateTimeline();
}
