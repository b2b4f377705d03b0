package com.amazon.music.media.playback;

/**
 * Told of discrete playback events (skips, seeks, pauses, errors, rating and mode changes), each
 * with the {@link ControlSource} that caused it.
 */
public interface OnPlaybackEventListener {
    int EVENT_NONE = 0;
    int EVENT_SKIP_NEXT = 1;
    int EVENT_SKIP_PREVIOUS = 2;
    int EVENT_SKIP_TO_INDEX = 3;
    int EVENT_RESTART = 4;
    int EVENT_SEEK_TIME_FORWARD = 5;
    int EVENT_SEEK_TIME_BACKWARD = 6;
    int EVENT_SEEK_LYRICS = 7;
    int EVENT_FAST_FORWARD = 8;
    int EVENT_REWIND = 9;
    int EVENT_NORMAL_SPEED = 10;
    int EVENT_TRACK_END = 11;
    int EVENT_PAUSE = 12;
    int EVENT_ERROR = 13;
    int EVENT_RESUME = 14;
    int EVENT_SYSTEM_PAUSE = 15;
    int EVENT_SYSTEM_RESUME = 16;
    int EVENT_SET_SEQUENCER = 17;
    int EVENT_START_SEQUENCER = 18;
    int EVENT_SET_PLAYER = 19;
    int EVENT_THUMBS_UP = 20;
    int EVENT_THUMBS_DOWN = 21;
    int EVENT_REVERT_THUMBS_UP = 22;
    int EVENT_REVERT_THUMBS_DOWN = 23;
    int EVENT_SHUFFLE_ENABLED = 24;
    int EVENT_SHUFFLE_DISABLED = 25;
    int EVENT_REPEAT_MODE_CHANGED = 26;

    /**
     * @param playbackEvent one of the EVENT_ codes
     * @param controlSource the source of the command that caused the event, never null
     */
    void onPlaybackEvent(int playbackEvent, ControlSource controlSource);
}
