/*
 * Builds an Alexa "ChangeReport" event that reports one Alexa.PlaybackStateReporter PlaybackState
 * property. The Builder collects optional media metadata, and build() hands it to the private
 * constructor. getPayload() nests a "change" object holding a "cause" and a one-element
 * "properties" array. Only the media block and the sample timestamp vary between events; state,
 * position, shuffle, repeat and favorite are written as fixed literals.
 */
package com.amazon.music.voice.playbackstate;

import com.amazon.alexa.voice.core.internal.util.DateTimeUtils;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Music SuperBowl event raised to report the current playback state.
 */
public class GUIPlaybackStateEvent extends SuperbowlEvent {

    /**
     * May be null when Builder.media was never called or was given null; getPayload handles that
     * case.
     */
    private MediaMetadata mediaMetadata;

    private GUIPlaybackStateEvent(Builder builder) {
        super(builder);
        this.mediaMetadata = builder.mediaMetadata;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        JSONObject payload = new JSONObject();

        JSONObject change = new JSONObject();
        payload.put("change", change);

        JSONObject cause = new JSONObject();
        change.put("cause", cause);
        // The cause type is the same literal for every event built by this class.
        cause.put("type", "APP_INTERACTION");

        JSONArray properties = new JSONArray();

        JSONObject playbackStateProperty = new JSONObject();
        playbackStateProperty.put("namespace", "Alexa.PlaybackStateReporter");
        playbackStateProperty.put("name", "PlaybackState");

        JSONObject value = new JSONObject();
        playbackStateProperty.put("value", value);
        value.put("state", "PLAYING");
        value.put("supportedOperations", new JSONArray());
        // With null metadata the "media" key is still written, as an empty object, so the property
        // always carries all of its value fields.
        if (mediaMetadata != null) {
            value.put("media", mediaMetadata.toJsonObject());
        } else {
            value.put("media", new JSONObject());
        }

        value.put("positionMilliseconds", 1000); // fixed value, not the real track play position
        value.put("shuffle", "NOT_SHUFFLED");
        value.put("repeat", "NOT_REPEATED");
        value.put("favorite", "NOT_RATED");

        // The timestamp is taken when the payload is built, not when the event is built, so two
        // getPayload calls on one event can report different times.
        playbackStateProperty.put("timeOfSample", getDateTime());
        playbackStateProperty.put("uncertaintyInMilliseconds", 0);

        properties.put(playbackStateProperty);

        change.put("properties", properties);

        return payload;
    }

    @Override
    protected JSONObject getHeader() throws JSONException {
        return super.getHeader();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject();
    };

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "namespace='" + getNamespace() + '\'' +
                ", name='" + getName() + '\'' +
                ", messageId='" + getMessageId() + '\'' +
                ", dialogRequestId='" + getDialogRequestId() + '\'' +
                '}';
    }

    /**
     * Formats the current wall-clock milliseconds as an ISO 8601 string; subclasses can override
     * it to supply another timestamp.
     */
    protected String getDateTime() {
        return DateTimeUtils.iso8601(System.currentTimeMillis());
    }

    public static class Builder extends SuperbowlEvent.Builder<GUIPlaybackStateEvent> {

        protected MediaMetadata mediaMetadata;

        public Builder() {
            // Fixes the event's header namespace to "Alexa" and its name to "ChangeReport" for
            // every instance.
            super("Alexa", "ChangeReport");
        }

        /**
         * Passing null, or never calling this, leaves the media block empty in the payload.
         */
        public Builder media(MediaMetadata mediaMetadata) {
            this.mediaMetadata = mediaMetadata;
            return this;
        }

        @Override
        public GUIPlaybackStateEvent build() {
            return new GUIPlaybackStateEvent(this);
        }

    }

}
