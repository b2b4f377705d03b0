/*
 * Builds the SpeechSynthesizer/SpeechState context entry for speech playback from a content token,
 * an activity string and an offset. The Builder collects them and checks them in build(), and the
 * private constructor copies them. getPayload() writes them under the same three keys that
 * AudioPlaybackState uses: token, offsetInMilliseconds and playerActivity. Unlike the audio player
 * context, the activity here is a free-form string, not an AudioPlayerState.
 */
package com.amazon.alexa.voice.core.processor.superbowl.context;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class SynthesizeSpeechContext extends Context {

    private final String contentToken;
    /**
     * Written to JSON under playerActivity exactly as given; nothing limits it to the
     * AudioPlayerState ids.
     */
    private final String activity;
    private final long offsetInMilliseconds;

    private SynthesizeSpeechContext(final SynthesizeSpeechContext.Builder builder) {
        super(builder);
        contentToken = builder.contentToken;
        activity = builder.activity;
        offsetInMilliseconds = builder.offsetInMilliseconds;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("token", contentToken);
        object.put("offsetInMilliseconds", offsetInMilliseconds);
        object.put("playerActivity", activity);
        return object;
    }

    @Override
    public String toString() {
        return "SynthesizeSpeechContext{" +
                "namespace='" + getNamespace() + '\'' +
                ", name='" + getName() + '\'' +
                ", contentToken='" + contentToken + '\'' +
                ", activity='" + activity + '\'' +
                ", offsetInMilliseconds=" + offsetInMilliseconds +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || SynthesizeSpeechContext.class != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        SynthesizeSpeechContext context = (SynthesizeSpeechContext) o;
        // contentToken and activity are dereferenced directly because build() runs notNull checks
        // on both before construction.
        return offsetInMilliseconds == context.offsetInMilliseconds &&
                contentToken.equals(context.contentToken) &&
                activity.equals(context.activity);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + contentToken.hashCode();
        result = 31 * result + activity.hashCode();
        // Uses the same XOR fold as the other classes: the high 32 bits of the offset are mixed
        // into the low 32 before truncation.
        result = 31 * result + (int) (offsetInMilliseconds ^ (offsetInMilliseconds >>> 32));
        return result;
    }

    public static final class Builder extends Context.Builder<SynthesizeSpeechContext> {

        private String contentToken;
        private String activity;
        /**
         * Defaults are a null token and activity, which build() checks, and an offset of 0, which
         * passes the minimum check.
         */
        private long offsetInMilliseconds;

        public Builder() {
            super("SpeechSynthesizer", "SpeechState");
        }

        public Builder contentToken(final String token) {
            contentToken = token;
            return this;
        }

        public Builder activity(final String activity) {
            this.activity = activity;
            return this;
        }

        public Builder offsetInMilliseconds(final long offset) {
            offsetInMilliseconds = offset;
            return this;
        }

        public SynthesizeSpeechContext build() {
            // The offset is checked before the two null checks, so a builder that fails both
            // reports the offset problem first.
            Preconditions.min(offsetInMilliseconds, 0L, "Offset cannot be negative");
            Preconditions.notNull(contentToken, "contentToken == null");
            Preconditions.notNull(activity, "activity == null");
            return new SynthesizeSpeechContext(this);
        }
    }
}
