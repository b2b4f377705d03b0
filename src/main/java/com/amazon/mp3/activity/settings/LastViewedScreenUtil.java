/*
 * Stores the last viewed screen and last viewed source as enum names in one shared-preferences
 * file opened with MODE_MULTI_PROCESS. Reads fall back to defaults when nothing is stored. The
 * default screen depends on whether browsing is supported, and source reads take a caller-supplied
 * default. setLastViewed writes whichever of the two values is non-null in one apply. After any
 * source write it calls every listener in a static set, which callers fill and empty through the
 * register and remove methods.
 */
package com.amazon.mp3.activity.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Utility class for managing the last viewed screen and last viewed source.
 * 
 */
public class LastViewedScreenUtil {

    /**
     * A static HashSet shared across the process, so registering the same listener twice keeps
     * just one entry. A listener stays here until it is removed.
     */
    private static Set<OnLastViewedSourceChangedListener> mOnLastViewedSourceChangedListeners = new HashSet<OnLastViewedSourceChangedListener>();

    private static SharedPreferences getSharedPreference(Context context) {
        // Screen and source use separate keys in this one file, so the two can be set or cleared
        // independently.
        return context.getSharedPreferences("com.amazon.mp3_LastViewedScreenUtil",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static void registerViewSourceChangeListener(
            OnLastViewedSourceChangedListener lastViewedSourceChangedListener) {
        mOnLastViewedSourceChangedListeners.add(lastViewedSourceChangedListener);
    }

    public static void removeViewSourceChangeListener(
            OnLastViewedSourceChangedListener lastViewedSourceChangedListener) {
        if (mOnLastViewedSourceChangedListeners.contains(lastViewedSourceChangedListener)) {
            mOnLastViewedSourceChangedListeners.remove(lastViewedSourceChangedListener);

        }
    }

    private static LastViewedScreen getDefaultLastViewedScreen() {
        // Picks LIBRARY when browsing is not supported and PRIME_MUSIC otherwise.
        if (!AmazonApplication.getCapabilities().shouldBrowseBeSupported()) {
            return LastViewedScreen.LIBRARY;
        }
        return LastViewedScreen.PRIME_MUSIC;
    }

    public static void clearLastViewedScreen(final Context context) {
        // Removes both keys in one edit, after which screen reads return the default and source
        // reads return the caller's default.
        getSharedPreference(context).edit().remove("lastViewedScreen").remove("lastViewedSource").apply();
    }

    public static LastViewedScreen getLastViewedScreen(Context context) {
        String lastViewedScreenString = getSharedPreference(context).getString("lastViewedScreen", null);

        LastViewedScreen lastViewedScreen = null;

        if (lastViewedScreenString != null) {
            try {
                // An unknown stored name throws IllegalArgumentException, which is caught so the
                // default below is used instead.
                lastViewedScreen = LastViewedScreen.valueOf(lastViewedScreenString);
            } catch (IllegalArgumentException e) {
                // Just return default
            }
        }

        if (lastViewedScreen == null) {
            lastViewedScreen = getDefaultLastViewedScreen();
        }

        return lastViewedScreen;
    }

    /**
     * Returns the last viewed source if one has been set. Otherwise null.
     * 
     * @return The last viewed source. Null if empty.
     */
    public static LastViewedSource getLastViewedSource(Context context) {
        return getLastViewedSource(context, null);
    }

    /**
     * Returns the last viewed source if one has been set. Otherwise returns the default provided.
     * 
     * @return last viewed source. Default returned if a last viewed source was not set previously.
     */
    public static LastViewedSource getLastViewedSource(Context context, LastViewedSource defaultLastViewedSource) {
        String lastViewedSourceString = getSharedPreference(context).getString("lastViewedSource", null);

        LastViewedSource lastViewedSource = null;

        if (lastViewedSourceString != null) {
            // The stored string goes straight to valueOf, so it must match a LastViewedSource
            // constant name such as "DEVICE".
            lastViewedSource = LastViewedSource.valueOf(lastViewedSourceString);
        } else {
            lastViewedSource = defaultLastViewedSource;
        }
        return lastViewedSource;
    }

    public static boolean isSourceLocal(final Context context) {
        // CLOUD is the default, so this is true only when DEVICE has been stored, since DEVICE
        // alone maps to "cirrus-local".
        LastViewedSource lastViewedSource = getLastViewedSource(context, LastViewedSource.CLOUD);

        return ("cirrus-local".equals(lastViewedSource.toCirrusMediaSource()));
    }

    public static void setLastViewed(Context context, LastViewedScreen lastViewedScreen) {

        setLastViewed(context, lastViewedScreen, null);
    }

    public static void setLastViewedSource(Context context, LastViewedSource lastViewedSource) {

        setLastViewed(context, null, lastViewedSource);
    }

    /**
     * Passing null for either argument leaves that key untouched. If both are null, an empty edit
     * is applied and no listener runs.
     */
    public static void setLastViewed(Context context, LastViewedScreen lastViewedScreen,
            LastViewedSource lastViewedSource) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();

        if (lastViewedScreen != null) {
            // Stored by enum name, the same form that valueOf reads back in the getters.
            editor.putString("lastViewedScreen", lastViewedScreen.toString());
        }

        if (lastViewedSource != null) {
            editor.putString("lastViewedSource", lastViewedSource.toString());
        }

        editor.apply();

        if (lastViewedSource != null) {
            // Listeners fire on every source write, even when the value is the same. They run
            // after apply(), so a listener reading the preference here sees the new value.
            for (OnLastViewedSourceChangedListener listener : mOnLastViewedSourceChangedListeners) {
                if (listener != null) {
                    listener.onLastViewChanged();
                }
            }
        }
    }

    public enum LastViewedScreen {
        LIBRARY,
        STORE,
        NOW_PLAYING,
        PRIME_MUSIC,
        SEARCH,
        ALEXA
    }

    public enum LastViewedSource {
        /**
         * Each constant carries the media source string that toCirrusMediaSource returns.
         */
        CLOUD("cirrus"),
        DEVICE("cirrus-local");

        private final String mValue;

        private LastViewedSource(final String value) {
            mValue = value;
        }

        public String toCirrusMediaSource() {
            return mValue;
        }

        /**
         * Matches on the media source string, not the enum name. For example "cirrus-local"
         * returns DEVICE, while null or an unknown string falls through to CLOUD.
         */
        public static LastViewedSource fromCirrusMediaSource(final String mediaSource) {
            for (LastViewedSource lastViewedSource : LastViewedSource.values()) {
                if (lastViewedSource.toCirrusMediaSource().equals(mediaSource)) {
                    return lastViewedSource;
                }
            }

            return CLOUD;
        }
    }

    public interface OnLastViewedSourceChangedListener {
        /**
         * Takes no arguments, so a listener has to read the new source back through
         * getLastViewedSource.
         */
        void onLastViewChanged();
    }
}
