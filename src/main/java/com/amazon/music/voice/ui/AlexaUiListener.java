package com.amazon.music.voice.ui;

import com.amazon.music.voice.ui.scrim.ScrimController;

/**
 * Told what happens on the Alexa UI (the scrim): opened, closed, clicked, its error buttons and
 * the domain of the speech it shows.
 */
public interface AlexaUiListener {

    void onAlexaUiOpened();

    void onAlexaUiClosed();

    void onAlexaUiClicked();

    void onPositiveButtonPressed(ScrimController.PositiveButtonDestination positiveButtonDestination);

    void onCancelButtonPressed(ScrimController.PositiveButtonDestination positiveButtonDestination);

    void onSsmlSpeechDomain(String domain);

    /**
     * A listener that ignores every call; subclasses override only what they need.
     */
    class SimpleAlexaUiListener implements AlexaUiListener {

        @Override
        public void onAlexaUiOpened() {
            // Ignored unless overridden.
        }

        @Override
        public void onAlexaUiClosed() {
            // Ignored unless overridden.
        }

        @Override
        public void onAlexaUiClicked() {
            // Ignored unless overridden.
        }

        @Override
        public void onPositiveButtonPressed(ScrimController.PositiveButtonDestination positiveButtonDestination) {
            // Ignored unless overridden.
        }

        @Override
        public void onCancelButtonPressed(ScrimController.PositiveButtonDestination positiveButtonDestination) {
            // Ignored unless overridden.
        }

        @Override
        public void onSsmlSpeechDomain(String domain) {
            // Ignored unless overridden.
        }
    }
}
