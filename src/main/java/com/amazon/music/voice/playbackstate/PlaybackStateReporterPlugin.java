package com.amazon.music.voice.playbackstate;

import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioPlayDirective;
import com.amazon.alexa.voice.superbowl.VoicePlugin;
import com.amazon.music.voice.MusicAudioPlayerPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports to Alexa, as an Alexa.ChangeReport, that the app player started playing the audio item
 * Alexa sent, with the media the player holds.
 */
public class PlaybackStateReporterPlugin extends VoicePlugin {
    private static final Logger LOG = LoggerFactory.getLogger(PlaybackStateReporterPlugin.class.getSimpleName());

    private final PlayerStateProvider playerStateProvider;

    private final MusicAudioPlayerPlugin.AudioPlayerListener alexaPlayerListener = new MusicAudioPlayerPlugin.SimpleAudioPlayerListener() {
        @Override
        public void onAudioPlaybackStarted(AudioPlayDirective.AudioItem audioItem) {
            // Nothing is reported before Voice has initialized this plugin.
            if (!isInitialized()) {
                return;
            }
            LOG.debug("onAudioPlaybackStarted: {}", audioItem);
            postEvent(new GUIPlaybackStateEvent.Builder()
                    .media(playerStateProvider.getMedia())
                    .build());
        }
    };

    public PlaybackStateReporterPlugin(PlayerStateProvider playerStateProvider) {
        this.playerStateProvider = playerStateProvider;
    }

    public MusicAudioPlayerPlugin.AudioPlayerListener getAlexaPlayerListener() {
        return alexaPlayerListener;
    }
}
