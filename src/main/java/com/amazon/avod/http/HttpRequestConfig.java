package com.amazon.avod.http;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Settings of the app's HTTP requests.
 */
public class HttpRequestConfig extends ConfigBase {
    private static final class SingletonHolder {
        private static final HttpRequestConfig INSTANCE = new HttpRequestConfig();
    }

    public static HttpRequestConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Off unless set: the logs are written to shared storage.
     */
    private final ConfigurationValue<Boolean> mIsRequestResponseLoggingEnabled =
            newBooleanConfigValue("http_isRequestResponseLoggingEnabled", false, ConfigType.INTERNAL);

    private HttpRequestConfig() {
        super("aiv.HttpRequestConfig");
    }

    /**
     * @return whether service requests and responses are written to files for debugging
     */
    public boolean isRequestResponseLoggingEnabled() {
        return mIsRequestResponseLoggingEnabled.getValue();
    }
}
