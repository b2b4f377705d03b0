/*
 * Reports ALEXA-source playback changes to the voice library's PlaybackEventProcessor. attach
 * registers two listeners on that controller and stores the processor. The state listener reports
 * a fresh start whenever a different item begins rendering. The event listener maps numbered
 * playback events to idle, paused or started reports, or to shuffle commands. onAppRestart repeats
 * attach with the singleton's current processor.
 */
package com.amazon.mp3.voice;

import android.content.Context;

import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.voice.AppSwipeOutListener;
import com.amazon.music.voice.PlaybackEventProcessor;
import com.amazon.music.voice.VoiceManagerSingleton;

public class VoicePlaybackEventReceiver implements AppSwipeOutListener {

    private static final String TAG = VoicePlaybackEventReceiver.class.getSimpleName();

    private PlaybackEventProcessor mEventProcessor;
    /**
     * The last item a start was reported for. It is compared by reference, so a start is sent
     * again only when the controller returns a different MediaItem object.
     */
    private MediaItem mStartedMediaItem;

    /**
     * Each change of rendering item is reported as idle followed by started. Example: item A
     * renders and is stored; then B renders, B differs from A, so idle and started are sent and B
     * is stored. Further RENDERING callbacks for B send nothing.
     */
    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            final PlaybackController playbackController = PlaybackControllerProvider.getController(ControlSource.ALEXA);
            final MediaItem itemPlaying = playbackController.getCurrentMediaItem();
            if (PlayStatus.RENDERING.equals(playbackController.getPlayStatus()) && NowPlayingUtil.isAlexaPlaying() && mStartedMediaItem != itemPlaying) {
                if (mEventProcessor != null) {
                    mEventProcessor.onPlaybackIdle();
                    mEventProcessor.onPlaybackStarted();
                }
                mStartedMediaItem = itemPlaying;
            }
        }
    };

    private OnPlaybackEventListener mOnPlaybackEventListener = new OnPlaybackEventListener() {
        @Override
        public void onPlaybackEvent(int playbackEvent, ControlSource controlSource) {
            Log.debug(TAG, "Received playbackEvent: " + playbackEvent);
            // Events that arrive while no processor is stored, and event 17, are dropped before
            // any other check.
            if (mEventProcessor == null || playbackEvent == 17) {
                return;
            }

            // When Alexa is not playing, every remaining event clears the voice queue and reports
            // idle, whatever its number.
            if (!NowPlayingUtil.isAlexaPlaying()) {
                VoiceManagerSingleton.getInstance().clearQueue();
                mEventProcessor.onPlaybackIdle();
                return;
            }

            switch (playbackEvent) {
                case 1:
                case 2:
                case 3:
                case 11:
                case 13:
                    mEventProcessor.onPlaybackIdle();
                    break;

                case 12:
                case 15:
                    mEventProcessor.onPlaybackPaused();
                    break;

                case 14:
                case 16:
                case 18:
                    mEventProcessor.onPlaybackStarted();
                    break;

                case 24:
                    Log.debug(TAG, "Received playbackEvent:Shuffle:Enable");
                    VoiceManagerSingleton.getInstance().issueShuffleCommand(true);
                    break;

                case 25:
                    Log.debug(TAG, "Received playbackEvent:Shuffle:Disable");
                    VoiceManagerSingleton.getInstance().issueShuffleCommand(false);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The processor is stored after the listeners are added, so a callback in between sees a null
     * processor. Calling attach again adds the same listener objects once more.
     */
    public void attach(final PlaybackEventProcessor eventProcessor) {
        PlaybackController appUiPlaybackController = PlaybackControllerProvider.getController(ControlSource.ALEXA);

        appUiPlaybackController.addOnPlaybackEventListener(mOnPlaybackEventListener);
        appUiPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);

        mEventProcessor = eventProcessor;
    }

    @Override
    public void onAppRestart(final Context context) {
        attach(VoiceManagerSingleton.getInstance().getPlaybackEventProcessor());
    }
}
