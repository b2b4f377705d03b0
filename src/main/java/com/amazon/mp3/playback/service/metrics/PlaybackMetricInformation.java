/*
 * Holds whether a playback was directed and the page it started from, and converts this to and
 * from JSON, and to a Bundle, under the keys isDirectedPlay and pageType.
 */
package com.amazon.mp3.playback.service.metrics;

import android.os.Bundle;

import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackMetricInformation {
    private PlaybackPageType mPageType;
    private DirectedPlayStatus mDirectedPlayStatus = DirectedPlayStatus.DIRECTED;

    public PlaybackMetricInformation(DirectedPlayStatus isDirectedPlay, PlaybackPageType pageType) {
        mDirectedPlayStatus = isDirectedPlay;
        mPageType = pageType;
    }

    public DirectedPlayStatus getIsDirectedPlay() {
        return mDirectedPlayStatus;
    }

    public void setPageType(PlaybackPageType pageType) {
        mPageType = pageType;
    }

    public PlaybackPageType getPageType() {
        return mPageType;
    }

    /**
     * Write this object to a JSON object.
     *
     * @param json the JSON object to write to
     * @throws JSONException
     */
    public void writeToJSONObject(JSONObject json) throws JSONException {
        // UNKNOWN is encoded by leaving the key out, so the boolean only separates DIRECTED from
        // NOT_DIRECTED; createFromJSONObject maps a missing key back to UNKNOWN.
        if (!DirectedPlayStatus.UNKNOWN.equals(mDirectedPlayStatus)) {
            json.put("isDirectedPlay", DirectedPlayStatus.DIRECTED.equals(mDirectedPlayStatus));
        }
        // Stored as the enum constant's name, which createFromJSONObject turns back into the
        // constant with valueOf.
        json.put("pageType", mPageType.name());
    }

    /**
     * Read the playback metric information from the given JSON object.
     */
    public static PlaybackMetricInformation createFromJSONObject(JSONObject json) throws JSONException {

        // Defaults used when a key is absent, e.g. an empty object yields UNKNOWN for both fields.
        DirectedPlayStatus directedPlayStatus = DirectedPlayStatus.UNKNOWN;
        PlaybackPageType pageType = PlaybackPageType.UNKNOWN;

        if (json.has("isDirectedPlay")) {
            directedPlayStatus = json.getBoolean("isDirectedPlay") ? DirectedPlayStatus.DIRECTED : DirectedPlayStatus.NOT_DIRECTED;
        }

        if (json.has("pageType")) {
            // valueOf throws IllegalArgumentException if the stored name matches no
            // PlaybackPageType constant.
            pageType = PlaybackPageType.valueOf(PlaybackPageType.class, json.getString("pageType"));
        }

        return new PlaybackMetricInformation(directedPlayStatus, pageType);
    }

    /**
     * Writes this object to a Bundle.
     */
    public Bundle writeToBundle() {

        Bundle outBundle = new Bundle();

        // Uses the same encoding as the JSON form, where UNKNOWN omits the key.
        if (!DirectedPlayStatus.UNKNOWN.equals(mDirectedPlayStatus)) {
            outBundle.putBoolean("isDirectedPlay", DirectedPlayStatus.DIRECTED.equals(mDirectedPlayStatus));
        }

        outBundle.putString("pageType", mPageType.name());

        return outBundle;
    }
}
