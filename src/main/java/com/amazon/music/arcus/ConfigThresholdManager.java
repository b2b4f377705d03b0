package com.amazon.music.arcus;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ConfigThresholdManager manages the configuration threshold in milliseconds that determines whether
 * a config refresh is needed. The ConfigThresholdManager stores the last refresh time locally in
 * shared preferences and uses it when deciding whether a new config sync is needed.
 **/
class ConfigThresholdManager implements ConfigRefreshGate {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigThresholdManager.class.getSimpleName());

    /**
     * The default refresh config for the threshold is 24 hours in milliseconds.
     */
    static final long DEFAULT_THRESHOLD_MS = TimeUnit.HOURS.toMillis(24);

    // A non-persisted copy of lastRefreshTime.
    private long lastRefreshTime = -1L;

    // Holds the refresh threshold for the config in milliseconds.
    private long thresholdMs = DEFAULT_THRESHOLD_MS;

    private final Context context;

    private final String appConfigId;

    public ConfigThresholdManager(Context context, String appConfigId) {
        this.context = Validate.notNull(context);
        this.appConfigId = Validate.notNull(appConfigId);
    }

    /**
     * @see ConfigRefreshGate#getGateState()
     */
    @Override
    public ConfigRefreshGateState getGateState() {
        // This gate only ever requests a refresh; it never blocks one.
        return needsRefresh() ? ConfigRefreshGateState.REFRESH_NEEDED : ConfigRefreshGateState.REFRESH_ALLOWED;
    }

    /**
     * @return true if we need to refresh the config.
     */
    public boolean needsRefresh() {
        long refreshTime = getLastRefreshTime();
        // -1 means no refresh has been recorded. With the 24-hour default, a refresh at 1,000 ms
        // is due again only once the clock passes 86,401,000 ms.
        return refreshTime == -1L || System.currentTimeMillis() > (refreshTime + thresholdMs);
    }

    /**
     * Updates the refresh time (or time when we last synced with the Arcus server) and threshold.
     *
     * @param configuration the RemoteConfigurationManager's configuration.
     * @param successful whether the config was successfully refreshed.
     */
    public void onConfigRefreshed(Configuration configuration, boolean successful) {
        // Always set the last modified refresh time.
        setLastRefreshTime();

        // The refresh time was recorded above even on failure, so after a failed refresh this gate
        // waits a full threshold before asking again.
        if (successful) {
            // Attempt to retrieve the threshold from the config.
            try {
                // thresholdMs lives only in memory, so a new instance starts from
                // DEFAULT_THRESHOLD_MS until a successful refresh supplies refreshThreshold.
                thresholdMs = getThresholdFromConfiguration(configuration);
            } catch (JSONException ignored) {
                // If there is an exception retrieving the threshold, just keep using the current value.
            }
        }
    }

    /**
     * @return the non-persisted last refresh time if it exists. Otherwise, it will go to persistence to get it.
     */
    private long getLastRefreshTime() {
        long returnValue = lastRefreshTime;
        // The persisted value is not copied into lastRefreshTime, so preferences are read on every
        // call until this instance records a refresh. A stored -1 and a missing entry both mean
        // never refreshed.
        if (lastRefreshTime == -1L) {
            // This is the first time we are loading, so retrieve the last refresh time from local persistence.
            returnValue = getSharedPreferences().getLong(appConfigId, -1L);
        }
        return returnValue;
    }

    /**
     * Saves the refresh time to both a member variable and into local persistence.
     */
    private void setLastRefreshTime() {
        long currentTimeMilliseconds = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Keyed by appConfigId, so each configuration keeps its own timestamp in the shared file.
        // apply() writes asynchronously, while the member below is updated immediately.
        editor.putLong(appConfigId, currentTimeMilliseconds);
        editor.apply();

        // Update refresh time member variable.
        lastRefreshTime = currentTimeMilliseconds;
    }

    /**
     * @return shared preferences file for the Arcus config manager.
     */
    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("ArcusConfigManagerSharedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Gets the config refresh threshold from the remote configuration.
     *
     * @param configuration the remote configuration.
     * @return the threshold of the remote configuration.
     */
    private long getThresholdFromConfiguration(Configuration configuration) throws JSONException {
        // The value is used directly as milliseconds. A missing or non-numeric key throws
        // JSONException, and the caller keeps the current threshold.
        return configuration.getAsJsonObject().getLong("refreshThreshold");
    }
}
