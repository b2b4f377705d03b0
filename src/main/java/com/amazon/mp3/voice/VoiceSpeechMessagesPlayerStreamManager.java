/*
 * Tracks which URL the Alexa speech-message player is playing, and supplies that player's
 * callback, which closes Now Playing when the message ends.
 */
package com.amazon.mp3.voice;

import android.content.Context;
import android.os.Handler;

import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;

public class VoiceSpeechMessagesPlayerStreamManager {
    private final Context mContext;
    private String mStreamURL;
    private final int CLOSE_NOW_PLAYING_DELAY = 500;

    private final AudioPlayer.SimpleCallback mSimpleCallback = new AudioPlayer.SimpleCallback() {
        @Override
        public void onPlaybackEnded() {
            // The Handler binds to the looper of the calling thread. After 500 ms it clears Now
            // Playing with an Alexa-ended reason and resets the stream URL, so VoiceTrackReceiver
            // no longer treats that URL as a speech-message stream.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NowPlayingUtil.clearAndFinishNowPlaying(mContext,
                            PlayStateMutationReason.ALEXA_PLAYBACK_ENDED);
                    reset();
                }
            }, CLOSE_NOW_PLAYING_DELAY);
        }
    };

    public VoiceSpeechMessagesPlayerStreamManager(Context context) {
        mContext = context;
    }

    public void setStreamURL(String streamURL) {
        mStreamURL = streamURL;
    }

    public String getStreamURL() {
        return mStreamURL;
    }

    public void reset() {
        mStreamURL = null;
    }

    public AudioPlayer.SimpleCallback getSimpleCallback() {
        return mSimpleCallback;
    }
}
