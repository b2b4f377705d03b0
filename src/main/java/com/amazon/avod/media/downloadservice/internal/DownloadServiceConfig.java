/*
 * Holds three server-typed settings of the download service, read through one shared INSTANCE:
 * whether an HTTP response cache is on (default false), its size (default 10), and whether OkHttp
 * is used (default false).
 */
package com.amazon.avod.media.downloadservice.internal;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Settings of the download service's HTTP layer (server-configurable).
 */
public class DownloadServiceConfig extends MediaConfigBase {
    public static final DownloadServiceConfig INSTANCE = new DownloadServiceConfig();

    private final ConfigurationValue<Boolean> mIsHttpResponseCacheEnabled =
            newBooleanConfigValue("downloadService_isHttpResponseCacheEnabled", false, ConfigType.SERVER);
    private final ConfigurationValue<Integer> mHttpResponseCacheSizeMB =
            newIntConfigValue("downloadService_httpResponseCacheSizeMB", 10, ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mIsOkHttpForDownloadServiceEnabled =
            newBooleanConfigValue("downloadService_isOkHttpEnabled", false, ConfigType.SERVER);

    /**
     * Package-private, so code outside this package uses INSTANCE.
     */
    DownloadServiceConfig() {
    }

    /**
     * Each getter reads getValue() at call time instead of caching, so callers see the value
     * current then.
     */
    public boolean isHttpResponseCacheEnabled() {
        return mIsHttpResponseCacheEnabled.getValue();
    }

    public int getHttpResponseCacheSizeMB() {
        return mHttpResponseCacheSizeMB.getValue();
    }

    public boolean isOkHttpForDownloadServiceEnabled() {
        return mIsOkHttpForDownloadServiceEnabled.getValue();
    }
}
