package com.amazon.mp3.voice;

import android.content.Context;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingCallback;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingListener;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.voice.AlexaPlaystateProvider;
import com.amazon.music.voice.AppSwipeOutListener;

/**
 * Class provides the amp version of information about whether Alexa is playing
 */
public class VoicePlaystateProvider implements AlexaPlaystateProvider, AppSwipeOutListener {

    /**
     * Last non-negative position read while Alexa is the source. It is reset to 0 when the track
     * changes or when Alexa is not playing.
     */
    private long mLastPosition = 0;

    /**
     * Resets the cached position so a new track does not start from the previous track's position
     * while the controller still reports a negative value.
     */
    private NowPlayingListener mNowPlayingListener = new NowPlayingCallback() {
        @Override
        public void onTrackChanged(int position, MusicTrack newTrack) {
            mLastPosition = 0;
        }
    };

    public void attach() {
        // Registers with the shared NowPlayingManager. This runs again from onAppRestart.
        NowPlayingManager.getInstance().registerListener(mNowPlayingListener);
    }

    @Override
    public void onAppRestart(Context context) {
        attach();
    }

    /**
     * Whether the state of Alexa playback is idle
     * @return Whether the state of Alexa playback is idle
     */
    @Override
    public boolean isIdle() {
        // Alexa playback is considered idle while nothing can be played
        return !NowPlayingUtil.isAlexaPlaying() || !getPlaybackController().canPlay();
    }

    /**
     * Whether Alexa is playing
     *
     * @return Whether Alexa is playing
     */
    @Override
    public boolean isPlaying() {
        // Alexa must be the source and the controller must report a status that will play, so
        // playback from another source never counts.
        return NowPlayingUtil.isAlexaPlaying() && getPlayStatus().willPlay();
    }

    /**
     * Whether Alexa is currently in a paused state
     *
     * @return Whether Alexa playback is paused
     */
    @Override
    public boolean isPaused() {
        return NowPlayingUtil.isAlexaPlaying() && getPlayStatus() == PlayStatus.USER_PAUSED;
    }

    /**
     * Whether Alexa is currently in a buffering state
     *
     * @return Whether Alexa playback is buffering
     */
    @Override
    public boolean isBuffering() {
        return false;
    }

    /**
     * Whether Alexa playback has ended
     *
     * @return Whether Alexa playback has ended
     */
    @Override
    public boolean isEnded() {
        return NowPlayingUtil.isAlexaPlaying() && !getPlaybackController().canPlay();
    }

    /**
     * Get the current position in the currently playing track
     *
     * @return The current position in milliseconds in the currently playing track, if playing.
     * Otherwise, returns 0
     */
    @Override
    public long getCurrentPosition() {
        if (!NowPlayingUtil.isAlexaPlaying()) {
            // When another source plays, 0 is returned and the cache is cleared, so a later Alexa
            // session starts from 0.
            mLastPosition = 0;
        } else {
            long position = getPlaybackController().getPositionMillis();
            // A negative reading repeats the last good value. For example, readings 5000, -1, 6000
            // return 5000, 5000, 6000.
            mLastPosition = position >= 0 ? position : mLastPosition;
        }
        return mLastPosition;
    }

    /**
     * Get the duration of the currently playing track
     *
     * @return The duration of currently playing track, if playing.
     * Otherwise, returns 0
     */
    @Override
    public long getDuration() {
        if (!NowPlayingUtil.isAlexaPlaying()) {
            // Another source's duration is never reported here.
            return 0;
        }
        return getPlaybackController().getDurationMillis();
    }

    private PlayStatus getPlayStatus() {
        return getPlaybackController().getPlayStatus();
    }

    private PlaybackController getPlaybackController() {
        // Always the ALEXA controller, looked up on every call instead of being kept in a field.
        return PlaybackControllerProvider.getController(ControlSource.ALEXA);
    }
}
