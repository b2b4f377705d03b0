/*
 * Builds the stop-playback directive from its JSON object. The nested Factory reads the dialog
 * request id and message id through its base class helpers and passes them to the Builder. The
 * Builder's constructor fixes the header pair AudioPlayer/Stop. Only the two ids are carried,
 * since there is no payload to read.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the device to stop the audio it plays. It has no payload.
 */
public final class AudioStopDirective extends SuperbowlDirective {

    public static final class Factory extends DirectiveBaseFactory<AudioStopDirective> {
        @Override
        public AudioStopDirective create(final JSONObject json, final ContentProvider content) throws JSONException {
            return new AudioStopDirective.Builder()
                    .dialogRequestId(getDialogRequestId(json))
                    .messageId(getMessageId(json))
                    .build();
        }
    }

    AudioStopDirective(final AudioStopDirective.Builder builder) {
        super(builder);
    }

    @Override
    public String toString() {
        // Only the message id goes into the text; the dialog request id is left out.
        return "AudioStopDirective{messageId=" + getMessageId() + '}';
    }

    public static final class Builder extends SuperbowlDirective.Builder<AudioStopDirective> {
        public Builder() {
            // This namespace and name are the header values the directive stands for.
            super("AudioPlayer", "Stop");
        }

        @Override
        public AudioStopDirective build() {
            return new AudioStopDirective(this);
        }
    }
}
