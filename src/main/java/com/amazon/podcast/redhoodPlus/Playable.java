/*
 * Decides whether content may be played, but only applies the check when the RedhoodPlus UX
 * feature gate is on. With the gate off, both overloads return true.
 */
package com.amazon.podcast.redhoodPlus;

import com.amazon.podcast.Podcast;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class Playable {

    public static final boolean isPlayable(final List<String>  contentTraits, final String playbackMode, final String availabilityDate) {
        final boolean isEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
        final String mode = PlaybackModes.normalizeWithAvailabilityDate(contentTraits, availabilityDate, playbackMode);
        // Content is unplayable only when the raw playbackMode is not blank and the normalized
        // mode equals NONE. A blank or unrecognized mode, which becomes null, counts as playable.
        final boolean playable = (!StringUtils.isBlank(playbackMode) && StringUtils.equals("NONE", mode)) ?  false : true;

        return !isEnabled || playable;
    }

    public static final boolean isPlayable(final String playbackMode) {
        final boolean isEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
        final String mode = PlaybackModes.mode(playbackMode);
        final boolean playable = (!StringUtils.isBlank(playbackMode) && StringUtils.equals("NONE", mode)) ?  false : true;

        return !isEnabled || playable;
    }

}
