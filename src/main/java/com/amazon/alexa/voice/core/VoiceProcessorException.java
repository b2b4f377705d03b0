package com.amazon.alexa.voice.core;

import java.io.IOException;

/**
 * Failure while sending an event to the voice service or reading its answer.
 */
public class VoiceProcessorException extends IOException {
    public VoiceProcessorException(final String message) {
        super(message);
    }

    public VoiceProcessorException(final Throwable cause) {
        super(cause);
    }

    public VoiceProcessorException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
