/*
 * Builds one track sync update from JSON, reading its track id and update type, plus track
 * metadata for every type except DELETE.
 */
package com.amazon.mp3.library.service.sync;

import org.json.JSONException;
import org.json.JSONObject;

class SyncUpdate {
    public JSONObject mTrackMetadata;
    public String mTrackId;
    public UpdateType mUpdateType;

    /**
     * Returns null for null input; a missing key throws JSONException, and an unknown type name
     * makes valueOf throw IllegalArgumentException.
     */
    public static SyncUpdate inflateFromJSON(JSONObject updateData) throws JSONException {
        if (updateData == null) {
            return null;
        }

        SyncUpdate update = new SyncUpdate();
        update.mTrackId = updateData.getString("trackId");
        update.mUpdateType = UpdateType.valueOf(updateData.getString("updateType"));

        if (update.mUpdateType != UpdateType.DELETE) {
            update.mTrackMetadata = updateData.getJSONObject("trackMetadata");
        }

        return update;
    }
}
