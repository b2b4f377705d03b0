package com.amazon.mp3.config;

import android.content.Context;

import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.util.Log;
import com.amazon.music.arcus.RemoteConfigRequest;
import com.amazon.music.arcus.config.android.RemoteSystemConfigProvider;
import com.amazon.music.arcus.config.android.SystemConfigProvider;

import java.util.Date;
import java.util.Map;

/**
 * Utility class to encapsulate logic for the retrieval of remote system configuration data.
 *
 * Access to the RemoteSystemConfigProvider is synchronized to prevent race conditions between
 * the creation and usage of the provider.
 */
public class SystemConfigRetriever {
    private static final String TAG = SystemConfigRetriever.class.getSimpleName();
    private static SystemConfigProvider sConfigProvider;
    private static SystemConfigProvider sNoOpConfigProvider;

    /**
     * Initializes the system config provider if it has not been created yet.
     */
    public synchronized static void init(final Context context) {
        if (sConfigProvider != null) return;

        RemoteConfigRequest.Builder request = new RemoteConfigRequest.Builder();
        if (SettingsActivity.shouldUseArcusTestConfig(context)) {
            request.withTestEnvironment();
        }

        sConfigProvider = new RemoteSystemConfigProvider(context, request.build());
    }

    /**
     * Accessor method for system config provider.
     * @return SystemConfigProvider
     */
    public synchronized static SystemConfigProvider getSystemConfigProvider() {
        return sConfigProvider == null ? getNoOpProvider() : sConfigProvider;
    }

    /**
     * Returns a No-Op provider for use when the config provider is null.
     *
     * @return no-op system config provider
     */
    public synchronized static SystemConfigProvider getNoOpProvider() {
        if (sNoOpConfigProvider == null) {
            sNoOpConfigProvider = new NoOpSystemConfigProvider();
        }
        return sNoOpConfigProvider;
    }

    /**
     * Retrieves the system remote log level.
     * @return String - system remote log level
     */
    public static String getSystemLogLevel() {
        SystemConfigProvider provider = getSystemConfigProvider();

        try {
            return provider.getLogLevel();
        } catch (Exception ex) {
            Log.error(TAG, "Unable to retrieve system log level: " + ex);
            return null;
        }
    }

    /**
     * Retrieves the log level tag map.
     * @return Map - a map of tags to log levels
     */
    public static Map getLogLevelTagMap() {
        SystemConfigProvider provider = getSystemConfigProvider();
        try {
            return provider.getLogLevelTagMap();
        } catch (Exception ex) {
            Log.error(TAG, "Unable to retrieve log level map: " + ex);
            return null;
        }
    }

    /**
     * Retrieves the upload logs request date
     * @return UploadLogRequestDate
     */
    public static Date getUploadLogRequestDate(final String deviceId) {
        SystemConfigProvider provider = getSystemConfigProvider();

        try {
            return provider.getUploadLogRequestDate(deviceId);
        } catch (Exception ex) {
            Log.error(TAG, "*** Unable to retrieve upload log request date: " + ex);
            return null;
        }
    }
}
