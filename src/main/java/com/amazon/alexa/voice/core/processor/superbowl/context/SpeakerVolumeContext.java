/*
 * Builds the Speaker/VolumeState context entry from a mute flag and a volume level. The Builder
 * gathers both, build() checks the volume range, and getPayload() writes them under the volume and
 * muted JSON keys. Equality and hashing add these two fields on top of the Context superclass's
 * own comparison.
 */
package com.amazon.alexa.voice.core.processor.superbowl.context;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeakerVolumeContext extends Context {

    private final boolean muted;
    /**
     * Before construction, build() passes this value through Preconditions.range with bounds 0 and
     * 100.
     */
    private final int volume;

    private SpeakerVolumeContext(final SpeakerVolumeContext.Builder builder) {
        super(builder);
        muted = builder.muted;
        volume = builder.volume;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("volume", volume);
        object.put("muted", muted);
        return object;
    }

    @Override
    public String toString() {
        return "SpeakerVolumeContext{" +
                "namespace='" + getNamespace() + '\'' +
                ", name='" + getName() + '\'' +
                ", muted=" + muted +
                ", volume=" + volume +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || SpeakerVolumeContext.class != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        SpeakerVolumeContext context = (SpeakerVolumeContext) o;

        if (muted != context.muted)
            return false;
        return volume == context.volume;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A boolean contributes 1 or 0. For example, muted with volume 40 turns a superclass hash
        // h into 31*(31*h + 1) + 40, which is 961*h + 71.
        result = 31 * result + (muted ? 1 : 0);
        result = 31 * result + volume;
        return result;
    }

    public static final class Builder extends Context.Builder<SpeakerVolumeContext> {

        private boolean muted;
        /**
         * Both fields start as false and 0, so a Builder with no setters called yields an unmuted
         * context at volume 0.
         */
        private int volume;

        public Builder() {
            super("Speaker", "VolumeState");
        }

        public Builder muted(final boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder volume(final int volume) {
            this.volume = volume;
            return this;
        }

        public SpeakerVolumeContext build() {
            // Only volume is checked; muted accepts either boolean value.
            Preconditions.range(volume, 0, 100, "Volume has to be in range 0..100");
            return new SpeakerVolumeContext(this);
        }
    }
}
