/*
 * Parses an incremental sync JSON reply into its checkpoint string and the list of updates it
 * contains.
 */
package com.amazon.mp3.library.service.sync;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncrementalSyncResponse {
    public String mCheckpoint;
    public ArrayList<SyncUpdate> mUpdateList = new ArrayList<SyncUpdate>();

    public static IncrementalSyncResponse inflateFromJSON(JSONObject json) throws JSONException, ParseException {
        if (json == null) {
            // A null reply gives a null result rather than an empty response.
            return null;
        }

        IncrementalSyncResponse incrementalResponse = new IncrementalSyncResponse();
        // A missing checkpoint makes getString throw JSONException.
        incrementalResponse.mCheckpoint = json.getString("checkpoint");

        // A missing or null updateList leaves the list empty.
        if (!json.isNull("updateList")) {
            JSONArray innerArray = json.getJSONArray("updateList");
            for (int i = 0; i < innerArray.length(); i++) {
                JSONObject innerJson = innerArray.getJSONObject(i);
                // Each element is parsed by SyncUpdate and added in reply order.
                SyncUpdate innerObject = SyncUpdate.inflateFromJSON(innerJson);
                incrementalResponse.mUpdateList.add(innerObject);
            }
        }
        return incrementalResponse;
    }
}
