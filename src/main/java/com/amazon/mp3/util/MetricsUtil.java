/*
 * Builds the string maps and UI events used for metrics reporting, and starts latency measurements
 * when a user action begins a page load or playback. The click and page-view senders hand finished
 * events to the manager from MetricsHolder. The second sendUiClickMetric overload first passes its
 * action type to emitLatencyStartLegMetricForAllowedActionTypes, which picks a PageLoadLatencyCode
 * by checking the static allowed-action lists in a fixed order. Every start-leg emitter clears the
 * tracker for its code before recording a new leg, so repeating an action restarts that
 * measurement. The content-info helpers build string maps for library and search content, and the
 * search variant adds keys on top of the library map.
 */
package com.amazon.mp3.util;

import android.content.Context;

import com.amazon.mp3.performance.AppStartTracer;
import com.amazon.mp3.search.SearchItemUtils;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyCode;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetricsUtil {

    /**
     * Only ALBUM, ARTIST, PLAYLIST and TRACK get a content-name suffix in
     * getContentNameSuffixForSearchContent, so the other constants have no suffix of their own.
     */
    public enum MetricsItemType {
        ALBUM,
        ARTIST,
        TRACK,
        PLAYLIST,
        STATION,
        SOCCER,
        VIDEO,
        VIDEO_PLAYLIST,
        PODCAST_SHOW,
        PODCAST_EPISODE
    }

    private static final String TAG = MetricsUtil.class.getSimpleName();
    /**
     * emitPlaybackLatencyStartLegMetric checks membership here to decide whether a play action
     * also starts a NOW_PLAYING leg. Arrays.asList gives a fixed-size list, so adding or removing
     * elements throws UnsupportedOperationException.
     */
    public static final List<ActionType> NOW_PLAYING_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.PLAY_PLAYLIST,
            ActionType.PLAY_CURATED_PLAYLIST,
            ActionType.PLAY_SHUFFLE_ALL,
            ActionType.PLAY_SONG,
            ActionType.PLAY_ALBUM,
            ActionType.PLAY_ARTIST,
            ActionType.PLAY_STATION,
            ActionType.PLAY_RECENTLY_PLAYED,
            ActionType.PLAY_ALL,
            ActionType.PLAY_SHUFFLE_ALL
    );

    /**
     * The dispatcher checks this list before any other. A match goes to the playback path, which
     * chooses the latency code from both the action and the page type rather than from the action
     * alone.
     */
    public static final List<ActionType> IPD_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.PLAY_PLAYLIST,
            ActionType.PLAY_CURATED_PLAYLIST,
            ActionType.PLAY_SHUFFLE_ALL,
            ActionType.PLAY_SONG,
            ActionType.PLAY_ALBUM,
            ActionType.PLAY_ARTIST,
            ActionType.PLAY_STATION,
            ActionType.PLAY_RECENTLY_PLAYED,
            ActionType.PLAY_ALL
    );

    /**
     * This list and each list below map to exactly one PageLoadLatencyCode in
     * emitLatencyStartLegMetricForAllowedActionTypes. If an action were added to two lists, the
     * branch tested earlier would win.
     */
    public static final List<ActionType> PLAYLIST_DETAIL_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.SELECT_PLAYLIST,
            ActionType.SELECT_COMMUNITY_PLAYLIST
    );

    public static final List<ActionType> ALBUM_DETAIL_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.SELECT_ALBUM,
            ActionType.VIEW_ALBUM_OVERFLOW
    );

    public static final List<ActionType> LIBRARY_PLAYLISTS_LIST_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.GO_LIBRARY_PLAYLISTS
    );

    public static final List<ActionType> LIBRARY_TRACKS_LIST_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.GO_LIBRARY_SONGS
    );

    public static final List<ActionType> LIBRARY_PURCHASED_TAB_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.GO_LIBRARY_PURCHASED
    );

    public static final List<ActionType> LIBRARY_ARTISTS_LIST_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.GO_LIBRARY_ARTISTS
    );

    public static final List<ActionType> LIBRARY_ALBUMS_LIST_ALLOWED_ACTION_TYPES = Arrays.asList(
            ActionType.GO_LIBRARY_ALBUMS
    );

    /**
     * Returns a new HashMap on every call, so callers such as
     * getContentInfoForSearchLibraryContent can add keys to it. For example, index 3 and name "x"
     * give contentSrc=client, contentName=x and containerIndex=3, while index -1 leaves
     * containerIndex out.
     */
    public static Map<String, String> getContentInfoForLibraryContent(final int index, final String contentName) {
        Map<String, String> contentInfo = new HashMap<>();
        contentInfo.put("contentSrc", "client");
        contentInfo.put("contentName", contentName);
        // If no index is provided, assume the element is not part of the list.
        if (index != -1) {
            contentInfo.put("containerIndex", Integer.toString(index));
        }
        return contentInfo;
    }

    /**
     * Joins the offline/cloud prefix with the type suffix. For example, offline ALBUM gives
     * "offlineSearchResults-albums". When the suffix is null, StringBuilder appends the text
     * "null", so cloud STATION gives "cloudSearchResultsnull".
     */
    public static String getContentName(final MetricsItemType metricsItemType, final boolean isOfflineItem) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getContentNamePrefixForSearchContent(isOfflineItem));
        stringBuilder.append(getContentNameSuffixForSearchContent(metricsItemType));
        return stringBuilder.toString();
    }

    public static String getContentNameForSearchItem(final SearchItem item, final boolean isOfflineItem) {
        // Delegates the item-to-type mapping to SearchItemUtils, and then follows the same naming
        // rules as getContentName.
        MetricsItemType itemType = SearchItemUtils.getMetricsItemType(item);
        return getContentName(itemType, isOfflineItem);
    }

    public static String getContentNamePrefixForSearchContent(final boolean isOfflineItem) {
        return isOfflineItem ? "offlineSearchResults" : "cloudSearchResults";
    }

    /**
     * Returns null for a null type and for any type other than the four matched below.
     */
    private static String getContentNameSuffixForSearchContent(MetricsItemType metricsItemType) {
        String contentNameSuffix = null;
        if (metricsItemType != null) {
            if (MetricsItemType.ALBUM.equals(metricsItemType)) {
                contentNameSuffix = "-albums";
            } else if (MetricsItemType.ARTIST.equals(metricsItemType)) {
                contentNameSuffix = "-artists";
            } else if (MetricsItemType.PLAYLIST.equals(metricsItemType)) {
                contentNameSuffix = "-playlists";
            } else if (MetricsItemType.TRACK.equals(metricsItemType)) {
                contentNameSuffix = "-tracks";
            }
        }
        return contentNameSuffix;
    }

    public static Map<String, String> getContentInfoForSearchLibraryContent(final String searchTerm,
                                                                            final int totalNumberOfItems,
                                                                            final String containerType,
                                                                            final int index,
                                                                            final String contentName) {
        // Starts from the library map so the contentSrc, contentName and containerIndex rules stay
        // the same. The three search keys are then added, with the item count written as a decimal
        // string.
        Map<String, String> contentInfo = getContentInfoForLibraryContent(index, contentName);
        contentInfo.put("searchTerm", searchTerm);
        contentInfo.put("numItemsAccessible", Integer.toString(totalNumberOfItems));
        contentInfo.put("containerType", containerType);
        return contentInfo;
    }

    /**
     * This overload records no latency leg. It takes the event time when called and sets the
     * entity position only when index is non-null, so a null index leaves the position unset.
     */
    public static void sendUiClickMetric(final ActionType actionType,
                                         final String entityId,
                                         final EntityIdType entityIdType,
                                         final EntityType entityType,
                                         final Integer index,
                                         final PageType pageType,
                                         final InteractionType interactionType) {
        UiClickEvent.Builder uiClickEventBuilder = UiClickEvent.builder(actionType)
                .withInteractionType(interactionType)
                .withPageType(pageType)
                .withEventTime(System.currentTimeMillis())
                .withEntityId(entityId)
                .withEntityType(entityType)
                .withEntityIdType(entityIdType);

        // Checking for null here also avoids unboxing a null Integer, which would throw a
        // NullPointerException.
        if (index != null) {
            uiClickEventBuilder.withEntityPos(index);
        }

        MetricsHolder.getManager().handleEvent(uiClickEventBuilder.build());
    }

    public static void sendUiClickMetric(final ActionType actionType,
                                         final InteractionType interactionType,
                                         final PageType pageType,
                                         final String playableId,
                                         final EntityIdType playableIdType) {
        // Runs before the click event is built and handled, so any latency start leg is recorded
        // ahead of the click it belongs to.
        emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType);

        UiClickEvent.Builder uiClickEventBuilder = UiClickEvent.builder(actionType)
                .withInteractionType(interactionType)
                .withPageType(pageType)
                .withEventTime(System.currentTimeMillis())
                .withEntityId(playableId)
                .withEntityIdType(playableIdType);

        MetricsHolder.getManager().handleEvent(uiClickEventBuilder.build());
    }

    /**
     * The page type is passed as its metric value. The view type comes from ScreenUtil using the
     * given context.
     */
    public static void sendUiPageViewMetric(final PageType pageType, final String entityId, final String entityIdType, final Context context) {
        UiPageViewEvent.Builder pageViewEventBuilder = UiPageViewEvent
                .builder(pageType.getMetricValue())
                .withEventTime(System.currentTimeMillis())
                .withViewType(ScreenUtil.getScreenViewType(context))
                .withDetailPageItemId(entityId)
                .withDetailPageItemIdType(entityIdType);

        MetricsHolder.getManager().handleEvent(pageViewEventBuilder.build());
    }

    /**
     * Tests the lists in order and starts at most one page-load leg from them. Playback actions
     * may start more legs inside emitPlaybackLatencyStartLegMetric. Unmatched actions are only
     * logged at debug level.
     */
    public static void emitLatencyStartLegMetricForAllowedActionTypes(final ActionType actionType, PageType pageType) {
        if (IPD_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitPlaybackLatencyStartLegMetric(actionType, pageType);
        } else if (PLAYLIST_DETAIL_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.PLAYLIST_DETAIL);
        } else if (LIBRARY_PLAYLISTS_LIST_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.LIBRARY_PLAYLISTS);
        } else if (LIBRARY_TRACKS_LIST_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.LIBRARY_TRACKS);
        } else if (LIBRARY_PURCHASED_TAB_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.LIBRARY_PURCHASED);
        } else if (LIBRARY_ARTISTS_LIST_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.LIBRARY_ARTISTS);
        } else if (LIBRARY_ALBUMS_LIST_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.LIBRARY_ALBUMS);
        } else if (ALBUM_DETAIL_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.ALBUM_DETAIL);
        } else {
            Log.debug(TAG, "Skipping emitting latency start leg as action type [" + actionType + "] is not " +
                    "supported ");
        }
    }

    public static void emitLatencyStartLegMetric(final PageLoadLatencyCode latencyCode) {
        // A FIND_V2 start means the app is not in a cold start. So the COLD_START tracker is
        // cleared and the cold-start flag in AppStartTracer is reset before FIND_V2 starts its own
        // leg.
        if (latencyCode != null && latencyCode == PageLoadLatencyCode.FIND_V2) {
            // We come outside of COLD_START, self-clear
            LatencyTracker.INSTANCE.clearLatencyTracker(PageLoadLatencyCode.COLD_START);
            // Not coming from cold start, so reset the flag
            AppStartTracer.INSTANCE.setColdStartInitiated(false);
        }
        // Clearing first drops any earlier unfinished leg for this code, so the new START leg is
        // the one that later legs are measured against.
        LatencyTracker.INSTANCE.clearLatencyTracker(latencyCode);
        LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.START, latencyCode));
    }

    public static void emitPlaybackLatencyStartLegMetric(final ActionType actionType, final PageType pageType) {
        // A play action in the now-playing list can start two legs. For example, PLAY_ALBUM first
        // starts NOW_PLAYING and then whatever code LatencyCode returns for that action and page.
        // The NOW_PLAYING leg is emitted even when no IPD code is found.
        if (NOW_PLAYING_ALLOWED_ACTION_TYPES.contains(actionType)) {
            emitLatencyStartLegMetric(PageLoadLatencyCode.NOW_PLAYING);
        }

        // A null result means this action and page pair has no IPD latency code, and the else
        // branch then only logs it.
        PageLoadLatencyCode latencyCode = LatencyCode.INSTANCE.getIpdLatencyCode(actionType, pageType);
        if (latencyCode != null) {
            emitLatencyStartLegMetric(latencyCode);
        } else {
            Log.debug(TAG, "Skipped emitting latency start leg as action type [" + actionType + "] and" +
                    " page type [" + pageType + "] are not supported ");
        }
    }

    /**
     * Records an APP_INITIAL_SETUP leg instead of START and skips the FIND_V2 cold-start handling,
     * but still clears the tracker for the code first.
     */
    public static void emitLaunchLatencyStartLegMetric(PageLoadLatencyCode latencyCode) {
        LatencyTracker.INSTANCE.clearLatencyTracker(latencyCode);
        LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.APP_INITIAL_SETUP, latencyCode));
    }
}
