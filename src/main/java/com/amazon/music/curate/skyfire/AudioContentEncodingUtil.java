/*
 * Turns a list of content-encoding flags into badge labels taken from string resources, returning
 * null when no badge applies.
 */
package com.amazon.music.curate.skyfire;

import android.content.Context;

import com.amazon.music.curate.R;
import com.amazon.music.subscription.UserSubscription;

import java.util.List;

public final class AudioContentEncodingUtil {
    private static final String UHD = "uhdAvailable";
    private static final String HD = "hdAvailable";
    private static final String IMMERSIVE = "immersive";
    private static final String SONY_360 = "ra360Available";
    private static final String DOLBY_ATMOS = "atmosAvailable";

    /**
     * Returns the UHD label when the UHD flag is present, otherwise the HD label when the HD flag
     * is present, so a list with both gives UHD. A null or empty list, or one with neither flag,
     * gives null.
     */
    public static String getAudioQualityText(final Context context, final List<String> contentEncoding) {
        if (contentEncoding != null && !contentEncoding.isEmpty()) {
            if (contentEncoding.contains("uhdAvailable")) {
                return context.getResources().getString(R.string.katana_uhd_audio_badge);
            } else {
                return contentEncoding.contains("hdAvailable") ? context.getResources().getString(R.string.katana_hd_audio_badge) : null;
            }
        } else {
            return null;
        }
    }

    /**
     * Applies only when isIvy is true. It checks 360, then Atmos, then generic immersive, so a
     * list with both 360 and Atmos flags gives the 360 label. A null subscription, a null list or
     * an empty list gives null.
     */
    public static String getImmersiveBadgeText(final Context context, final List<String> contentEncoding, final UserSubscription userSubscription) {
        if (contentEncoding != null && !contentEncoding.isEmpty() && userSubscription != null && userSubscription.isIvy()) {
            if (contentEncoding.contains("ra360Available")) {
                return context.getResources().getString(R.string.ivy_ra360_badge);
            } else if (contentEncoding.contains("atmosAvailable")) {
                return context.getResources().getString(R.string.ivy_atmos_badge);
            } else {
                return contentEncoding.contains("immersive") ? context.getResources().getString(R.string.immersive_audio_badge) : null;
            }
        } else {
            return null;
        }
    }

    /**
     * True only when the Ivy conditions above hold and both the 360 and Atmos flags are present,
     * which is the case where getImmersiveBadgeText reports only 360.
     */
    public static boolean containsBothAtmosAnd360(final List<String> contentEncoding, final UserSubscription userSubscription) {
        return contentEncoding != null && !contentEncoding.isEmpty() && userSubscription != null && userSubscription.isIvy() && contentEncoding.contains("ra360Available") && contentEncoding.contains("atmosAvailable");
    }
}
