/*
 * Turns page identifiers into page-load latency codes and reports them, with a latency tracking
 * leg, to the shared LatencyTracker singleton. A string page type is first resolved to a PageType
 * through PageType.of. That PageType is then looked up in a static PageType-to-code table that is
 * filled once, when the class loads. The resulting code is paired with the leg in a
 * LatencyEventDescriptor and passed to the tracker. Null inputs make both trackLatency overloads
 * return without doing anything, and exceptions raised while tracking are logged rather than
 * thrown. A separate helper classifies a deeplink into one of five page types.
 */
package com.amazon.podcast.metrics.latency;

import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes.PageType;
import com.amazonaws.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is an interface to log latency metrics.
 */
public class LatencyMetricInterface {
    /**
     * metric tracker.
     */
    private static final LatencyTracker LATENCY_TRACKER = LatencyTracker.INSTANCE;
    /**
     * logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LatencyMetricInterface.class.getSimpleName());
    /**
     * Map from pageType to metric latency code.
     */
    private static final Map<PageType, PageLoadLatencyCode> PAGE_TYPE_TO_LATENCY_CODE = new HashMap<>();

    static {
        // The table has one entry for each of the 18 PageType constants. A constant added to the
        // enum without an entry here makes pageLoadLatencyCode log a warning and return null, and
        // that null is then passed into the descriptor.
        PAGE_TYPE_TO_LATENCY_CODE.put(PageType.PODCASTS_HOME, PageLoadLatencyCode.PODCASTS_HOME);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_LIBRARY_LATEST, PageLoadLatencyCode.PODCASTS_LIBRARY_LATEST);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCAST_SHOW_ABOUT, PageLoadLatencyCode.PODCAST_SHOW_ABOUT);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_LIBRARY_SHOWS, PageLoadLatencyCode.PODCASTS_LIBRARY_SHOWS);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_LIBRARY_DOWNLOADS, PageLoadLatencyCode.PODCASTS_LIBRARY_DOWNLOADS);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_LIBRARY_PLAYLIST, PageLoadLatencyCode.PODCASTS_LIBRARY_PLAYLIST);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCAST_SHOW_DETAIL, PageLoadLatencyCode.PODCAST_SHOW_DETAIL);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCAST_EPISODE_DETAIL, PageLoadLatencyCode.PODCAST_EPISODE_DETAIL);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_FOLLOWED_SHOWS, PageLoadLatencyCode.PODCASTS_FOLLOWED_SHOWS);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_SAVED_EPISODES, PageLoadLatencyCode.PODCASTS_SAVED_EPISODES);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCAST_NOW_PLAYING, PageLoadLatencyCode.PODCAST_NOW_PLAYING);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_JUMP_BACK_IN_EPISODES, PageLoadLatencyCode.PODCASTS_JUMP_BACK_IN_EPISODES);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_SEE_ALL_EPISODES, PageLoadLatencyCode.PODCASTS_SEE_ALL_EPISODES);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_SEE_ALL_SHOWS, PageLoadLatencyCode.PODCASTS_SEE_ALL_SHOWS);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_CURATED_PAGE, PageLoadLatencyCode.PODCASTS_CURATED_PAGE);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_TASTE_CATEGORY_SELECTION, PageLoadLatencyCode.PODCASTS_TASTE_CATEGORY_SELECTION);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_TASTE_PODCAST_SELECTION, PageLoadLatencyCode.PODCASTS_TASTE_PODCAST_SELECTION);
        PAGE_TYPE_TO_LATENCY_CODE.put(
                PageType.PODCASTS_TASTE_SUGGESTED_EPISODES, PageLoadLatencyCode.PODCASTS_TASTE_SUGGESTED_EPISODES);
    }

    /**
     * API to log latency metrics from a pageType.
     * @param latencyTrackingLeg trackingLeg to log.
     * @param pageType the pageType.
     */
    public static void trackLatency(
            final LatencyTrackingLeg latencyTrackingLeg,
            final String pageType
    ) {
        // A null leg or null page string is dropped without any log line.
        if (latencyTrackingLeg == null || pageType == null) {
            return;
        }
        try {
            // PageType.of returns null for a string with no matching constant, such as
            // "unknownPage". The enum overload then returns at its own null check, so unknown page
            // strings are ignored silently.
            trackLatency(latencyTrackingLeg, PageType.of(pageType));
        } catch (Exception ex) {
            LOGGER.error(String.format("Unable to log latency metric for leg %s on page %s.", latencyTrackingLeg, pageType), ex);
        }
    }

    /**
     * API to log latency metrics with an enumerated pageType.
     * @param latencyTrackingLeg trackingLeg to log.
     * @param pageType the pageType.
     */
    public static void trackLatency(
            final LatencyTrackingLeg latencyTrackingLeg,
            final PageType pageType
    ) {
        // This check also catches the null that the string overload forwards for an unrecognised
        // page string.
        if (latencyTrackingLeg == null || pageType == null) {
            return;
        }
        try {
            // A PageType missing from the table yields a null code here. The descriptor is still
            // built and tracked with that null code.
            final PageLoadLatencyCode pageLoadLatencyCode =
                    pageLoadLatencyCode(pageType);
            final LatencyEventDescriptor latencyEventDescriptor =
                    new LatencyEventDescriptor(latencyTrackingLeg, pageLoadLatencyCode);
            LATENCY_TRACKER.track(latencyEventDescriptor);
        } catch (Exception ex) {
            // Catching Exception keeps a tracking failure from reaching the caller. The log
            // message carries both the leg and the page to identify which metric was lost.
            LOGGER.error(String.format("Unable to log latency metric for leg %s on page %s.", latencyTrackingLeg, pageType), ex);
        }
    }

    /**
     * Derive latency pageType from deeplink.
     * @param deeplink the deeplink.
     * @return the derived latency page type.
     */
    public static PageType latencyPageTypeFromDeeplink(final String deeplink) {
        // StringUtils.isBlank treats null, empty and whitespace-only strings alike, so all three
        // return null.
        if (StringUtils.isBlank(deeplink)) {
            return null;
        }
        // The checks run in this order and the first match wins. A deeplink accepted by both the
        // episode and the podcast check therefore maps to episode detail.
        if (Deeplinks.isEpisodeDeeplink(deeplink)) {
            return PageType.PODCAST_EPISODE_DETAIL;
        }
        if (Deeplinks.isPodcastDeeplink(deeplink)) {
            return PageType.PODCAST_SHOW_DETAIL;
        }
        if (Deeplinks.isPodcastHomeDeeplink(deeplink)) {
            return PageType.PODCASTS_HOME;
        }
        // Taste collection deeplinks map only to the category-selection page, never to the
        // podcast-selection or suggested-episodes taste pages.
        if (Deeplinks.isPodcastTasteCollectionDeeplink(deeplink)) {
            return PageType.PODCASTS_TASTE_CATEGORY_SELECTION;
        }
        if (Deeplinks.isPodcastsCuratedPageDeeplink(deeplink)) {
            return PageType.PODCASTS_CURATED_PAGE;
        }
        // Any other deeplink has no latency page type. Passing this null to trackLatency makes
        // that call a no-op.
        return null;
    }

    /**
     * Derive the page load latency code from the pageType enum.
     * @param pageType      the pageType description.
     * @return the page load latency code, or null if it cannot be derived.
     */
    private static PageLoadLatencyCode pageLoadLatencyCode(final PageType pageType) {
        if (pageType == null) {
            LOGGER.warn("Received null pageType to derive pageLoadLatencyCode.");
            return null;
        }
        // A missing key is logged at warn level before null is returned, so gaps in the table show
        // up in the logs instead of failing quietly.
        if (!PAGE_TYPE_TO_LATENCY_CODE.containsKey(pageType)) {
            LOGGER.warn(String.format("Unable to derive page load latency code from: %s", pageType));
            return null;
        }
        return PAGE_TYPE_TO_LATENCY_CODE.get(pageType);
    }
}
