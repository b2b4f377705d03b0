/*
 * Builds a PlaybackController ToggleCommandIssued event that reports shuffle being switched on or
 * off. The nested Builder fixes the namespace and name, collects the state flag, and passes itself
 * to the private constructor so the base class can take its shared fields. getPayload turns the
 * flag into the JSON body.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuffleStateEvent extends SuperbowlEvent {

    protected final boolean state;

    /**
     * The constructor is private, so instances are created only through Builder.build().
     */
    private ShuffleStateEvent(final Builder builder, final boolean state) {
        super(builder);
        this.state = state;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        final JSONObject payload = new JSONObject();
        payload.put("name", "SHUFFLE");
        // True maps to SELECT and false to DESELECT. Because the builder defaults to false,
        // building without calling setState sends DESELECT.
        payload.put("action", state ? "SELECT" : "DESELECT");
        return payload;
    }

    @Override
    public String toString() {
        // The shuffle state and payload are left out, so two events that differ only in state
        // print alike apart from their ids.
        return getClass().getSimpleName()
                + "{" + "namespace='" + getNamespace() + '\''
                + ", name='" + getName() + '\''
                + ", messageId='" + getMessageId() + '\''
                + ", dialogRequestId='" + getDialogRequestId() + '\''
                + '}';
    }

    /**
     * Builder class used to fill all the {@link ShuffleStateEvent} object.
     */
    public static class Builder extends SuperbowlEvent.Builder<ShuffleStateEvent> {

        protected boolean state = false;

        public Builder() {
            super("PlaybackController", "ToggleCommandIssued");
        }

        public Builder setState(boolean state) {
            this.state = state;
            return this;
        }

        /**
         * Builds a {@link ShuffleStateEvent}.
         *
         * @return a new {@link ShuffleStateEvent} instance.
         */
        @Override
        public ShuffleStateEvent build() {
            return new ShuffleStateEvent(this, state);
        }
    }
}
