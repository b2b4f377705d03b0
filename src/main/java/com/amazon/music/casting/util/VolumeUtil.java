package com.amazon.music.casting.util;

import java.util.UUID;

/**
 * Converts volume levels between the app's scale and a casting device's scale.
 */
public final class VolumeUtil {

    private VolumeUtil() {
    }

    /**
     * Maps level from the range [fromMin, fromMax] onto [toMin, toMax], rounded to the nearest
     * multiple of stepSize above toMin and kept inside the target range. For example 50 on 0..100
     * maps to 5 on 0..10 with step 1. An empty source range maps to toMin.
     */
    public static float mapVolumeLevel(float level, float fromMin, float fromMax,
            float toMin, float toMax, float stepSize) {
        if (fromMax <= fromMin) {
            return toMin;
        }
        final float fraction = (level - fromMin) / (fromMax - fromMin);
        float mapped = toMin + fraction * (toMax - toMin);
        if (stepSize > 0) {
            mapped = toMin + Math.round((mapped - toMin) / stepSize) * stepSize;
        }
        return Math.max(Math.min(toMin, toMax), Math.min(Math.max(toMin, toMax), mapped));
    }

    /**
     * A new id for one volume up or down request.
     */
    public static String generateDirectionRequestId() {
        return UUID.randomUUID().toString();
    }
}
