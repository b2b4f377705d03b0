/*
 * Maps speech-synthesis events to UI changes: a start swaps the processing animation for the
 * response animation, a cancel ends animations and asks for a soft close, and a failure goes to
 * the error handler.
 */
package com.amazon.music.voice;

import androidx.annotation.NonNull;

import com.amazon.alexa.voice.superbowl.plugins.SpeechSynthesizerPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlexaSpeechSynthesizerListener implements SpeechSynthesizerPlugin.SynthesizeSpeechListener  {
    private static final Logger LOG = LoggerFactory.getLogger(AlexaSpeechSynthesizerListener.class.getSimpleName());

    private AlexaUiController alexaUiController;
    private AlexaErrorHandler alexaErrorHandler;

    public AlexaSpeechSynthesizerListener(AlexaUiController alexaUiController, AlexaErrorHandler alexaErrorHandler) {
        this.alexaUiController = alexaUiController;
        this.alexaErrorHandler = alexaErrorHandler;
    }

    @Override
    public void onSynthesizeSpeechStarted(@NonNull String headUtteranceActivityId) {
        // stopProcessingAnimation is a no-op when the scrim is closed, while
        // startResponseAnimation opens it first.
        alexaUiController.stopProcessingAnimation();
        alexaUiController.startResponseAnimation();
    }

    @Override
    public void onSynthesizeSpeechCompleted(@NonNull String headUtteranceActivityId) {
        // no-op
    }

    @Override
    public void onSynthesizeSpeechCancelled(@NonNull String headUtteranceActivityId) {
        alexaUiController.stopAllAnimations();
        // The soft close is skipped if speech is still playing, keepUiVisible is set or the
        // recognizer is listening, leaving the scrim open.
        alexaUiController.softCloseAlexaUi();
    }

    @Override
    public void onSynthesizeSpeechFailed(@NonNull String headUtteranceActivityId, Throwable throwable) {
        alexaErrorHandler.handleError(AlexaErrorHandler.AlexaErrorType.ON_SPEECH_SYNTHESIZE_ERROR, throwable);
    }
}
