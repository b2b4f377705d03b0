package com.amazon.alexa.voice.core;

import java.io.IOException;

/**
 * Sends an {@link Event} to the voice service and gives back the directives of its answer.
 */
public interface VoiceProcessor {
    Directive[] execute(Event event) throws IOException;

    /**
     * Told of failures while talking to the voice service.
     */
    interface ErrorListener {
        void onError(VoiceProcessorException exception);
    }
}
