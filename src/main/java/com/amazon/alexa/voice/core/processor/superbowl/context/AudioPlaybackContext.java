/*
 * Builds the AudioPlayer/PlaybackState context entry. The Builder collects a player activity, a
 * content token and a millisecond offset, and build() checks them. The private constructor then
 * wraps them in an immutable AudioPlaybackState, whose JSON form becomes this context's payload.
 * The Builder constructor fixes the namespace and name and passes them to the Context superclass,
 * which also takes part in equals and hashCode.
 */
package com.amazon.alexa.voice.core.processor.superbowl.context;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioPlaybackContext extends Context {

    private final AudioPlaybackState playbackState;

    private AudioPlaybackContext(AudioPlaybackContext.Builder builder) {
        super(builder);
        // AudioPlaybackState runs the same null and non-negative checks again, so within this
        // class a state is only created from values that build() has already checked.
        playbackState = new AudioPlaybackState(builder.playerActivity, builder.offsetInMilliseconds, builder.token);
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        // The payload comes entirely from the state object, so its keys are token, playerActivity
        // and offsetInMilliseconds.
        return playbackState.toJsonObject();
    }

    @Override
    public String toString() {
        return "AudioPlaybackContext{" +
                "namespace='" + getNamespace() + '\'' +
                ", name='" + getName() + '\'' +
                ", playbackState='" + playbackState + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || AudioPlaybackContext.class != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        AudioPlaybackContext context = (AudioPlaybackContext) o;
        return playbackState.equals(context.playbackState);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with the state's hash, so contexts that are equal under
        // equals() also have equal hashes.
        return 31 * super.hashCode() + playbackState.hashCode();
    }

    public static final class Builder extends Context.Builder<AudioPlaybackContext> {

        private AudioPlayerState playerActivity;
        private String token;
        /**
         * Defaults to 0 when offset() is never called, and 0 passes the non-negative check in
         * build().
         */
        private long offsetInMilliseconds;

        public Builder() {
            super("AudioPlayer", "PlaybackState");
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder playerActivity(AudioPlayerState state) {
            playerActivity = state;
            return this;
        }

        public Builder offset(long offsetInMilliseconds) {
            this.offsetInMilliseconds = offsetInMilliseconds;
            return this;
        }

        public AudioPlaybackContext build() {
            Preconditions.notNull(token, "token == null");
            Preconditions.notNull(playerActivity, "playerActivity == null");
            Preconditions.min(offsetInMilliseconds, 0L, "Offset cannot be negative");
            return new AudioPlaybackContext(this);
        }
    }
}
