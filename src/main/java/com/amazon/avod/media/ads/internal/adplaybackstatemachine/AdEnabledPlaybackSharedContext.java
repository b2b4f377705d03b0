/*
 * Holds the shared data the ad playback state machine works from: the ad plan kept in the playback
 * session context, the primary event reporter, the offer type and the ads config. The proxy,
 * transitioner, player and diagnostics go to the parent together with a fresh
 * AdBreakBufferContext. Plan changes go through updatePlan, which stores the plan in the session
 * context and then notifies every registered listener; updateTimeline sends timeline notices to
 * the same listeners. Several lifecycle and user-launch methods of the parent contract throw
 * UnsupportedOperationException, so callers must not use them on this context.
 */
package com.amazon.avod.media.ads.internal.adplaybackstatemachine;

import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.AdTransitioner;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.ads.internal.EmptyAdPlan;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.ads.internal.state.AdBreakBufferContext;
import com.amazon.avod.media.ads.internal.state.AdPlanUpdateListener;
import com.amazon.avod.media.ads.internal.state.UserLaunchedPlaybackListener;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;

/**
 * This class is the intersection point for the main pieces of data the clients consuming ads
 * will be interested in.
 */
public class AdEnabledPlaybackSharedContext extends AdPlaybackStateMachineContext {

    /**
     * The set rejects duplicate listeners, and its iterators walk a snapshot, so listeners added
     * during a notification loop don't break it.
     */
    private final Collection<AdPlanUpdateListener> mAdPlanUpdateListeners = new CopyOnWriteArraySet<>();
    private final VideoPresentationEventReporter mVideoPresentationEventReporter;
    private final PlaybackSessionContext mPlaybackSessionContext;
    private final AdsConfig mAdsConfig;

    public AdEnabledPlaybackSharedContext(@Nonnull final AdUriProxy adUriProxy,
                                          @Nonnull final AdTransitioner adTransitioner,
                                          @Nonnull final VideoPlayer videoPlayer,
                                          @Nonnull final DiagnosticsController diagnosticsController,
                                          @Nonnull final VideoSpecification videoSpecification,
                                          @Nonnull final VideoPresentationEventReporter videoPresentationEventReporter,
                                          @Nonnull final PlaybackSessionContext playbackSessionContext,
                                          @Nonnull final AdsConfig adsConfig) {
        // Each context gets its own new buffer context; none is shared between instances.
        super(adUriProxy, adTransitioner, videoPlayer, diagnosticsController, videoSpecification, new AdBreakBufferContext());
        mVideoPresentationEventReporter = Preconditions.checkNotNull(videoPresentationEventReporter, "videoPresentationEventReporter");
        mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
        mAdsConfig = Preconditions.checkNotNull(adsConfig, "adsConfig");
    }

    @Nonnull
    @Override
    public AdPlan getPlan() {
        // The plan is not cached here, so getPlan always returns what updatePlan last stored in
        // the session context.
        return mPlaybackSessionContext.getAdPlan();
    }

    @Nonnull
    @Override
    public PlaybackSessionContext getPlaybackSessionContext() {
        return mPlaybackSessionContext;
    }

    @Nonnull
    @Override
    public String getOfferType() {
        String offerType = mPlaybackSessionContext.getVideoOptions().getOfferType();
        // A missing offer type is reported as the literal "NOT_PROVIDED" rather than null, keeping
        // the Nonnull contract.
        return offerType == null ? "NOT_PROVIDED" : offerType;
    }

    @Nonnull
    @Override
    public PlaybackEventReporter getPrimaryEventReporter() {
        return mVideoPresentationEventReporter.getPlaybackReporter();
    }

    @Override
    @Nonnull
    public AdsConfig getAdsConfig() {
        return mAdsConfig;
    }

    @Nonnull
    @Override
    @Deprecated
    public VideoPlayerLifecyleEventHandler getPresentationEventListener() {
        // This and the following overrides always throw, so any caller that reaches them fails at
        // runtime.
        throw new UnsupportedOperationException();
    }

    @Nonnull
    @Override
    @Deprecated
    public PlaybackDataSource getPrimaryPresentationPlaybackStatus() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void setPrimaryPresentationPlaybackStatus(@Nonnull final PlaybackDataSource playbackDataSource) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public boolean hasUserLaunchedPlayback() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void notifyUserLaunchedPlayback() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void setUserLaunchedPlaybackEventListener(final UserLaunchedPlaybackListener userLaunchedPlaybackListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void removeUserLaunchedPlaybackEventListener() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAdPlanUpdateListener(final AdPlanUpdateListener listener) {
        // A listener already registered gets no callback and the method returns false. A new
        // listener gets the current plan at once, unless that plan is the EmptyAdPlan singleton;
        // another plan with no breaks is still delivered.
        if (mAdPlanUpdateListeners.add(listener)) {
            if (getPlan() != EmptyAdPlan.INSTANCE) {
                listener.onPlanUpdated(getPlan());
            }
            return true;
        }
        return false;
    }

    @Override
    public void updatePlan(@Nonnull final AdPlan adPlan) {
        // The check runs before the store, so a null plan throws NullPointerException and leaves
        // both the session context and the listeners untouched.
        Preconditions.checkNotNull(adPlan, "AdPlan");
        mPlaybackSessionContext.setAdPlan(adPlan);

        // Listeners run on the caller's thread in registration order, after the new plan is
        // stored, so a listener calling getPlan sees the new plan. An exception from one listener
        // stops the rest.
        for (final AdPlanUpdateListener adPlanUpdateListener : mAdPlanUpdateListeners) {
            adPlanUpdateListener.onPlanUpdated(adPlan);
        }
    }

    @Override
    public void updateTimeline() {
        // Unlike updatePlan, this passes no plan; listeners must read it themselves if they need
        // it.
        for (final AdPlanUpdateListener adPlanUpdateListener : mAdPlanUpdateListeners) {
            adPlanUpdateListener.onTimelineUpdated();
        }
    }
}
