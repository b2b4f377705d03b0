/*
 * Turns a TriggerExternalActionMethod into one UI action. It parses the method's name into an
 * ExternalAction, then either navigates through the library navigation provider or starts playback
 * through the playback provider, using ids read from the method's context map. Both providers are
 * fetched once from the bootstrap providers at construction. The same context also yields a
 * content-info list, which every provider call receives.
 */
package com.amazon.music.curate.skyfire.views;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.PlayMode;
import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.SyncInterface.v1_0.EntityIdType;

import androidx.fragment.app.FragmentActivity;

import com.amazon.music.curate.provider.LibraryNavigationProvider;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 Handles external actions by navigating to library pages or starting playback.
 */

public final class ExternalActionBinder {

    private static final String TAG = "ExternalActionBinder";
    private static final Logger logger = LoggerFactory
            .getLogger(ExternalActionBinder.class.getSimpleName());

    /**
     * The host activity; it is passed into every playback call.
     */
    private final FragmentActivity activity;
    private final PlaybackProvider playbackProvider;
    private final LibraryNavigationProvider navigationProvider;

    public ExternalActionBinder(final FragmentActivity activity,
                                final CurateBootstrapProviders curateBootstrapProviders) {
        this.activity = activity;
        // Either provider may be null here; only the navigation provider is checked, once per
        // action.
        navigationProvider = curateBootstrapProviders.getLibraryNavigationProvider();
        playbackProvider = curateBootstrapProviders.getPlaybackProvider();
    }

    /**
     * The action name must exactly match an ExternalAction constant: unknown or null names are
     * logged as unsupported, and default sees constants with no case of their own. A null navigation
     * provider stops every action, playback included; the playback provider is not checked.
     */
    public void handleExternalAction(final TriggerExternalActionMethod method) {
        // Computed before the null check and never null: a missing or incomplete context gives an
        // empty list.
        final List<Map<String, String>> contentInfo = getContentInfo(method.context());
        final String actionName = method.name();
        if (navigationProvider == null) {
            logger.error("{} was null. Stopping external action handling",
                         LibraryNavigationProvider.class.getSimpleName());
            return;
        }
        // Case-sensitive match: "go_library_songs" is unsupported rather than matching GO_LIBRARY_SONGS.
        final ExternalAction action;
        try {
            action = ExternalAction.valueOf(actionName);
        } catch (IllegalArgumentException | NullPointerException e) {
            logger.error("not supported action {}", actionName);
            return;
        }
        switch (action) {
            case GO_LIBRARY_PLAYLISTS:
            case GO_LIBRARY_PLAYLISTS_SEE_MORE:
            case CREATE_NEW_PLAYLIST:
            case GO_LIBRARY_SONGS:
            case GO_LIBRARY_ARTISTS:
            case GO_LIBRARY_ALBUMS:
            case GO_LIBRARY_PODCASTS:
            case GO_LIBRARY_PURCHASED:
            case GO_LIBRARY_DOWNLOADED:
            case SHOW_RECENTLY_PLAYED:
            case SHOW_RECENTLY_ADDED:
            case SHOW_RECENTLY_DOWNLOADED:
            case SHOW_IMPORT_PLAYLISTS:
            case GO_BROWSE_HOME:
                // Navigation actions pass the raw action name string instead of the enum, and read
                // no ids from the context.
                navigationProvider.onNavigationButtonClicked(actionName, contentInfo);
                break;
            case SHOW_CATALOG_PLAYLIST: {
                final Map<String, String> context = method.context();
                // Catalog playlists are looked up by ASIN only.
                if (context != null && !context.isEmpty()) {
                    // With no ASIN key, null is passed as the asin; an empty or null context skips
                    // the call entirely.
                    final String asin = context.get(EntityIdType.ASIN.name());
                    navigationProvider.showCatalogPlaylist(asin, contentInfo);
                }
                break;
            }
            case SHOW_LIBRARY_PLAYLIST: {
                final Map<String, String> context = method.context();
                if (context != null && !context.isEmpty()) {
                    // OBJECT_ID is preferred over ASIN. For example, {OBJECT_ID: "p1", ASIN: "a1"}
                    // gives "p1", only {ASIN: "a1"} gives "a1", and neither gives null.
                    final String playlistId = context.get(EntityIdType.OBJECT_ID.name()) == null
                            ? context.get(EntityIdType.ASIN.name())
                            : context.get(EntityIdType.OBJECT_ID.name());
                    navigationProvider.showLibraryPlaylist(playlistId, contentInfo);
                }
                break;
            }
            // Ids are tried in order ASIN, STATION_KEY, STATION_SEED_ID, OBJECT_ID. The first
            // non-blank one (not null, empty or whitespace only) is played and breaks out of the
            // switch. If all are blank, nothing plays and nothing is logged.
            case PLAY_STATION: {
                final Map<String, String> context = method.context();
                if (context != null && !context.isEmpty()) {
                    final String asin = context.get(EntityIdType.ASIN.name());
                    if (StringUtils.isNotBlank(asin)) {
                        playbackProvider.playSFA(activity, asin, PlaybackPageType.SFA, contentInfo);
                        logger.debug("Playing SFA {}", asin);
                        break;
                    }

                    final String stationKey = context.get(EntityIdType.STATION_KEY.name());
                    if (StringUtils.isNotBlank(stationKey)) {
                        // A station key equal to this constant, ignoring case, selects the
                        // MY_SOUNDTRACK page type; any other key uses the recently-played page
                        // type.
                        final PlaybackPageType playbackPageType = "A1ESXGJW9GSMCX".equalsIgnoreCase(
                                stationKey) ? PlaybackPageType.MY_SOUNDTRACK
                                : PlaybackPageType.MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED;
                        // The id type's enum name is passed alongside the value, so the same
                        // provider method serves both station keys and seed ids.
                        playbackProvider.playStation(activity, EntityIdType.STATION_KEY.name(), stationKey,
                                                     playbackPageType, contentInfo);
                        logger.debug("Playing station, station key = {}", stationKey);
                        break;
                    }

                    final String stationSeedId = context.get(EntityIdType.STATION_SEED_ID.name());
                    if (StringUtils.isNotBlank(stationSeedId)) {
                        playbackProvider.playStation(activity, EntityIdType.STATION_SEED_ID.name(), stationSeedId,
                                                     PlaybackPageType.MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED,
                                                     contentInfo);
                        logger.debug("Playing station, station SeedId = {}", stationSeedId);
                        break;
                    }

                    final String objectId = context.get(EntityIdType.OBJECT_ID.name());
                    if (StringUtils.isNotBlank(objectId)) {
                        // An OBJECT_ID is also played through playSFA, but with the
                        // PLAYLIST_DETAIL page type instead of the SFA type used for an ASIN.
                        playbackProvider.playSFA(activity, objectId, PlaybackPageType.PLAYLIST_DETAIL, contentInfo);
                        logger.debug("Playing SFA {}", objectId);
                        break;
                    }
                }
                break;
            }
            case PLAY_PLAYLIST: {
                final Map<String, String> context = method.context();
                if (context != null && !context.isEmpty()) {
                    final String objectId = context.get(EntityIdType.OBJECT_ID.name());
                    final String playlistAsin = context.get(EntityIdType.ASIN.name());

                    // OBJECT_ID wins over ASIN: when both are present, only the user-playlist call
                    // is made and the ASIN is ignored.
                    if (StringUtils.isNotBlank(objectId)) {
                        playbackProvider
                                .playUserPlaylist(activity, objectId, false,
                                                  PlaybackPageType.MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED,
                                                  contentInfo);
                        break;
                    }

                    if (StringUtils.isNotBlank(playlistAsin)) {
                        // Read under the key held in PlayMode.PLAY_MODE. A missing mode is null,
                        // so it counts as not on demand and falls to playCatalogPlaylist.
                        final String playMode = context.get(PlayMode.PLAY_MODE);
                        // Compared ignoring case, so "on_demand" or "On_Demand_Limited" also
                        // select on-demand playback.
                        final boolean isOnDemand = PlayMode.ON_DEMAND.name().equalsIgnoreCase(playMode) ||
                                PlayMode.ON_DEMAND_LIMITED.name().equalsIgnoreCase(playMode);
                        if (isOnDemand) {
                            playbackProvider
                                    .playPlaylistOnDemand(activity, playlistAsin,
                                                          PlaybackPageType.MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED,
                                                          contentInfo);
                            logger.debug("Playing playlist on demand, playlistAsin = {}", playlistAsin);
                        } else {
                            playbackProvider.playCatalogPlaylist(activity, playlistAsin, false,
                                                                 PlaybackPageType.MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED,
                                                                 contentInfo);
                            logger.debug("Shuffling playlist, playlistAsin = {}", playlistAsin);
                        }
                    }
                }
                break;
            }
            case PLAY_ARTIST: {
                final Map<String, String> context = method.context();
                if (context != null && !context.isEmpty()) {
                    final String artistAsin = context.get(EntityIdType.ASIN.name());
                    if (StringUtils.isNotBlank(artistAsin)) {
                        // Artist and album playback read only the ASIN; a blank ASIN means nothing
                        // plays and nothing is logged.
                        playbackProvider.playArtist(activity, artistAsin, false,
                                                    PlaybackPageType.MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED,
                                                    contentInfo);
                    }
                }
                break;
            }
            case PLAY_ALBUM: {
                final Map<String, String> context = method.context();
                if (context != null && !context.isEmpty()) {
                    final String albumAsin = context.get(EntityIdType.ASIN.name());
                    if (StringUtils.isNotBlank(albumAsin)) {
                        playbackProvider.playAlbum(activity, albumAsin, false,
                                                   PlaybackPageType.MY_LIBRARY_FRONT_PAGE_RECENTLY_PLAYED,
                                                   contentInfo);
                    }
                }
                break;
            }
            default:
                // Reached by ExternalAction constants that have no case above; unknown strings
                // were already rejected by valueOf.
                logger.error("not supported action {}", actionName);
                break;
        }
    }

    /**
     * Yields a list of at most one map, and copies only contentSrc and contentInfoInstId into it.
     * Both keys must be non-null, though empty strings are accepted. For example, {contentSrc:
     * "x"} alone gives an empty list, while both keys give one two-entry map. A null or empty
     * context also gives an empty list.
     */
    private List<Map<String, String>> getContentInfo(Map<String, String> actionContextMap) {

        String contentSrc = null;
        String contentInfoInstId = null;

        if (actionContextMap != null && !actionContextMap.isEmpty()) {
            contentSrc = actionContextMap.get("contentSrc");
            contentInfoInstId = actionContextMap.get("contentInfoInstId");
        }

        List<Map<String, String>> contentInfo = new ArrayList<Map<String, String>>();
        if (contentSrc != null && contentInfoInstId != null) {
            Map<String, String> contentInfoMap = new HashMap<String, String>();
            contentInfoMap.put("contentSrc", contentSrc);
            contentInfoMap.put("contentInfoInstId", contentInfoInstId);
            contentInfo.add(contentInfoMap);
        }
        return contentInfo;
    }
}
