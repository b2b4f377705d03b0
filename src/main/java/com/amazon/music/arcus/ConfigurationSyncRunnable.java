package com.amazon.music.arcus;

/**
 * Runs one configuration sync on the background handler.
 */
class ConfigurationSyncRunnable implements Runnable {

    private final ConfigurationSync configurationSync;

    ConfigurationSyncRunnable(final ConfigurationSync configurationSync) {
        this.configurationSync = configurationSync;
    }

    @Override
    public void run() {
        configurationSync.refreshConfig();
    }
}
