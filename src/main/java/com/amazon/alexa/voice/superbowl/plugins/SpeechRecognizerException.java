package com.amazon.alexa.voice.superbowl.plugins;

import com.amazon.alexa.voice.core.VoiceProcessorException;

/**
 * Recognising speech failed: recording or sending it to the voice service did not work.
 */
public final class SpeechRecognizerException extends VoiceProcessorException {
    public SpeechRecognizerException(final VoiceProcessorException cause) {
        super(cause);
    }
}
