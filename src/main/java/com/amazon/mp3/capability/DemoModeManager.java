package com.amazon.mp3.capability;

import android.content.Context;

/**
 * Manages demo mode.
 */
public class DemoModeManager {

    private static DemoModeManager mDemoModeManager;

    private DemoModeManager() {

    }

    /**
     * Get an instance of the DemoManager.
     *
     * @param context
     * @return The instance of the DemoManager.
     */
    public static DemoModeManager get(Context context) {
        // The context argument is unused, so every caller shares one lazily created instance.
        if (mDemoModeManager == null) {
            mDemoModeManager = new DemoModeManager();
        }

        return mDemoModeManager;
    }

    /**
     * This method mocks a forced demo state.
     *
     * @return true if the player is in demo.
     */
    public synchronized boolean isDemoMode() {
        // Always false, so demo mode is never active here.
        return false;
    }

    /**
     * @return The demo warning string.
     */
    public String getDemoWarningString() {
        return "";
    }

}
