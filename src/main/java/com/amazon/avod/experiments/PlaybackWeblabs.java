package com.amazon.avod.experiments;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * The playback experiments this device takes part in, by name. An experiment not registered here
 * is not running on the device.
 */
public final class PlaybackWeblabs {
    private static final Map<String, MobileWeblab> WEBLABS = new ConcurrentHashMap<>();

    private PlaybackWeblabs() {
    }

    @Nonnull
    public static Map<String, MobileWeblab> getPlaybackWeblabs() {
        return Collections.unmodifiableMap(WEBLABS);
    }

    public static void register(@Nonnull MobileWeblab weblab) {
        WEBLABS.put(weblab.getName(), weblab);
    }
}
