// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.plugin;

import com.amplifyframework.AmplifyException;
import org.json.JSONObject;

/** A plugin added to a category; configure receives its part of the configuration (may be null). */
public interface Plugin {
    String getPluginKey();

    void configure(JSONObject pluginConfiguration) throws AmplifyException;
}
