package com.amazon.alexa.voice.core.processor.superbowl.events;

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

/**
 * Tells the voice service that no speech came within the time an ExpectSpeech directive gave.
 */
public final class ExpectSpeechTimedOutEvent extends SuperbowlEvent {
    ExpectSpeechTimedOutEvent(final Builder builder) {
        super(builder);
    }

    public static final class Builder extends SuperbowlEvent.Builder<ExpectSpeechTimedOutEvent> {
        public Builder() {
            super("SpeechRecognizer", "ExpectSpeechTimedOut");
        }

        @Override
        public ExpectSpeechTimedOutEvent build() {
            return new ExpectSpeechTimedOutEvent(this);
        }
    }
}
