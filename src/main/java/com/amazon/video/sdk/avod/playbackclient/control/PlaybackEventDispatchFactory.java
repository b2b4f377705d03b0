/*
 * Builds a PlaybackEventDispatch holding seven listener proxies and connects three of them to
 * their event sources before returning it. The state proxy is added as a listener on the
 * VideoPlayer, and the progress and scrub proxies are set on the PlaybackControllerContext. The
 * buffer, quality, audio track and ad state proxies are made fresh and not attached here. Callers
 * add their own listeners to the proxies in the dispatch, and the proxies pass events on to them.
 */
package com.amazon.video.sdk.avod.playbackclient.control;

import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.video.sdk.avod.playbackclient.control.states.PlaybackControllerContext;
import com.amazon.video.sdk.avod.playbackclient.listeners.AudioTrackChangeListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackAdStateChangeListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackQualityChangedEventListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackSessionBufferEventListenerProxy;
import com.amazon.video.sdk.avod.playbackclient.listeners.PlaybackStateEventListenerProxy;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Creates a {@link PlaybackEventDispatch} whose proxies hear the given player's and controller
 * context's events.
 */
public class PlaybackEventDispatchFactory {
    @Nonnull
    public PlaybackEventDispatch createAndAttachDispatch(@Nonnull final VideoPlayer videoPlayer,
            @Nonnull final PlaybackControllerContext playbackControllerContext) {
        Preconditions.checkNotNull(videoPlayer, "videoPlayer");
        Preconditions.checkNotNull(playbackControllerContext, "playbackControllerContext");

        final PlaybackStateEventListenerProxy stateProxy = new PlaybackStateEventListenerProxy();
        final PlaybackProgressEventListenerProxy progressProxy = new PlaybackProgressEventListenerProxy();
        final PlaybackSpeedScrubResultListenerProxy scrubProxy = new PlaybackSpeedScrubResultListenerProxy();

        // The proxy is attached before any caller can add listeners, so an onStart arriving in
        // that gap goes to an empty set and is lost.
        videoPlayer.addListener(stateProxy);
        playbackControllerContext.setPlaybackProgressEventListener(progressProxy);
        playbackControllerContext.setPlaybackScrubEventListener(scrubProxy);

        return new PlaybackEventDispatch(new PlaybackSessionBufferEventListenerProxy(), stateProxy,
                new PlaybackQualityChangedEventListenerProxy(), progressProxy,
                new AudioTrackChangeListenerProxy(), scrubProxy, new PlaybackAdStateChangeListenerProxy());
    }
}
