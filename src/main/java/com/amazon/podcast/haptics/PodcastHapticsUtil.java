package com.amazon.podcast.haptics;

import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.HapticsProvider;

/**
 * Gives the playback haptic feedback through the app's HapticsProvider. Without a provider
 * nothing happens.
 */
public final class PodcastHapticsUtil {
    private static final String PLAYBACK = "PLAYBACK";

    private PodcastHapticsUtil() {
    }

    public static void triggerHaptics() {
        final HapticsProvider hapticsProvider = Providers.INSTANCE.get(HapticsProvider.class);
        if (hapticsProvider != null) {
            hapticsProvider.triggerHaptics(new PodcastHapticsTypeImpl(PLAYBACK));
        }
    }
}
