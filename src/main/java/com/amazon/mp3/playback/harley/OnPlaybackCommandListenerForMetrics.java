/*
 * Turns the four rating commands (thumbs up, thumbs down and their reverts) into UI click metrics
 * events, and ignores every other playback command. Each rating override passes its ActionType to
 * one helper. That helper picks voice or tap from the controller's control source and hands the
 * built event to the shared metrics manager.
 */
package com.amazon.mp3.playback.harley;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.OnPlaybackCommandListener;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

public class OnPlaybackCommandListenerForMetrics extends OnPlaybackCommandListener {

    /**
     * The non-rating commands are overridden with empty bodies, so play, pause, seek, skip, stop,
     * speed, repeat, shuffle, restart and concurrency commands produce no metrics from this
     * listener.
     */
    @Override
    public void onFastForward(PlaybackController controller) {
        // do nothing
    }

    @Override
    public void onNormalSpeed(PlaybackController controller) {
        // do nothing
    }

    @Override
    public void onPause(PlaybackController controller) {
        // do nothing
    }

    @Override
    public void onPlay(PlaybackController controller, long uptime) {
        // do nothing
    }

    @Override
    public void onResolveMaxConcurrency(PlaybackController controller, String deviceName, boolean playOnSuccess, long uptime) {
        // do nothing
    }

    @Override
    public void onRestartMediaItem(PlaybackController controller) {
        // do nothing
    }

    @Override
    public void onRewind(PlaybackController controller) {
        // do nothing
    }

    @Override
    public void onSeek(PlaybackController controller, long positionMS, int direction) {
        // do nothing
    }

    @Override
    public void onSetRepeatMode(PlaybackController controller, RepeatMode mode) {
        // do nothing
    }

    @Override
    public void onSetShuffled(PlaybackController controller, boolean shuffled) {
        // do nothing
    }

    @Override
    public void onSkip(PlaybackController controller, int direction, ChangeReason changeReason) {
        // do nothing
    }

    @Override
    public void onSkipToIndex(PlaybackController controller, int index) {
        // do nothing
    }

    @Override
    public void onStop(PlaybackController controller, ChangeReason changeReason) {
        // do nothing
    }

    @Override
    public void onThumbsUp(PlaybackController controller) {
        onTrackRated(controller, ActionType.THUMBS_UP);
    }

    @Override
    public void onThumbsDown(PlaybackController controller) {
        onTrackRated(controller, ActionType.THUMBS_DOWN);
    }

    @Override
    public void onRevertThumbsUp(PlaybackController controller) {
        // Undoing a rating is logged as its own action type rather than as the opposite rating, so
        // reverting a thumbs up does not record a thumbs down.
        onTrackRated(controller, ActionType.THUMBS_UP_UNDO);
    }

    @Override
    public void onRevertThumbsDown(PlaybackController controller) {
        onTrackRated(controller, ActionType.THUMBS_DOWN_UNDO);
    }

    /**
     * Only a command from ALEXA counts as a voice interaction; every other control source is
     * recorded as a tap. For example, a thumbs down from ALEXA yields THUMBS_DOWN with VOICE, and
     * the same command from any other source yields THUMBS_DOWN with TAP.
     */
    private void onTrackRated(final PlaybackController controller, final ActionType actionType) {
        final InteractionType interaction = controller.getControlSource() == ControlSource.ALEXA
                ? InteractionType.VOICE
                : InteractionType.TAP;
        final UiClickEvent uiInteractionEvent = UiClickEvent.builder(actionType).withInteractionType(interaction).build();
        MetricsHolder.getManager().handleEvent(uiInteractionEvent);
    }
}
