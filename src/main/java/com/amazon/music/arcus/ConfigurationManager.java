package com.amazon.music.arcus;

import android.content.Context;
import android.os.Handler;

import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager class for all contextual remote configurations.
 */
public class ConfigurationManager implements ConfigRefreshCallback {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigurationManager.class.getSimpleName());

    /**
     * A count of one: the first success or failure callback releases the constructor, and later
     * callbacks count down a spent latch with no effect.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    // The application configuration identifier
    private String appConfigId;

    // Handler for performing Configuration Sync tasks in background threads.
    private Handler handler;

    // ConfigAttributesManager used to check attribute state and modify attributes.
    private ConfigAttributesManager attributesManager;

    // ConfigThrottleManager used to check throttling state and modify throttling state.
    private ConfigThrottleManager throttleManager;

    // ConfigThresholdManager used to manage all threshold accessing and modification.
    private ConfigThresholdManager thresholdManager;

    // ConfigRefreshGateResolver used to manage all ConfigRefreshGates.
    private ConfigRefreshGateResolver refreshGateResolver;

    // RemoteConfigurationManagerFactory used to create RemoteConfigurationManagers.
    private RemoteConfigurationManagerFactory managerFactory;

    // Stores a local copy of the most recent configuration. Should be volatile.
    private volatile Configuration currentConfiguration;

    /**
     * May block the calling thread for up to five seconds waiting for the first refresh callback,
     * so calling it on the main thread stalls the UI for that long.
     */
    ConfigurationManager(Context context,
            Map<String, Object> appAttributes, String appConfigId, Handler configHandler,
            RemoteConfigurationManagerFactory managerFactory,
            ConfigAttributesManager attributesManager, ConfigThrottleManager throttleManager, ConfigThresholdManager thresholdManager,
            ConfigRefreshGateResolver refreshGateResolver) {

        this.appConfigId = Validate.notNull(appConfigId);
        this.handler = Validate.notNull(configHandler);
        this.attributesManager = Validate.notNull(attributesManager);
        this.throttleManager = Validate.notNull(throttleManager);
        this.thresholdManager = Validate.notNull(thresholdManager);
        this.refreshGateResolver = Validate.notNull(refreshGateResolver);
        this.managerFactory = Validate.notNull(managerFactory);

        // Lazily initializes remoteConfigurationManager if it hasn't already been initialized.
        RemoteConfigurationManager remoteConfigurationManager =
                this.managerFactory.createAndGet(context, appConfigId);

        // The remote configuration manager should be assigned updated attributes.
        updateAttributes(remoteConfigurationManager, appAttributes);

        // Attributes were applied just above, so the initial sync fetches with them.
        ConfigurationSync configurationSync = new ConfigurationSync(
                remoteConfigurationManager, attributesManager,
                throttleManager, thresholdManager, refreshGateResolver);

        // The callback needs to be set before trying to refresh the config otherwise it won't be called.
        configurationSync.setConfigRefreshCallback(this);
        configurationSync.refreshConfig();

        // Waits for a response before querying config for modification.
        try {
            // Timeout at 5 seconds and fall back on the cached configuration.
            if (!latch.await(5, TimeUnit.SECONDS)) {
                LOG.debug("The CountDownLatch timed out. The data returned from Arcus might be stale");
                // On timeout the cached configuration is stored. A callback that arrives later
                // replaces it only if it reports a modification or the cache was null.
                currentConfiguration = remoteConfigurationManager.openConfiguration();
            }
        } catch (InterruptedException e) {
            // If the CountDownLatch is interrupted, proceed using the stale data.
            // This means we are re-using the cached data.
            LOG.debug("The CountDownLatch has been interrupted. The data returned from Arcus might be stale.", e);
            currentConfiguration = remoteConfigurationManager.openConfiguration();
            Thread.currentThread().interrupt();
        }
        LOG.debug("Initialization of RemoteConfigurationManager succeeded.");
    }

    public ConfigurationManager(Context context,
            Map<String, Object> appAttributes, String appConfigId) {
        // Uses the shared background handler for sync tasks and builds default collaborators.
        this(context, appAttributes, appConfigId, ThreadUtils.getBackgroundHandler(),
                new RemoteConfigurationManagerFactory(),
                new ConfigAttributesManager(), new ConfigThrottleManager(), new ConfigThresholdManager(context, appConfigId));
    }

    ConfigurationManager(Context context,
            Map<String, Object> appAttributes, String appConfigId, Handler configHandler,
            RemoteConfigurationManagerFactory managerFactory,
            ConfigAttributesManager attributesManager, ConfigThrottleManager throttleManager, ConfigThresholdManager thresholdManager) {
        // The three managers become the resolver's gates: attributes and threshold can request a
        // refresh, and the throttle can veto it.
        this(context, appAttributes, appConfigId, configHandler,
                managerFactory, attributesManager, throttleManager, thresholdManager,
                new ConfigRefreshGateResolver(new HashSet<>(Arrays.asList(attributesManager, throttleManager, thresholdManager))));
    }

    /**
     * The client can retrieve values from the ConfigurationManager by calling this method. If a value is retrieved, it will
     * come from the client's local cache. The constructor waits for a response from the server (or a timeout)
     * before returning, so a cached configuration is normally available.
     *
     * @param attributes map of current attributes (String => Object).
     * @param valueKey the key for the value we would like to retrieve from the configuration.
     * @param type the class type we would like to retrieve.
     * @param <T> the class type.
     * @return the value for the given key.
     * @throws ArcusConfigurationUnavailableException if the configuration is unable to be returned.
     */
    public <T> T getConfiguration(Map<String, Object> attributes, String valueKey, Class<T> type)
            throws ArcusConfigurationUnavailableException {

        // The value is always read from the configuration held now. A refresh started by this call
        // runs later on the handler and only affects subsequent calls.
        Validate.notNull(attributes);
        Validate.notBlank(valueKey);
        Validate.notNull(type);

        // Get the current RemoteConfigurationManager.
        RemoteConfigurationManager remoteConfigurationManager = managerFactory.get(appConfigId);

        // Updates the attributes for the RemoteConfigurationManager.
        updateAttributes(remoteConfigurationManager, attributes);

        // Assemble a config sync if one is needed.
        if (refreshGateResolver.shouldConfigBeRefreshed()) {
            LOG.debug("Configuration needs to be refreshed.");
            // Assemble a ConfigurationSync to run in a Handler.
            ConfigurationSync configurationSync = new ConfigurationSync(
                    remoteConfigurationManager, attributesManager,
                    throttleManager, thresholdManager, refreshGateResolver);
            configurationSync.setConfigRefreshCallback(this);

            ConfigurationSyncRunnable configurationSyncRunnable = new ConfigurationSyncRunnable(configurationSync);

            // Run configuration refresh in background without blocking.
            handler.post(configurationSyncRunnable);
        }

        Configuration configuration = getCurrentConfiguration();

        // If the configuration is null, that should mean something went wrong during initialization.
        if (configuration == null) {
            // Null here means no sync callback or cache fallback has supplied a configuration yet.
            LOG.error("Locally cached configuration was null.");
            throw new ArcusConfigurationUnavailableException("Locally cached configuration was null.");
        }

        // Gets the value from the JSON configuration object based on the given class type.
        return get(configuration.getAsJsonObject(), type, valueKey);
    }

    void setCurrentConfiguration(Configuration configuration) {
        this.currentConfiguration = configuration;
    }

    Configuration getCurrentConfiguration() {
        return currentConfiguration;
    }

    /**
     * Updates the given RemoteConfigurationManager's attributes to match the client's attributes.
     *
     * @param remoteConfigurationManager the given RemoteConfigurationManager.
     * @param attributes the client's attributes.
     */
    private void updateAttributes(RemoteConfigurationManager remoteConfigurationManager,
            Map<String, Object> attributes) {
        Validate.notNull(remoteConfigurationManager);
        Validate.notNull(attributes);

        attributesManager.updateManagerAttributes(remoteConfigurationManager, attributes);
    }

    /**
     * @see ConfigRefreshCallback#onConfigurationUpdated(Configuration, boolean)
     */
    @Override
    public void onConfigurationUpdated(Configuration configuration, boolean isModified) {
        // Store the configuration if it was modified, or if there is no local copy yet.
        if (isModified || getCurrentConfiguration() == null) {
            // When nothing was modified and a copy already exists, the current object is kept.
            setCurrentConfiguration(configuration);
            LOG.debug("Modified configuration from sync stored locally.");
        }

        // Counts down the CountDownLatch to signal that the fetch was successful.
        latch.countDown();
    }

    /**
     * @see ConfigRefreshCallback#onConfigurationUpdateFailed(Exception, Configuration)
     */
    @Override
    public void onConfigurationUpdateFailed(Exception exception, Configuration cachedConfiguration) {
        // If there isn't a locally stored configuration saved, set it to the cached one found in the failure
        // callback to be used as a last resort.
        if (getCurrentConfiguration() == null && cachedConfiguration != null) {
            // A failure never replaces an existing configuration; the cached one is used only when
            // nothing is stored yet.
            setCurrentConfiguration(cachedConfiguration);
            LOG.debug("Cached configuration stored locally because local configuration was null.");
        }
        // Counts down the CountDownLatch to signal that the fetch was unsuccessful.
        latch.countDown();
    }

    /**
     * Retrieves a value from a JSON object based on a given String key.
     *
     * @param root the JSON object we want values from.
     * @param returnType the type of the value we want to retrieve.
     * @param key the key for the value we want to retrieve.
     * @param <T> generic type for return value specified by returnType.
     * @return the value from the given root JSON object for the given key.
     * @throws ArcusConfigurationUnavailableException if the value retrieved from the configuration is null or not an instance of the given return type.
     */
    private <T> T get(JSONObject root, Class<T> returnType, String key)
            throws ArcusConfigurationUnavailableException {

        // Supported types are String, Integer, Long, Double, Boolean, JSONObject and JSONArray.
        // Any other type leaves value null and is reported as a null value.
        String message;
        Object value = null;

        // The org.json getters coerce where they can; for example, getInt returns 3 for a stored
        // "3" or 3.7.
        try {
            if (returnType == String.class) {
                // Gets the string value in JSON. If there is no such value, an exception is thrown.
                value = root.getString(key);
            } else if (returnType == Integer.class) {
                // Gets the integer value in JSON. If there is no such value, an exception is thrown.
                value = root.getInt(key);
            } else if (returnType == Long.class) {
                // Gets the long value in JSON. If there is no such value, an exception is thrown.
                value = root.getLong(key);
            } else if (returnType == Double.class) {
                // Gets the double value in JSON. If there is no such value, an exception is thrown.
                value = root.getDouble(key);
            } else if (returnType == Boolean.class) {
                // Gets the boolean value in JSON. If there is no such value, an exception is thrown.
                value = root.getBoolean(key);
            } else if (returnType == JSONObject.class) {
                // Gets the JSONObject in JSON. If there is no such value, an exception is thrown.
                value = root.getJSONObject(key);
            } else if (returnType == JSONArray.class) {
                // Gets the JSONArray in JSON. If there is no such value, an exception is thrown.
                value = root.getJSONArray(key);
            }

            if (value == null) {
                message = String.format("Retrieved value for key %s was null", key);
                LOG.error(message);
                throw new ArcusConfigurationUnavailableException(message);
            }

            // Primitives returned by getInt and the like are boxed when assigned to Object, so
            // Integer.class and the other wrappers match here.
            if (returnType.isAssignableFrom(value.getClass())) {
                return returnType.cast(value);
            } else {
                message = String.format("Retrieved value %s cannot be casted as type %s", value, returnType);
                LOG.error(message);
                throw new ArcusConfigurationUnavailableException(message);
            }
        } catch (JSONException e) {
            // A missing key or a value that cannot be converted ends up here; it is logged at
            // debug and rethrown with the cause attached.
            message = String.format("Error retrieving key %s in the JSON object", key);
            LOG.debug(message, e);
            throw new ArcusConfigurationUnavailableException(message, e);
        }
    }
}
