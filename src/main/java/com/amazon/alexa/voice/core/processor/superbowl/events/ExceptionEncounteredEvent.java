/*
 * Reports a directive that the device could not handle. The Builder collects the raw directive
 * text and an Error, and build() checks that both are set. getPayload() then nests them as
 * {"unparsedDirective": ..., "error": {"type": ..., "message": ...}}. The Builder's constructor
 * fixes the header pair System/ExceptionEncountered.
 */
package com.amazon.alexa.voice.core.processor.superbowl.events;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the voice service that a directive it sent could not be handled.
 */
public final class ExceptionEncounteredEvent extends SuperbowlEvent {

    private final String unparsedDirective;
    private final Error error;

    ExceptionEncounteredEvent(final Builder builder) {
        super(builder);
        unparsedDirective = builder.unparsedDirective;
        error = builder.error;
    }

    public String getUnparsedDirective() {
        return unparsedDirective;
    }

    public Error getError() {
        return error;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        final JSONObject errorJson = new JSONObject();
        // The enum constant's name is sent as it stands, so Type.UNSUPPORTED_OPERATION becomes
        // "UNSUPPORTED_OPERATION". Renaming a constant therefore changes the value sent to the
        // service.
        errorJson.put("type", error.getType().name());
        // The message may be null, because Error does not check it. When org.json's put gets a
        // null value it removes the key, so the "message" field is then left out.
        errorJson.put("message", error.getMessage());
        final JSONObject payload = new JSONObject();
        payload.put("unparsedDirective", unparsedDirective);
        payload.put("error", errorJson);
        return payload;
    }

    /**
     * What went wrong, and a text for the service's logs.
     */
    public static final class Error {
        public enum Type {
            UNEXPECTED_INFORMATION_RECEIVED,
            UNSUPPORTED_OPERATION,
            INTERNAL_ERROR
        }

        private final Type type;
        private final String message;

        /**
         * Only the type is checked; a null message is accepted.
         */
        public Error(final Type type, final String message) {
            Preconditions.notNull(type, "type == null");
            this.type = type;
            this.message = message;
        }

        public Type getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class Builder extends SuperbowlEvent.Builder<ExceptionEncounteredEvent> {
        String unparsedDirective;
        Error error;

        public Builder() {
            super("System", "ExceptionEncountered");
        }

        public Builder unparsedDirective(final String unparsedDirective) {
            this.unparsedDirective = unparsedDirective;
            return this;
        }

        public Builder error(final Error error) {
            this.error = error;
            return this;
        }

        @Override
        public ExceptionEncounteredEvent build() {
            // Both fields are checked here, so getPayload() can dereference error without a null
            // check of its own.
            Preconditions.notNull(unparsedDirective, "unparsedDirective == null");
            Preconditions.notNull(error, "error == null");
            return new ExceptionEncounteredEvent(this);
        }
    }
}
