package com.amazon.alexa.voice.core.processor.superbowl.events;

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

/**
 * Sends the device's whole state (its context) to the voice service, as after connecting.
 */
public final class SynchronizeStateEvent extends SuperbowlEvent {
    SynchronizeStateEvent(final Builder builder) {
        super(builder);
    }

    public static final class Builder extends SuperbowlEvent.Builder<SynchronizeStateEvent> {
        public Builder() {
            super("System", "SynchronizeState");
        }

        @Override
        public SynchronizeStateEvent build() {
            return new SynchronizeStateEvent(this);
        }
    }
}
