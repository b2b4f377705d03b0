/*
 * Forwards speech-recognizer lifecycle events to the UI controller and error handler: a start
 * opens the scrim, end of recording switches to the processing animation, a cancel lets the
 * controller choose between restarting and closing, and a failure becomes an
 * ON_SPEECH_RECOGNITION_ERROR.
 */
package com.amazon.music.voice;

import androidx.annotation.NonNull;

import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlexaSpeechRecognizerListener extends SpeechRecognizerPlugin.SimpleRecognizeSpeechListener {
    private static final Logger LOG = LoggerFactory.getLogger(AlexaSpeechRecognizerListener.class.getSimpleName());

    private AlexaUiController alexaUiController;
    private AlexaErrorHandler alexaErrorHandler;

    public AlexaSpeechRecognizerListener(AlexaUiController alexaUiController, AlexaErrorHandler alexaErrorHandler) {
        this.alexaUiController = alexaUiController;
        this.alexaErrorHandler = alexaErrorHandler;
    }

    @Override
    public void onRecognizeSpeechStarted(boolean initiatedForMultiTurnUtterance) {
        if (initiatedForMultiTurnUtterance) {
            LOG.debug("Recognize speech started for multi-turn utterance");
        } else {
            LOG.debug("Recognize speech started");
        }
        // Clears any earlier keep-visible request so the scrim can auto-close after this turn;
        // showAlexaView does nothing if the scrim is already open.
        alexaUiController.setKeepUiVisible(false);
        alexaUiController.showAlexaView();
    }

    @Override
    public void onRecognizeSpeechCancelled() {
        LOG.debug("Recognize speech cancelled");
        alexaUiController.onRecognizeSpeechCancelled();
    }

    @Override
    public void onRecognizeSpeechRecordingCompleted() {
        LOG.debug("Recognize speech recording completed");
        alexaUiController.startProcessingAnimation();
    }

    @Override
    public void onRecognizeSpeechCompleted() {
        LOG.info("Recognize speech completed");
    }

    @Override
    public void onRecognizeSpeechFailed(@NonNull Throwable throwable) {
        LOG.error("Recognize speech failed", throwable);
        // The error is posted to the main thread, so the UI reacts after this callback returns;
        // the throwable is passed so stream resets can be told apart.
        alexaErrorHandler.handleError(AlexaErrorHandler.AlexaErrorType.ON_SPEECH_RECOGNITION_ERROR, throwable);
    }
}
