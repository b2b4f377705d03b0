// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.logging;

import com.amplifyframework.core.plugin.Plugin;
import org.json.JSONObject;

/** Keeps the lowest level that Amplify's own messages are written to logcat at. */
public final class AndroidLoggingPlugin implements Plugin {
    private final LogLevel defaultLogLevel;

    public AndroidLoggingPlugin(LogLevel defaultLogLevel) {
        this.defaultLogLevel = defaultLogLevel;
    }

    public LogLevel getDefaultLogLevel() {
        return defaultLogLevel;
    }

    @Override
    public String getPluginKey() {
        return "AndroidLoggingPlugin";
    }

    @Override
    public void configure(JSONObject pluginConfiguration) {
    }
}
