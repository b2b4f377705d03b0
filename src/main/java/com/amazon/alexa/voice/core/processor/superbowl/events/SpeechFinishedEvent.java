/*
 * Builds the event whose payload is {"token": ...}, naming the speech that finished. The Builder's
 * constructor fixes the header pair SpeechSynthesizer/SpeechFinished. build() requires a token, so
 * the payload always carries one. The event differs from SpeechStartedEvent only in its name.
 */
package com.amazon.alexa.voice.core.processor.superbowl.events;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the voice service that the speech of a Speak directive finished playing.
 */
public final class SpeechFinishedEvent extends SuperbowlEvent {
    private final String token;

    SpeechFinishedEvent(final Builder builder) {
        super(builder);
        token = builder.token;
    }

    public String getToken() {
        return token;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        final JSONObject payload = new JSONObject();
        payload.put("token", token);
        return payload;
    }

    public static final class Builder extends SuperbowlEvent.Builder<SpeechFinishedEvent> {
        String token;

        public Builder() {
            super("SpeechSynthesizer", "SpeechFinished");
        }

        /**
         * No null check is done here; a null token is caught only when build() runs.
         */
        public Builder token(final String token) {
            this.token = token;
            return this;
        }

        @Override
        public SpeechFinishedEvent build() {
            // Checked here so that getPayload() never puts a null token, which org.json would drop
            // from the payload.
            Preconditions.notNull(token, "token == null");
            return new SpeechFinishedEvent(this);
        }
    }
}
