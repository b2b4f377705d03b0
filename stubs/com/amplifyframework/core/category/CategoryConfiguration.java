// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.category;

import org.json.JSONException;
import org.json.JSONObject;

/** A category's configuration: one JSON object per plugin key, read from {"plugins": {...}}. */
public abstract class CategoryConfiguration {
    private JSONObject plugins = new JSONObject();

    public void populateFromJSON(JSONObject json) throws JSONException {
        plugins = json.has("plugins") ? json.getJSONObject("plugins") : new JSONObject();
    }

    public JSONObject getPluginConfig(String pluginKey) {
        return plugins.optJSONObject(pluginKey);
    }
}
