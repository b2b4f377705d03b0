/*
 * Checks playback mode strings against the PlaybackMode values. It also raises pre-release content
 * to FULL_ACCESS once its availability date has passed.
 */
package com.amazon.podcast.redhoodPlus;

import UpsellInterface.v1_0.PlaybackMode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlaybackModes {

    private static final Logger logger = LoggerFactory.getLogger(PlaybackModes.class.getSimpleName());

    public static final String mode(final String playbackMode) {

        if (StringUtils.isBlank(playbackMode)) return null;

        // Returns the input unchanged when it matches a PlaybackMode value; blank or unmatched
        // input gives null.
        if (Arrays.asList(PlaybackMode.values()).contains(playbackMode)) return playbackMode;

        return null;
    }

    public static final String normalizeWithAvailabilityDate(final List<String>  contentTraits, final String availabilityDate, final String playbackMode) {
        final String mode = mode(playbackMode);
        final List<String>  traits = ContentTraits.traits(contentTraits);

        // The date check runs only when a date is given and the filtered traits include
        // PRE_RELEASE. In every other case the checked mode is returned as it is.
        if (StringUtils.isBlank(availabilityDate)) return mode;

        if (traits == null || traits.isEmpty()) return mode;

        if (!traits.contains("PRE_RELEASE")) return mode;

        final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            final Date date = simpleDateFormat.parse(availabilityDate);
            // For example, pre-release content whose date is earlier than now returns FULL_ACCESS.
            // A future date keeps the mode, which may be null.
            return (date.before(new Date())) ? "FULL_ACCESS" : mode;
        } catch (Exception e) {
            logger.error(ExceptionUtils.getStackTrace(e));
            // A date that fails to parse is logged and also yields FULL_ACCESS.
            return "FULL_ACCESS";
        }
    }

}
