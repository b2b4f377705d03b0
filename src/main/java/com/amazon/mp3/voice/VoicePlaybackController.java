/*
 * Carries out Alexa's playback commands on the ALEXA-source playback controller, and only while
 * NowPlayingUtil reports Alexa playing; otherwise each command does nothing. The controller is
 * looked up again on every call, and the stored context is never read.
 */
package com.amazon.mp3.voice;

import android.content.Context;

import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.voice.AlexaPlaybackController;

public class VoicePlaybackController implements AlexaPlaybackController {

    private static final String TAG = VoicePlaybackController.class.getSimpleName();
    private final Context mContext;

    public VoicePlaybackController(Context context) {
        mContext = context;
    }

    /**
     * Plays only from USER_PAUSED; other statuses, SYSTEM_PAUSED among them, are left as they are.
     */
    @Override
    public void resume() {
        Log.debug(TAG, "Resume");
        if (NowPlayingUtil.isAlexaPlaying() && PlaybackControllerProvider.getController(ControlSource.ALEXA).getPlayStatus().equals(PlayStatus.USER_PAUSED)) {
            PlaybackControllerProvider.getController(ControlSource.ALEXA).play();
        }
    }

    @Override
    public void pause() {
        if (NowPlayingUtil.isAlexaPlaying()) {
            PlaybackControllerProvider.getController(ControlSource.ALEXA).pause();
        }
    }

    /**
     * Stop is carried out as a pause on the same controller, so it behaves like pause apart from
     * the log line.
     */
    @Override
    public void stop() {
        Log.debug(TAG, "Stop");
        if (NowPlayingUtil.isAlexaPlaying()) {
            PlaybackControllerProvider.getController(ControlSource.ALEXA).pause();
        }
    }

    @Override
    public void seek(long offsetInMilliseconds) {
        Log.debug(TAG, "seek position in millisec: " + offsetInMilliseconds);

        // Negative offsets are ignored. After a seek, a user-paused player is also started
        // again.
        if (NowPlayingUtil.isAlexaPlaying() && offsetInMilliseconds >= 0) {
            // The seek passes 0 as its second argument.
            PlaybackControllerProvider.getController(ControlSource.ALEXA).seek(offsetInMilliseconds, 0);
            if (PlaybackControllerProvider.getController(ControlSource.ALEXA).getPlayStatus().equals(PlayStatus.USER_PAUSED)) {
                PlaybackControllerProvider.getController(ControlSource.ALEXA).play();
            }
        }
    }
}
