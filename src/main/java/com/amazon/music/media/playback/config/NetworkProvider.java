package com.amazon.music.media.playback.config;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Represents the provider being used for connectivity.
 */
public class NetworkProvider {
    /**
     * This must stay declared above the predefined constants. Static initializers run in textual
     * order, and forCarrier would otherwise find the map still null. Entries are never removed, so
     * each name maps to one instance for the life of the process.
     */
    private static final Map<String, NetworkProvider> providers = new HashMap<String, NetworkProvider>();

    /**
     * Predefined network providers.
     */
    public static final NetworkProvider WIFI = forCarrier("WIFI");
    public static final NetworkProvider WIRED = forCarrier("WIRED");
    /**
     * The metrics name of CACHED is "LOCAL", so forCarrier("LOCAL") returns this same instance.
     */
    public static final NetworkProvider CACHED = forCarrier("LOCAL");
    public static final NetworkProvider SD_CARD = forCarrier("SD_CARD");
    public static final NetworkProvider UNKNOWN = forCarrier("UNKNOWN");

    private final String name;

    /**
     * Returns a network provider matching the given carrier name. If one does not already exist, it is created.
     *
     * @param carrierName the carrier name, may not be null or empty
     * @return a network provider, never null
     */
    public static NetworkProvider forCarrier(@NonNull String carrierName) {
        Validate.notEmpty(carrierName);
        // Each name gets exactly one instance, so providers can be compared by identity; equals is
        // not overridden.
        synchronized (providers) {
            NetworkProvider provider = providers.get(carrierName);
            if (provider == null) {
                provider = new NetworkProvider(carrierName);
                providers.put(carrierName, provider);
            }
            return provider;
        }
    }

    private NetworkProvider(String name) {
        this.name = Validate.notEmpty(name);
    }

    /**
     * @return the name of the network provider, never null or empty
     */
    public String getMetricsName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
