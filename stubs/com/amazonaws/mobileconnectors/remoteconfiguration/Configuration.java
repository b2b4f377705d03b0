// Stand-in for the AWS Mobile SDK remote configuration Configuration, which the registry doesn't serve.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fetched remote configuration: its JSON text and when it was fetched.
 */
public class Configuration {

    private final String json;
    private final Date timestamp;

    public Configuration(final String json, final Date timestamp) {
        this.json = json;
        this.timestamp = timestamp;
    }

    public String getAsJsonString() {
        return json;
    }

    public JSONObject getAsJsonObject() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException("Configuration is not a JSON object", e);
        }
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
