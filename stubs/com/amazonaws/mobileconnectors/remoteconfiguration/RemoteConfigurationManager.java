// Stand-in for the AWS Mobile SDK RemoteConfigurationManager, which the registry doesn't serve.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the remote configuration of one app id. Its source is the app asset
 * "remote_configuration/&lt;appId&gt;.json"; a sync reads it and keeps the last configuration in
 * the app's shared preferences, where openConfiguration finds it after a restart.
 */
public class RemoteConfigurationManager {

    private static final Map<String, RemoteConfigurationManager> MANAGERS = new HashMap<>();
    private static final String KEY_JSON = "json";
    private static final String KEY_TIMESTAMP = "timestamp";

    private final Context context;
    private final String appId;
    private final Attributes attributes = new Attributes();

    private RemoteConfigurationManager(final Context context, final String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public static Builder forAppId(final Context context, final String appId) {
        return new Builder(context, appId);
    }

    /**
     * @throws IllegalStateException when no manager was created for the app id
     */
    public static RemoteConfigurationManager getInstance(final String appId) {
        synchronized (MANAGERS) {
            final RemoteConfigurationManager manager = MANAGERS.get(appId);
            if (manager == null) {
                throw new IllegalStateException("No RemoteConfigurationManager created for " + appId);
            }
            return manager;
        }
    }

    public Attributes openAttributes() {
        return attributes;
    }

    /**
     * @return the last synced configuration, or null before the first sync
     */
    public Configuration openConfiguration() {
        final SharedPreferences prefs = prefs();
        final String json = prefs.getString(KEY_JSON, null);
        if (json == null) {
            return null;
        }
        return new Configuration(json, new Date(prefs.getLong(KEY_TIMESTAMP, 0)));
    }

    /**
     * Reads the configuration from its source on the calling thread and reports whether it
     * changed since the last sync.
     */
    public void sync(final ConfigurationSyncCallback callback) {
        final String json;
        try {
            json = readSource();
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        final Configuration previous = openConfiguration();
        final Date now = new Date();
        prefs().edit().putString(KEY_JSON, json).putLong(KEY_TIMESTAMP, now.getTime()).apply();
        final Configuration current = new Configuration(json, now);
        if (previous != null && json.equals(previous.getAsJsonString())) {
            callback.onConfigurationUnmodified(current);
        } else {
            callback.onConfigurationModified(current);
        }
    }

    private String readSource() throws IOException {
        try (InputStream in = context.getAssets().open("remote_configuration/" + appId + ".json")) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("remote_configuration_" + appId, Context.MODE_PRIVATE);
    }

    public static class Builder {

        private final Context context;
        private final String appId;

        Builder(final Context context, final String appId) {
            this.context = context;
            this.appId = appId;
        }

        /**
         * @return the manager of the app id, created on first use
         */
        public RemoteConfigurationManager createOrGet() {
            synchronized (MANAGERS) {
                RemoteConfigurationManager manager = MANAGERS.get(appId);
                if (manager == null) {
                    manager = new RemoteConfigurationManager(context, appId);
                    MANAGERS.put(appId, manager);
                }
                return manager;
            }
        }
    }
}
