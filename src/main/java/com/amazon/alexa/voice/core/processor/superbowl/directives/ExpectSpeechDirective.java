/*
 * Models the SpeechRecognizer ExpectSpeech directive, which carries a timeout in milliseconds
 * along with the message and dialog request ids from the base directive. The Factory reads the
 * timeout from the JSON payload and the ids from the header, and passes them to the Builder.
 * build() then constructs the immutable directive. Equality and hashing extend the base class's
 * versions with the timeout.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExpectSpeechDirective extends SuperbowlDirective {
    private final long timeoutInMilliseconds;

    ExpectSpeechDirective(ExpectSpeechDirective.Builder builder) {
        super(builder);
        this.timeoutInMilliseconds = builder.timeoutInMilliseconds;
    }

    public long getTimeoutInMilliseconds() {
        return timeoutInMilliseconds;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ExpectSpeechDirective that = (ExpectSpeechDirective) o;

        return timeoutInMilliseconds == that.timeoutInMilliseconds;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit timeout into an int by XORing its high and low halves, which is the
        // same mix Long.hashCode uses.
        result = 31 * result + (int) (timeoutInMilliseconds ^ (timeoutInMilliseconds >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ExpectSpeech{"
                + "messageId='" + getMessageId() + '\''
                + ", dialogRequestId='" + getDialogRequestId() + '\''
                + ", timeoutInMilliseconds=" + timeoutInMilliseconds
                + '}';
    }

    /**
     * Class to create instances of ExpectSpeechDirectives
     */
    public static final class Factory extends DirectiveBaseFactory<ExpectSpeechDirective> {

        @Override public ExpectSpeechDirective create(JSONObject directiveData, ContentProvider
                contentProvider) throws JSONException {
            // Both payload and timeoutInMilliseconds are required. A missing key, or a value that
            // can't be read as a number, throws JSONException before anything is built.
            return new ExpectSpeechDirective.Builder()
                    .timeoutInMilliseconds(directiveData.getJSONObject("payload")
                            .getLong("timeoutInMilliseconds"))
                    .dialogRequestId(getDialogRequestId(directiveData))
                    .messageId(getMessageId(directiveData))
                    .build();
        }
    }

    /**
     * Class to build instances of ExpectSpeechDirective.
     */
    public static final class Builder extends SuperbowlDirective.Builder<ExpectSpeechDirective> {
        /**
         * Defaults to 0 when never set. build() does not check it, so a directive with a zero
         * timeout can be built.
         */
        long timeoutInMilliseconds;

        public Builder() {
            // The namespace and name passed to the base builder identify this directive type.
            super("SpeechRecognizer", "ExpectSpeech");
        }

        public ExpectSpeechDirective.Builder timeoutInMilliseconds(long timeoutInMilliseconds) {
            this.timeoutInMilliseconds = timeoutInMilliseconds;
            return this;
        }

        @Override public ExpectSpeechDirective build() {
            return new ExpectSpeechDirective(this);
        }
    }
}
