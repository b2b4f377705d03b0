/*
 * Starts playback when an entry in Recents is tapped. startRecentlyPlayed is the entry point from
 * the UI. It compares the entry's content URI with the current NowPlaying URI, then either
 * restores saved playback state or hands the entry to the remote path, and finally opens the
 * NowPlaying screen. getRemoteEntityType sorts an entry into a RecentRemoteEntityType.
 * handleRemoteRecentPlayback and its Nightwing variant switch on that value to choose a starter:
 * track-loading tasks for prime albums and playlists, station or station-from-anything playback, a
 * RecentsPlaybackTask for library collections, prime artist handling, or an all-songs start. Every
 * method is static and no state is shared between calls.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPlaybackComponent;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.harley.PlaybackPersistenceManager;
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.store.dialog.NoConnectionDialog;
import com.amazon.mp3.task.GetPrimePlaylistTracksTask;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.station.StationItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains logic for starting playback after tapping on an item in Recents.
 */
public class RecentsPlaybackHelper {

    private static final String TAG = RecentsPlaybackHelper.class.getSimpleName();

    /**
     * Convenience overload that always asks for the full-screen player.
     */
    public static void handleRemoteRecentPlayback(final Context context, final RecentlyPlayedItem item) {
        handleRemoteRecentPlayback(context, item, true);
    }

    /**
     * The isFullScreen flag reaches the album, playlist, plain station, library and all-songs
     * starters. PRIME_ARTIST always uses PLAYBACK_FULLSCREEN, and station-from-anything playback
     * passes its own fixed arguments, so the flag has no effect in those two cases.
     */
    public static void handleRemoteRecentPlayback(final Context context, final RecentlyPlayedItem item, final boolean isFullScreen) {
        final RecentRemoteEntityType type = getRemoteEntityType(item);

        switch(type) {
            case PRIME_ALBUM :
                startAlbumPlayback(context, item.getCollectionAsin(), item.getTrackAsin(), isFullScreen);
                break;
            case PRIME_PLAYLIST :
                startPlaylistPlayback(context, item.getCollectionAsin(), item.getTrackAsin(), isFullScreen);
                break;
            case STATION :
                // Station-from-anything URIs are started by their seed id through
                // StationUtils.startSFA. Any other station goes through startStationPlayback,
                // which rebuilds a station from the recent entry.
                if (MediaProvider.Station.isStationFromAnything(item.getContentUri())) {
                    StationUtils.startSFA(context, MediaProvider.Station.getStationFromAnythingSeedId(item.getContentUri()), "STATION_SEED_ID", true, false, PlaybackPageType.RECENTLY_PLAYED, null, ControlSource.APP_UI, false);
                } else {
                    startStationPlayback(context, item, isFullScreen);
                }
                break;
            case PLAYLIST :
            case LIBRARY_ALBUM:
            case LIBRARY_ARTIST:
            case SMART_PLAYLIST:
                // Library playlists, albums, artists and smart playlists need a background lookup
                // to find the starting track position. They therefore go through
                // RecentsPlaybackTask instead of starting here.
                RecentsPlaybackTask.createPlaybackTask(context, item, isFullScreen).execute();
                break;
            case PRIME_ARTIST:
                // PrimeArtistPlaybackHandler needs a FragmentActivity. With any other Context this
                // case does nothing and shows no message.
                if (context instanceof FragmentActivity) {
                    final PrimeArtist artist = item.convertToPrimeArtist();

                    final PrimeArtistPlaybackHandler playbackHandler = new PrimeArtistPlaybackHandler((FragmentActivity) context);
                    playbackHandler.startPlayback(artist, PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN);
                }
                break;
            case ALL_SONGS:
                startAllSongsPlayback(context, item, isFullScreen);
                break;
            // NONE covers a null item type and any type getRemoteEntityType cannot map, such as a
            // smart playlist without a track LUID. In that case the user sees the generic error
            // toast.
            case NONE:
                Log.error(TAG, "Failed to initiate playback for " + item);
                BauhausToastUtils.showTextToast(context, R.string.dmusic_recent_playback_error, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * For the Nightwing experience. Starts playback for remote items.
     * {@link RecentsPlaybackHelper#handleRemoteRecentPlayback(Context, RecentlyPlayedItem, boolean)}
     * @param isFullScreen If the caller is requesting it to launch the full screen player.
     */
    public static void handleRemoteRecentPlaybackForNightwing(final Context context, final RecentlyPlayedItem item, final boolean isFullScreen) {
        // Unlike handleRemoteRecentPlayback, prime albums and prime artists both start through
        // startSFA, with the collection ASIN typed as ASIN. Library types, ALL_SONGS and NONE fall
        // to default and do nothing, with no error toast.
        final RecentRemoteEntityType type = getRemoteEntityType(item);
        switch(type) {
            case PRIME_ALBUM:
            case PRIME_ARTIST:
                StationUtils.startSFA(context, item.getCollectionAsin(), PlayableEntityIdentifierType.ASIN.toString(), PlaybackPageType.SFA, ControlSource.APP_UI);
                break;
            case PRIME_PLAYLIST:
                // A playlist that is both free and free on-demand playable plays as a cloud
                // station under the GOLDEN_PLAYLIST page type. Any other prime playlist goes
                // through startSFA.
                if (item.getCatalogStatusTiers().isFree()
                    && item.getCatalogStatusTiers().isFreeOnDemandPlayable()) {
                    // At this point, we know this user is free to play this track
                    FreeTierPlaybackUtil.playCloudStation(context,
                            new PlayableEntityIdentifier(item.getCollectionAsin(), PlayableEntityIdentifierType.ASIN),
                            true, true, false,
                            PlaybackPageType.GOLDEN_PLAYLIST);
                } else {
                    final String collectionType = PlayableEntityIdentifierType.ASIN.toString();
                    StationUtils.startSFA(context, item.getCollectionAsin(), collectionType, PlaybackPageType.SFA, ControlSource.APP_UI);
                }
                break;
            case STATION:
                // The identifier and identifier type come from the StationItem built from the
                // recent entry, not from the content URI.
                StationItem stationItem = StationStorageUtil.fromRemoteRecent(item);
                StationUtils.startSFA(context, stationItem.getIdentifier(), stationItem.getIdentifierType(), PlaybackPageType.SFA, ControlSource.APP_UI);
                break;
            default:
                break;
        }
    }

    /**
     * The recent entry is converted to a StationItem, then to a prime station, before
     * StationUtils.playStation is called. Playback is tagged RECENTLY_PLAYED.
     */
    private static void startStationPlayback(final Context context, RecentlyPlayedItem recentlyPlayedItem, final boolean isFullScreen) {
        StationItem stationItem = StationStorageUtil.fromRemoteRecent(recentlyPlayedItem);
        StationUtils.playStation(context, PrimeItemsTransformationUtil.toPrimeStation(stationItem), true, isFullScreen, PlaybackPageType.RECENTLY_PLAYED, null);
    }

    private static void startAlbumPlayback(final Context context, final String albumAsin, final String trackAsin, final boolean isFullScreen) {

        final PrimeCollectionTask.Task task;
        if (isFullScreen) {
            task = PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN;
        } else {
            task = PrimeCollectionTask.Task.PLAYBACK;
        }

        PrimeCollectionTask getAlbumTracksTask;

        // With a non-blank track ASIN, the task is built with that track so playback can begin
        // there. A null or blank ASIN uses the overload that takes no track.
        if (!StringUtil.isNullOrWhiteSpaces(trackAsin)) {
            getAlbumTracksTask = PrimeCollectionTask.createPlaybackTask(context, albumAsin, trackAsin, PlaybackPageType.RECENTLY_PLAYED, task, new QueryAlbumByAsin(context), null);
        } else {
            getAlbumTracksTask = PrimeCollectionTask.createPlaybackTask(context, albumAsin, PlaybackPageType.RECENTLY_PLAYED, new QueryAlbumByAsin(context), task);
        }

        getAlbumTracksTask.execute();
    }

    private static void startAllSongsPlayback(final Context context, final RecentlyPlayedItem recentlyPlayedItem, final boolean isFullScreen) {
        // Playback starts at position 0 of the entry's content URI. The same URI is passed both as
        // the tracks URI and as the last argument, and the current time is used as the start time.
        ContextMenuPlaybackComponent.startPlayback(
                context,
                recentlyPlayedItem.getContentUri(),
                0,
                null,
                null,
                PlaybackPageType.RECENTLY_PLAYED,
                Clock.now(),
                isFullScreen, false,
                recentlyPlayedItem.getContentUri());
    }

    private static void startPlaylistPlayback(final Context context, final String playlistAsin, final String trackAsin, final boolean isFullScreen) {
        final GetPrimePlaylistTracksTask.Task task;
        if (isFullScreen) {
            task = GetPrimePlaylistTracksTask.Task.PLAYBACK_FULLSCREEN;
        } else {
            task = GetPrimePlaylistTracksTask.Task.PLAYBACK;
        }

        final GetPrimePlaylistTracksTask getPlaylistTracksTask;
        // Unlike the album path, the track ASIN is passed through as it is, even when it is null
        // or blank.
        getPlaylistTracksTask = GetPrimePlaylistTracksTask.createPlaybackTask(context, playlistAsin, trackAsin, PlaybackPageType.RECENTLY_PLAYED, task);
        getPlaylistTracksTask.execute();
    }

    /**
     * Loads and starts the playback of recently played collection.
     * @param recentlyPlayedItem the model for the recently played collection.
     * @param activity current activity context
     */
    public static void startRecentlyPlayed(
        RecentlyPlayedItem recentlyPlayedItem, FragmentActivity activity, RecentStationsUpgradeHandler recentStationsUpgradeHandler
    ) {
        // The only checked exception handled is the JSONException thrown while parsing the track
        // provider state. It ends with the same error toast as the null-URI case.
        try {
            // get currently NowPlaying Uri
            Uri nowPlayingUri = MediaItemHelper.getCurrentUri();
            Uri contentUri = recentlyPlayedItem.getContentUri();
            if (contentUri == null) {
                Log.error(TAG, "Failed to initiate playback because contentUri is null for " + recentlyPlayedItem);
                BauhausToastUtils.showTextToast(activity, R.string.dmusic_recent_playback_error, Toast.LENGTH_SHORT);
                return;
            }
            // appendPath adds one segment, so a content URI ending in /x gives a tracks URI ending
            // in /x/tracks. If either form equals the NowPlaying URI, the entry counts as already
            // playing and only the NowPlaying screen is shown. The exception is prime browse track
            // collections, which are always restarted.
            Uri tracksUri = contentUri.buildUpon().appendPath("tracks").build();
            // The intent is built first because both the legacy-station upgrade and the final
            // screen launch use it.
            Intent intent = LibraryActivityFactory.getIntentForContentUri(activity, MediaProvider.NowPlaying.CONTENT_URI);
            // if target is already in NowPlaying then just show it
            if ((!contentUri.equals(nowPlayingUri) && !tracksUri.equals(nowPlayingUri))
                    || MediaProvider.PrimeBrowseTracksCollection.isCollection(tracksUri)) {
                // Start the new remote playback or restore local Recents playback
                String trackProviderState = recentlyPlayedItem.getTrackProviderState();

                // Stations need an internet connection. Without one, a NoConnectionDialog is shown
                // and no playback or screen change happens.
                if (MediaProvider.Station.isStation(contentUri)) {
                    if (!ConnectivityUtil.hasAnyInternetConnection()) {
                        NoConnectionDialog
                            .newInstance(false)
                            .show(activity.getSupportFragmentManager(), "NoConnectionDialog");
                        return;
                    }

                    // Legacy stations are upgraded before playback starts
                    if (MediaProvider.Station.isLegacyStation(contentUri)) {
                        String seedId = MediaProvider.Station.getLegacySeedId(contentUri);
                        // The upgrade handler receives the intent and takes over from here, so
                        // this method returns at once.
                        recentStationsUpgradeHandler.doStationsUpgrade(intent, seedId, trackProviderState, recentlyPlayedItem);
                        return;
                    } else if (MediaProvider.Station.isStationFromAnything(contentUri)) {
                        String seedId = MediaProvider.Station.getStationFromAnythingSeedId(contentUri);
                        StationUtils.startSFA(activity, seedId, "STATION_SEED_ID", PlaybackPageType.RECENTLY_PLAYED, ControlSource.APP_UI);
                        return;
                    }
                }
                // URIs that DefaultUriMatcher maps to code 36 are restored through
                // restoreAlexaRecents without reading the track provider state.
                if (DefaultUriMatcher.match(contentUri) == 36) {
                    PlaybackPersistenceManager.getInstance().restoreAlexaRecents(contentUri, ControlSource.APP_UI);
                } else {
                    // if trackProviderState unknown, handle as remote entity
                    if (StringUtil.isNullOrWhiteSpaces(trackProviderState)) {
                        // This returns before the NowPlaying launch below. The remote path starts
                        // its own playback, using the overload that asks for full screen.
                        handleRemoteRecentPlayback(activity, recentlyPlayedItem);
                        return;
                    }
                    // Any state string that is not valid JSON throws here and ends in the catch
                    // block's error toast.
                    JSONObject jsonObject = new JSONObject(trackProviderState);
                    PlaybackPersistenceManager.getInstance().restoreFromRecents(jsonObject, ControlSource.APP_UI);
                }
            }

            // Start NowPlaying activity
            activity.startActivity(intent);
            // This also runs when the entry was already playing, so tapping the current entry only
            // reopens NowPlaying with the slide-up animation.
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
        } catch (JSONException e) {
            Log.error(TAG, "Failed to initiate playback for " + recentlyPlayedItem, e);
            BauhausToastUtils.showTextToast(activity, R.string.dmusic_recent_playback_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The item must be non-null, and a null item type gives NONE. The order of checks matters: an
     * ALBUM with a non-blank track LUID becomes LIBRARY_ALBUM, and any other ALBUM becomes
     * PRIME_ALBUM. A SMART_PLAYLIST also needs a non-blank LUID, or it falls through to NONE.
     */
    public static RecentRemoteEntityType getRemoteEntityType(final RecentlyPlayedItem item) {

        RecentlyPlayedItem.Type itemType = item.getItemType();
        item.getTrackAsin();
        String trackLuid = item.getTrackLuid();
        if (itemType == null) {
            return RecentRemoteEntityType.NONE;
        }

        // an album with a track LUID is a library album, otherwise a prime album
        if (itemType.equals(RecentlyPlayedItem.Type.ALBUM) && !StringUtil.isNullOrWhiteSpaces(trackLuid)) {
            return RecentRemoteEntityType.LIBRARY_ALBUM;
        } else if (itemType.equals(RecentlyPlayedItem.Type.ALBUM)) {
            return RecentRemoteEntityType.PRIME_ALBUM;
        } else if (itemType.equals(RecentlyPlayedItem.Type.PRIME_PLAYLIST)) {
            return RecentRemoteEntityType.PRIME_PLAYLIST;
        } else if (itemType.equals(RecentlyPlayedItem.Type.STATION)) {
            return RecentRemoteEntityType.STATION;
        } else if (itemType.equals(RecentlyPlayedItem.Type.ARTIST)) {
            return RecentRemoteEntityType.LIBRARY_ARTIST;
        } else if (itemType.equals(RecentlyPlayedItem.Type.PRIME_ARTIST)) {
            return RecentRemoteEntityType.PRIME_ARTIST;
        } else  if (itemType.equals(RecentlyPlayedItem.Type.PLAYLIST)) {
            return RecentRemoteEntityType.PLAYLIST;
        } else if (RecentlyPlayedItem.Type.ALL_SONGS.equals(itemType)) {
            return RecentRemoteEntityType.ALL_SONGS;
        } else if (RecentlyPlayedItem.Type.SMART_PLAYLIST.equals(itemType) && !StringUtil.isNullOrWhiteSpaces(trackLuid)) {
            return RecentRemoteEntityType.SMART_PLAYLIST;
        }
        return RecentRemoteEntityType.NONE;
    }

    /**
     * Result of getRemoteEntityType. NONE marks entries that have no playback route.
     */
    public enum RecentRemoteEntityType {
        PRIME_ALBUM,
        PRIME_PLAYLIST,
        STATION,
        PLAYLIST,
        LIBRARY_ALBUM,
        PRIME_ARTIST,
        LIBRARY_ARTIST,
        ALL_SONGS,
        SMART_PLAYLIST,
        NONE
    }

}
