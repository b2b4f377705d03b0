/*
 * Declares one callback per PlaybackController command. Each callback receives the controller the
 * command was sent to, together with that command's own arguments.
 */
package com.amazon.music.media.playback.impl;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.RepeatMode;

/**
 * Told of each command a PlaybackController receives, before the command is carried out.
 */
public interface IOnPlaybackCommandListener {

    void onPlay(PlaybackController controller, long uptime);

    void onPause(PlaybackController controller);

    void onStop(PlaybackController controller, ChangeReason changeReason);

    /**
     * direction is the skip direction as the controller passes it, and changeReason says why the
     * skip happened.
     */
    void onSkip(PlaybackController controller, int direction, ChangeReason changeReason);

    void onSkipToIndex(PlaybackController controller, int index);

    void onNormalSpeed(PlaybackController controller);

    void onFastForward(PlaybackController controller);

    void onRewind(PlaybackController controller);

    void onRestartMediaItem(PlaybackController controller);

    void onSetShuffled(PlaybackController controller, boolean shuffled);

    void onSetPlaybackSpeed(PlaybackController controller, double speed);

    void onSetRepeatMode(PlaybackController controller, RepeatMode mode);

    /**
     * positionMS is the target position in milliseconds; direction accompanies it as in onSkip.
     */
    void onSeek(PlaybackController controller, long positionMS, int direction);

    /**
     * deviceName is the device named when a maximum-concurrency conflict is resolved, and
     * playOnSuccess asks for play to follow once it is resolved.
     */
    void onResolveMaxConcurrency(PlaybackController controller, String deviceName,
            boolean playOnSuccess, long uptime);

    void onThumbsUp(PlaybackController controller);

    void onThumbsDown(PlaybackController controller);

    /**
     * The revert callbacks undo an earlier thumbs rating rather than set a new one.
     */
    void onRevertThumbsUp(PlaybackController controller);

    void onRevertThumbsDown(PlaybackController controller);
}
