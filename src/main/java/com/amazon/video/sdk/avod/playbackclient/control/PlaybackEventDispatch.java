/*
 * Bundles one proxy for each kind of playback event (session buffering, state, quality, progress,
 * audio track, speed scrub and ad state) so a caller can hold them as one object and register
 * listeners through it. The constructor requires every proxy to be non-null and keeps each one for
 * the object's lifetime. The add and remove methods pass each listener straight to the proxy for
 * its event kind, so that proxy decides how events reach registered listeners. Only state,
 * progress and audio track listeners have add and remove methods here.
 */
package com.amazon.video.sdk.avod.playbackclient.control;

import com.amazon.avod.playback.AudioTrackChangeListener;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.amazon.video.sdk.avod.playbackclient.listeners.AudioTrackChangeListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackAdStateChangeListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackQualityChangedEventListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackSessionBufferEventListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackStateEventListenerProxy;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A convenience class which encapsulates all playback event listeners and provides methods for
 * managing dispatch of each event to its listener. This provides a mechanism to flow each event to all
 * interested listeners and ensuring proper connectivity between the two.
 */
@ThreadSafe
public class PlaybackEventDispatch {
    /**
     * Every proxy field is final and set once in the constructor, so a listener added through this
     * object always goes to the same proxy instance.
     */
    private final PlaybackSessionBufferEventListenerProxy mSessionBufferEventListenerProxy;
    private final PlaybackStateEventListenerProxy mStateEventListenerProxy;
    private final PlaybackQualityChangedEventListenerProxy mQualityChangedEventListenerProxy;
    private final PlaybackProgressEventListenerProxy mProgressEventListenerProxy;
    private final AudioTrackChangeListenerProxy mAudioTrackChangeListenerProxy;
    private final PlaybackSpeedScrubResultListenerProxy mPlaybackSpeedScrubResultListenerProxy;
    private final PlaybackAdStateChangeListenerProxy mPlaybackAdStateChangeListenerProxy;

    /**
     * Package-private, so only code in the control package can build one; each argument is checked
     * in turn, and the first null throws NullPointerException whose message names that proxy.
     */
    PlaybackEventDispatch(
            @Nonnull final PlaybackSessionBufferEventListenerProxy sessionBufferEventListenerProxy,
            @Nonnull final PlaybackStateEventListenerProxy stateEventListenerProxy,
            @Nonnull final PlaybackQualityChangedEventListenerProxy qualityChangedEventListenerProxy,
            @Nonnull final PlaybackProgressEventListenerProxy progressEventListenerProxy,
            @Nonnull final AudioTrackChangeListenerProxy audioTrackChangeListenerProxy,
            @Nonnull final PlaybackSpeedScrubResultListenerProxy playbackSpeedScrubResultListenerProxy,
            @Nonnull final PlaybackAdStateChangeListenerProxy playbackAdStateChangeListenerProxy) {
        mSessionBufferEventListenerProxy =
                Preconditions.checkNotNull(sessionBufferEventListenerProxy, "playbackSessionBufferEventListenerProxy");
        mStateEventListenerProxy =
                Preconditions.checkNotNull(stateEventListenerProxy, "playbackStateEventListenerProxy");
        mQualityChangedEventListenerProxy = Preconditions.checkNotNull(
                qualityChangedEventListenerProxy, "playbackQualityChangedEventListenerProxy");
        mProgressEventListenerProxy =
                Preconditions.checkNotNull(progressEventListenerProxy, "playbackProgressEventListenerProxy");
        mAudioTrackChangeListenerProxy = Preconditions.checkNotNull(audioTrackChangeListenerProxy, "audioTrackChangeListenerProxy");
        mPlaybackSpeedScrubResultListenerProxy = Preconditions.checkNotNull(playbackSpeedScrubResultListenerProxy, "playbackSpeedScrubResultListenerProxy");
        mPlaybackAdStateChangeListenerProxy = Preconditions.checkNotNull(playbackAdStateChangeListenerProxy, "playbackAdStateChangeListenerProxy");
    }

    public void initialize() {
        throw null;
    }

    /**
     * Delegated with no checks of its own, so null or repeated listeners get whatever handling the
     * state proxy gives them.
     */
    public void addPlaybackStateEventListener(final PlaybackStateEventListener listener) {
        mStateEventListenerProxy.addListener(listener);
    }

    /**
     * Acts on the same state proxy as addPlaybackStateEventListener, so the two calls pair up on
     * one listener collection.
     */
    public void removePlaybackStateEventListener(final PlaybackStateEventListener listener) {
        mStateEventListenerProxy.removeListener(listener);
    }

    /**
     * Progress listeners go to the progress proxy, separate from the state proxy used above.
     */
    public void addPlaybackProgressEventListener(final PlaybackProgressEventListener listener) {
        mProgressEventListenerProxy.addListener(listener);
    }

    public void removePlaybackProgressEventListener(final PlaybackProgressEventListener listener) {
        mProgressEventListenerProxy.removeListener(listener);
    }

    /**
     * Audio track listeners are kept in their own proxy, apart from the state and progress ones.
     */
    public void addAudioTrackChangeListener(final AudioTrackChangeListener listener) {
        mAudioTrackChangeListenerProxy.addListener(listener);
    }

    public void removeAudioTrackChangeListener(final AudioTrackChangeListener listener) {
        mAudioTrackChangeListenerProxy.removeListener(listener);
    }

}
