/*
 * Links the Alexa speech-message player to the UI: playback callbacks drive animations and the
 * auto-close timer, and closing the UI stops the player. Callers obtain both listeners through the
 * getters and register them; nothing here registers itself.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.superbowl.Voice;
import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;
import com.amazon.music.voice.ui.AlexaUiListener;

public class AlexaSpeechMessagesPlayerHandler {
    private Voice voice;
    private AlexaUiController alexaUiController;
    private AudioPlayerProxy audioPlayerProxy;
    private SpeechRecognizerPlugin speechRecognizerPlugin;

    /**
     * Once registered, stops speech-message playback whenever the scrim closes.
     */
    private final AlexaUiListener.SimpleAlexaUiListener alexaUiListener = new AlexaUiListener.SimpleAlexaUiListener() {
        @Override
        public void onAlexaUiClosed() {
            stopAlexaSpeechMessagesPlayer();
        }
    };

    private final AudioPlayer.SimpleCallback simpleCallback = new AudioPlayer.SimpleCallback() {
        @Override
        public void onPlaybackStarted() {
            if (speechRecognizerPlugin.isListening()) { // Recording is a priority
                audioPlayerProxy.stopAlexaSpeechMessagesPlayer();
            } else {
                // Otherwise the response animation starts and any pending auto-close is cancelled,
                // so the scrim stays up while the message plays.
                alexaUiController.startResponseAnimation();
                alexaUiController.cancelCloseAlexaUiTask();
            }
        }

        @Override
        public void onPlaybackEnded() {
            Logger.debug("onPlaybackEnded");
            // Clears keepUiVisible, then schedules the 5000 ms close only when no directives are
            // still sequenced, the scrim is showing and the recognizer is not listening; a
            // directive still queued leaves the UI open.
            alexaUiController.setKeepUiVisible(false);
            if (voice.getNumberOfSequencedDirectives() == 0 && // Ensure that we are not chaining TTS with other TTS or anything API driven
                    alexaUiController.isAlexaUiVisible() && !speechRecognizerPlugin.isListening()) { // and also if not already open the record again
                alexaUiController.startCloseAlexaUiTask();
            }
        }
    };

    public AlexaSpeechMessagesPlayerHandler(Voice voice,
                                            AlexaUiController alexaUiController,
                                            AudioPlayerProxy audioPlayerProxy,
                                            SpeechRecognizerPlugin speechRecognizerPlugin) {
        this.voice = voice;
        this.alexaUiController = alexaUiController;
        this.audioPlayerProxy = audioPlayerProxy;
        this.speechRecognizerPlugin = speechRecognizerPlugin;
    }

    private void stopAlexaSpeechMessagesPlayer() {
        audioPlayerProxy.stopAlexaSpeechMessagesPlayer();
    }

    public AlexaUiListener.SimpleAlexaUiListener getAlexaUiListener() {
        return alexaUiListener;
    }

    public AudioPlayer.SimpleCallback getSimpleCallback() {
        return simpleCallback;
    }
}
