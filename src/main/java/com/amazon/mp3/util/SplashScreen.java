/*
 * Tracks which one-time splash screens have been shown, combining an in-memory flag on each
 * constant with a flag saved in shared preferences. canShow allows CASTING and ALEXA_ONBOARDING
 * only when their feature is enabled, no splash screen of any kind has been shown in this process,
 * and that screen was not shown before. setShown records both flags, so callers should call it
 * once a screen has been displayed.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.casting.CastingUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A list of splash screens that should be shown to the user.
 */
public enum SplashScreen {
    // Splash screen that notifies the user about Amazon Music Cast from Alexa
    CASTING("com.amazon.music.CASTING_SPLASHSCREEN_DISPLAYED"),

    // First time User Screen (FTU)
    FTU(""),

    // Special Prime Upsell
    PRIME_UPSELL(""),

    // First time alexa splash screen
    ALEXA_ONBOARDING("alexa_onboarding_splash_screen_shown");

    private static final Logger LOG = LoggerFactory.getLogger(SplashScreen.class);

    private String sharedPrefKey;
    /**
     * Lives on the enum constant in memory, so it is shared by every caller and resets when the
     * process restarts.
     */
    private boolean shownSinceLaunch;

    private SplashScreen(final String sharedPrefKey) {
        this.sharedPrefKey = sharedPrefKey;
    }

    /**
     * Only the in-memory flags are checked, so a screen saved as shown in an earlier run does not
     * block a different one now.
     */
    public static boolean hasShownAnySinceLaunch() {
        boolean alreadyShown = false;
        for (SplashScreen splashScreen : SplashScreen.values()) {
            if (splashScreen.shownSinceLaunch) {
                alreadyShown = true;
            }
        }
        return alreadyShown;
    }

    public boolean canShow(final Context context) {
        boolean result = false;
        // Constants without a case here, such as FTU and PRIME_UPSELL, fall through to false.
        switch (this) {
            case CASTING:
                result = CastingUtil.isAlexaCastingEnabled() &&
                        !hasShownAnySinceLaunch() &&
                        !hasBeenShown(context);
                break;
            case ALEXA_ONBOARDING:
                result = AmazonApplication.getCapabilities().isAlexaEnabled() &&
                        !hasShownAnySinceLaunch() &&
                        !hasBeenShown(context);
                break;
        }
        return result;
    }

    public boolean hasBeenShown(final Context context) {
        return shownSinceLaunch ||
                (context != null && sharedPrefKey != "" &&
                        SettingsUtil.getPrefs(context).getBoolean(sharedPrefKey, false));
    }

    public void setShown(final Context context) {
        shownSinceLaunch = true;
        if (context != null && sharedPrefKey != "") {
            LOG.debug("Storing " + this + " splash screen as shown into shared preferences");
            SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
            editor.putBoolean(sharedPrefKey, true);
            editor.apply();
        }
    }
}
