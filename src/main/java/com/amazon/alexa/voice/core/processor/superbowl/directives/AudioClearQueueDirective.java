/*
 * Represents the AudioPlayer/ClearQueue directive, which carries a single clear behavior. Factory
 * reads the behavior from the payload of the directive JSON, maps it to the ClearBehavior enum and
 * adds the dialog request and message ids. It then hands everything to the Builder, whose build()
 * checks the behavior for null before the package-private constructor copies it. Directives are
 * immutable and compared by the superclass's fields plus the behavior.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioClearQueueDirective extends SuperbowlDirective {

    public enum ClearBehavior {
        CLEAR_ENQUEUED("CLEAR_ENQUEUED"),
        CLEAR_ALL("CLEAR_ALL"),
        UNKNOWN("UNKNOWN");

        private final String id;

        ClearBehavior(final String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Case-insensitive lookup. Null or an unrecognised value falls back to UNKNOWN, so parsing
         * never fails on the value itself.
         */
        public static ClearBehavior parse(final String id) {
            for (final ClearBehavior type : values()) {
                if (type.id.equalsIgnoreCase(id)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public static final class Factory extends DirectiveBaseFactory<AudioClearQueueDirective> {

        /**
         * Constructs AudioClearQueueDirective from JSONObject
         *
         * @param json directive json
         * @return AudioClearQueueDirective constructed from json
         * @throws JSONException if json lacks required structure
         */
        @Override
        public AudioClearQueueDirective create(final JSONObject json, final ContentProvider content) throws JSONException {
            // getString throws JSONException when payload or clearBehavior is missing. Any string
            // that is present parses to a constant, so the Builder's null check cannot fail on
            // this path.
            return new AudioClearQueueDirective.Builder()
                    .clearBehavior(ClearBehavior.parse(json.getJSONObject("payload").getString("clearBehavior")))
                    .dialogRequestId(getDialogRequestId(json))
                    .messageId(getMessageId(json))
                    .build();
        }
    }

    private final ClearBehavior clearBehavior;

    AudioClearQueueDirective(final AudioClearQueueDirective.Builder builder) {
        super(builder);
        clearBehavior = builder.clearBehavior;
    }

    public ClearBehavior getClearBehavior() {
        return clearBehavior;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || AudioClearQueueDirective.class != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        AudioClearQueueDirective directive = (AudioClearQueueDirective) o;
        return clearBehavior == directive.clearBehavior;
    }

    @Override
    public int hashCode() {
        // Relies on build() having run its null check on clearBehavior before construction.
        return 31 * super.hashCode() + clearBehavior.hashCode();
    }

    @Override
    public String toString() {
        // Only the behavior is printed; the namespace, name and ids held by the superclass are
        // left out.
        return "AudioClearQueueDirective{" +
                "clearBehavior=" + clearBehavior +
                '}';
    }

    public static final class Builder extends SuperbowlDirective.Builder<AudioClearQueueDirective> {

        /**
         * Package-private so the directive constructor can read it directly. It stays null until
         * clearBehavior() is called.
         */
        ClearBehavior clearBehavior;

        public Builder() {
            // Fixes the namespace and name for every directive this Builder creates.
            super("AudioPlayer", "ClearQueue");
        }

        public Builder clearBehavior(final ClearBehavior behaviour) {
            clearBehavior = behaviour;
            return this;
        }

        @Override
        public AudioClearQueueDirective build() {
            Preconditions.notNull(clearBehavior, "clearBehavior == null");
            return new AudioClearQueueDirective(this);
        }
    }
}
