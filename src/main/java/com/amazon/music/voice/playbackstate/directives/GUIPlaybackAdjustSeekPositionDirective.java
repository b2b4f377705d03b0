package com.amazon.music.voice.playbackstate.directives;

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Music SuperBowl directive instructing the music app to adjust the current position
 * by the increment given in the payload property "deltaPositionMilliseconds".
 */
public final class GUIPlaybackAdjustSeekPositionDirective extends SuperbowlDirective {

    /**
     * Signed millisecond offset taken as-is from the payload, with no range check.
     */
    public long deltaPosition;

    GUIPlaybackAdjustSeekPositionDirective(final Builder builder) {
        super(builder);
        deltaPosition = builder.deltaPosition;
    }

    /**
     * Factory used to create {@link GUIPlaybackAdjustSeekPositionDirective}
     */
    public static final class Factory extends DirectiveBaseFactory<GUIPlaybackAdjustSeekPositionDirective> {

        @Override
        public GUIPlaybackAdjustSeekPositionDirective create(final JSONObject directiveJSONObject,
                                                             final ContentProvider contentProvider) throws JSONException {
            // Optional directive properties such as dialogRequestId and messageId are copied too
            return new GUIPlaybackAdjustSeekPositionDirective.Builder()
                    .deltaPosition(getDeltaPosition(directiveJSONObject))
                    .dialogRequestId(getDialogRequestId(directiveJSONObject))
                    .messageId(getMessageId(directiveJSONObject))
                    .build();
        }

        private long getDeltaPosition(JSONObject directiveJSONObject) throws JSONException {
            // A missing "payload" object or "deltaPositionMilliseconds" key throws JSONException,
            // so no directive is created.
            return directiveJSONObject.getJSONObject("payload").getLong("deltaPositionMilliseconds");
        }
    }

    public static final class Builder extends SuperbowlDirective.Builder<GUIPlaybackAdjustSeekPositionDirective> {

        private long deltaPosition;

        /**
         * Create a Builder for the Alexa.SeekController AdjustSeekPosition directive.
         */
        public Builder() {
            // Namespace and name this directive is matched against.
            super("Alexa.SeekController", "AdjustSeekPosition");
        }

        /**
         * Create the instance of the SuperbowlDirective.
         * @return the Directive instance
         */
        @Override
        public GUIPlaybackAdjustSeekPositionDirective build() {
            return new GUIPlaybackAdjustSeekPositionDirective(this);
        }

        public Builder deltaPosition(long deltaPosition) {
            this.deltaPosition = deltaPosition;
            return this;
        }
    }
}
