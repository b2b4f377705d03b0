/*
 * Holds one process-wide VoiceManager. initialize must run before getInstance, which otherwise
 * throws. Calling initialize again replaces the stored instance.
 */
package com.amazon.music.voice;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class to initialize and get the instance for VoiceManager
 */
public class VoiceManagerSingleton {

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private static VoiceManager sVoiceManager;

    public static synchronized void initialize(final VoiceManager.Builder builder) {
        // The flag is set before build runs. If build or registerCapabilities throws,
        // isInitialized still returns true.
        initialized.set(true);
        sVoiceManager = builder.build();
        sVoiceManager.registerCapabilities();
    }

    public static synchronized boolean isInitialized() {
        return initialized.get();
    }

    public static synchronized VoiceManager getInstance() {
        if (!initialized.get()) {
            throw new IllegalStateException("Cannot call getInstance() without first calling initialize()");
        }
        return sVoiceManager;
    }

}
