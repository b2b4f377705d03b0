/*
 * Builds the event that starts speech recognition. Its payload holds the audio profile, plus the
 * format taken from the base class's sanitizeAudioFormat(). The profile starts as "CLOSE_TALK",
 * and profile(null) keeps the value already set, so a profile is always sent.
 */
package com.amazon.alexa.voice.core.processor.superbowl.events;

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streams recorded speech to the voice service for recognition.
 */
public final class RecognizeSpeechEvent extends SuperbowlEvent {
    private final String profile;

    RecognizeSpeechEvent(final Builder builder) {
        super(builder);
        profile = builder.profile;
    }

    public String getProfile() {
        return profile;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        final JSONObject payload = new JSONObject();
        payload.put("profile", profile);
        payload.put("format", sanitizeAudioFormat());
        return payload;
    }

    public static final class Builder extends SuperbowlEvent.Builder<RecognizeSpeechEvent> {
        String profile = "CLOSE_TALK";

        public Builder() {
            super("SpeechRecognizer", "Recognize");
        }

        /**
         * A null is ignored rather than stored. For example, profile("FAR_FIELD") followed by
         * profile(null) leaves "FAR_FIELD".
         */
        public Builder profile(final String profile) {
            if (profile != null) {
                this.profile = profile;
            }
            return this;
        }

        @Override
        public RecognizeSpeechEvent build() {
            return new RecognizeSpeechEvent(this);
        }
    }
}
