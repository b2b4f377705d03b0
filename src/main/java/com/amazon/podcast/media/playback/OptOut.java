package com.amazon.podcast.media.playback;

import androidx.annotation.Nullable;

import com.amazon.music.platform.providers.AdvertisingPreferencesProvider;
import com.amazon.podcast.Podcast;

/**
 * Provides OptOut state logic for header
 */
final class OptOut {
    @Nullable
    private static String getOptOutHeaderValue(AdvertisingPreferencesProvider advertisingPreferencesProvider) {
        // "1" => opt-out
        // absent/null => opt-in
        if (!advertisingPreferencesProvider.isBehavioralAdsEnabled()) {
            return "1";
        } else {
            return null;
        }
    }

    /**
     * Returns the OptOut header value specific for the registered {@link com.amazon.music.platform.providers.AdvertisingPreferencesProvider}
     */
    public static String getOptOutHeaderValue() {
        // The provider is read on every call, so a changed ads preference shows in the next header
        // value.
        return getOptOutHeaderValue(Podcast.getAdvertisingPreferencesProvider());
    }
}
