package com.amazon.alexa.voice.core;

import java.io.IOException;

/**
 * Sends an {@link Event} to the voice service and gives back the directives of its answer.
 */
public interface VoiceProcessor {
    Directive[] execute(Event event) throws IOException;
}
