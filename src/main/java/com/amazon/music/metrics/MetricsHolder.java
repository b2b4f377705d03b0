package com.amazon.music.metrics;

/**
 * Holds the one MetricsManager of the process, created on first use.
 */
public final class MetricsHolder {

    private static volatile MetricsManager sManager;

    private MetricsHolder() {
    }

    /**
     * @return the process-wide MetricsManager
     */
    public static MetricsManager getManager() {
        MetricsManager manager = sManager;
        if (manager == null) {
            synchronized (MetricsHolder.class) {
                manager = sManager;
                if (manager == null) {
                    manager = new MetricsManager();
                    sManager = manager;
                }
            }
        }
        return manager;
    }
}
