/*
 * Keeps the history of recently played collections and tracks. When playback moves on,
 * saveCurrentlyPlayingCollection turns the controller's current item into a MusicTrack and stores
 * it as a recent track. It then sends the content URI through a chain of type tests to one add
 * helper, which looks up the collection's title and ids and inserts a RecentlyPlayedItem row
 * through RecentlyPlayedDatabase. The full read runs the other way: it prunes, reads rows newest
 * first, drops items whose library content is gone, and fills in catalog status, ownership,
 * unavailable reasons and artwork. Recent tracks are read through a content provider query and get
 * unavailable reasons the same way. One instance is shared through getInstance, and the static
 * Cirrus handle it opens is used for content-encoding updates.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.auto.storage.PresetEntityType;
import com.amazon.mp3.auto.storage.PresetIdentifier;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RecentActivityEventsUtil;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.TrackDataUtil;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.harley.PlaybackPersistenceManager;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.PlaybackServiceUtil;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.station.StationItem;
import com.amazon.music.subscription.BrowseMode;
import com.amazon.music.views.library.metadata.RecentsMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles recently played items.
 */
public class RecentlyPlayedManager {
    private static final String TAG = "RecentlyPlayedManager";

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static RecentlyPlayedManager sInstance;
    /**
     * Static handle to the writable CirrusDatabase, assigned in the constructor.
     * bulkUpdateRecentTracksContentEncoding hands it to TrackDataUtil, so it is only set once an
     * instance exists.
     */
    private static SQLiteDatabase mCirrusDatabase;

    /**
     * Store for recent collection rows, recent track rows and Alexa recent rows. Inserts, pruning,
     * clearing and the full replace in setItems all go through it.
     */
    private RecentlyPlayedDatabase mDatabase;
    /**
     * Application context, used for content resolver queries, string resources and helper lookups.
     */
    private final Context mContext;

    /**
     * Create a new RecentlyPlayedManager
     *
     * @param context  in which to create the database
     */
    private RecentlyPlayedManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity passed in by the caller.
        mContext = context.getApplicationContext();
        mDatabase = RecentlyPlayedDatabase.getInstance(context);
        // Overwrites the static handle; the constructor runs at most once, so this assignment
        // happens once.
        mCirrusDatabase = CirrusDatabase.getWritableDatabase(context);
    }

    /**
     * Gets the singleton instance of the manager
     */
    public static synchronized RecentlyPlayedManager getInstance(Context context) {
        // Lazy creation under the class lock. The context given on the first call decides both
        // databases, and contexts passed on later calls are ignored.
        if (sInstance == null) {
            sInstance = new RecentlyPlayedManager(context);
        }
        return sInstance;
    }

    // Returns the provider object of a recent activity entry
    public static JSONObject getProviderInfo(JSONObject recentActivityEntry) throws JSONException {
        // org.json's getJSONObject throws JSONException when the key is absent or does not hold an
        // object, so callers must handle a missing provider entry.
        return recentActivityEntry.getJSONObject("provider");
    }

    /**
     * Empties the three record sets held by the recents database: collection rows, Alexa rows and
     * recent track rows.
     */
    public void clearAll() {
        mDatabase.clear();
        mDatabase.clearAlexaRecentlyPlayed();
        mDatabase.clearRecentTracks();
    }

    /**
     * Records the collection that is playing now. It writes nothing in these cases: there is no
     * current URI; a station's collection state could not be saved; the state can't be turned into
     * JSON; or the controller has no current item. An unrecognized URI type ends in the
     * IllegalArgumentException thrown by the private add.
     */
    public void saveCurrentlyPlayingCollection(final Uri previousContentUri) throws IllegalArgumentException {
        final PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.NONE);
        Uri contentUri = MediaItemHelper.getCurrentUri();
        if (contentUri != null) {
            // Shuffle is read from the live controller, even when the casting branch below records
            // the previous URI instead of the current one.
            boolean shuffleOn = controller.isShuffled();

            final JSONObject state = new JSONObject();
            String jsonState = null;
            // While casting, the casting URI itself is not recorded; the caller's previous URI is
            // recorded instead. jsonState stays null in that case, so the row carries no provider
            // state.
            if (MediaProvider.Casting.isCastingCollection(contentUri) && previousContentUri != null) {
                Log.debug(TAG, "Resetting the contentUri in case of casting to " + previousContentUri);
                contentUri = previousContentUri;
            } else {
                try {
                    // Fills state with the player's collection state; the returned flag tells
                    // whether anything was saved.
                    boolean saved = PlaybackPersistenceManager.getInstance().saveCollectionState(state);

                    // Non-station URIs are recorded whether or not saving succeeded.
                    if (saved || !MediaProvider.Station.isStationFromAnything(contentUri)) {
                        // Stations are only recorded when their collection state could be saved
                        jsonState = state.toString();
                    } else {
                        return;
                    }
                } catch (JSONException ex) {
                    Log.error(TAG, "Failed to convert the current playback state into json " + ex);
                    return;
                }
            }

            // Without a current item nothing is written at all, not even the recent track.
            final MediaItem currentItem = controller.getCurrentMediaItem();
            if (currentItem != null) {
                final MusicTrack track = translate(currentItem);
                Log.debug(TAG, "Persisting item = " + contentUri + " in recents database");

                MediaCollectionInfo sourceCollection = controller.getMediaCollectionInfo();
                // The controller's collection info takes priority; the item's source collection is
                // used only when the controller has none.
                final MediaCollectionInfo collection = sourceCollection != null ? sourceCollection
                        : currentItem.getSourceMediaCollectionInfo();
                final MediaAccessInfo mediaAccessInfo = collection != null ? collection.getMediaAccessInfo() : null;

                // Catalog tiers come from the collection's access info. When there is no
                // collection or it has no access info, CatalogStatusTiers.fallbackValues() is
                // used. The collection object is passed on because stations read their name and
                // artwork from it.
                add(contentUri, shuffleOn, jsonState, track,
                        mediaAccessInfo != null ? CatalogStatusTiers.CREATOR.from(mediaAccessInfo) : CatalogStatusTiers.fallbackValues(), collection);
            }
        }
    }

    /**
     * Builds a MusicTrack from the player's MediaItem: title, album and artist names, ASIN and
     * LUID, explicit flag, album and artist ASINs, a source string, catalog tiers, content
     * encodings and asset type.
     */
    private MusicTrack translate(final MediaItem mediaItem) {
        final MusicTrack musicTrack = new MusicTrack();
        musicTrack.setTitle(mediaItem.getName());
        musicTrack.setAlbumName(mediaItem.getAlbumName());
        musicTrack.setArtistName(mediaItem.getArtistName());

        final String trackAsin;
        // Each id type is looked up separately and is null when the item lacks it. The OWNED id
        // only feeds the source choice below and is not stored on the track.
        if (mediaItem.getMediaItemId(MediaItemId.Type.ASIN) != null) {
            trackAsin = mediaItem.getMediaItemId(MediaItemId.Type.ASIN).getId();
        } else {
            trackAsin = null;
        }
        final String trackLuid = mediaItem.getMediaItemId(MediaItemId.Type.LUID) != null ?
                mediaItem.getMediaItemId(MediaItemId.Type.LUID).getId() : null;
        final String trackOwnedId = mediaItem.getMediaItemId(MediaItemId.Type.OWNED) != null ?
                mediaItem.getMediaItemId(MediaItemId.Type.OWNED).getId() : null;

        musicTrack.setAsin(trackAsin);
        musicTrack.setLuid(trackLuid);
        musicTrack.setIsExplicit(mediaItem.getMediaAccessInfo().isExplicit());

        MediaCollectionInfo albumCollectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, MediaCollectionId.Type.ASIN);
        MediaCollectionInfo artistCollectionInfo = mediaItem.getMediaCollectionInfo(MediaCollectionType.ARTIST, MediaCollectionId.Type.ASIN);
        final String albumAsin = getMediaCollectionId(albumCollectionInfo);
        final String artistAsin = getMediaCollectionId(artistCollectionInfo);
        musicTrack.setAlbumAsin(albumAsin);
        musicTrack.setArtistAsin(artistAsin);

        // Example: an item whose ASIN and OWNED id are both null or whitespace gets source
        // "cirrus-local"; having either one makes it "cirrus". toRecentTrack carries this source
        // string into the RecentTrack it builds.
        if (StringUtil.isNullOrWhiteSpaces(trackAsin) && StringUtil.isNullOrWhiteSpaces(trackOwnedId)) {
            musicTrack.setSource("cirrus-local");
        } else {
            musicTrack.setSource("cirrus");
        }

        final MediaAccessInfo mediaAccessInfo = mediaItem.getMediaAccessInfo();
        // When access info is missing, the tiers fall back to CatalogStatusTiers.fallbackValues()
        // rather than being left null.
        musicTrack.setCatalogStatusTiers(mediaAccessInfo != null ? CatalogStatusTiers.CREATOR.from(mediaAccessInfo) : CatalogStatusTiers.fallbackValues());

        musicTrack.setContentEncodings(mediaItem.getContentEncodings());
        // The asset type is VIDEO when MediaItemExtensions.isVideo says so, and AUDIO otherwise.
        musicTrack.setAssetType(MediaItemExtensions.isVideo(mediaItem) ? PrimePlaylistTracksTable.AssetType.VIDEO : PrimePlaylistTracksTable.AssetType.AUDIO);
        return musicTrack;
    }

    /**
     * Returns the id string from the collection's id, or null when there is no collection info,
     * for example when the item has no album or artist ASIN collection.
     */
    private String getMediaCollectionId(final MediaCollectionInfo modelMediaCollectionInfo) {
        return modelMediaCollectionInfo != null ? modelMediaCollectionInfo.getId().getId() : null;
    }

    // Returns preset identifiers of the most recently played collections
    public List<PresetIdentifier> queryRecentItems(Integer maxItemCount) {
        // Builds preset identifiers for album, prime playlist, station and UDO playlist rows,
        // newest first; rows of other URI types are skipped. Albums and prime playlists are keyed
        // by collection ASIN, stations by collection id, and UDO playlists by the LUID looked up
        // from the collection id.
        List<PresetIdentifier> recentItems = new ArrayList<>();

        // The table is pruned with a limit of 50 before reading, so this read only sees the rows
        // that prune leaves.
        mDatabase.prune(50);

        Cursor cursor = mDatabase.queryByLastPlayedTimeDesc();
        if (cursor != null) {
            try {
                // Rows arrive newest first, so the cap keeps the most recent matches. Example:
                // with maxItemCount 3 and ten matching rows, the first 3 are returned. Skipped
                // rows don't count toward the cap, and null means there is no cap.
                while (cursor.moveToNext()) {
                    // Stop once the limit is reached
                    if (maxItemCount != null && recentItems.size() >= maxItemCount) {
                        break;
                    }
                    Uri contentUri = Uri.parse(getString(cursor, "content_uri"));
                    final String primaryId = getString(cursor, "collection_id");
                    String asin = getString(cursor, "collection_asin");
                    // Each branch picks the id its preset needs: the ASIN for albums and prime
                    // playlists, and the stored collection id for stations.
                    if (MediaProvider.Albums.isAlbum(contentUri)) {
                        recentItems.add(new PresetIdentifier(asin, PresetEntityType.Album));
                    } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri)) {
                        recentItems.add(new PresetIdentifier(asin, PresetEntityType.Playlist));
                    } else if (MediaProvider.Station.isStation(contentUri)) {
                        recentItems.add(new PresetIdentifier(primaryId, PresetEntityType.Station));
                    } else if (MediaProvider.UdoPlaylists.isUdoPlaylist(contentUri)) {
                        // A user playlist preset needs the playlist's LUID. When the lookup
                        // returns null, the row is logged and skipped without counting toward the
                        // cap.
                        String luid = MediaProvider.UdoPlaylists.getLuid(mContext, primaryId);
                        if (luid == null) {
                            Log.debug(TAG, "Fail to query luid for user playlist with primary id " + primaryId);
                            continue;
                        }
                        recentItems.add(new PresetIdentifier(luid, PresetEntityType.UserPlaylist));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return recentItems;
    }

    /**
     * Full read of recent collections for display. It prunes, reads rows newest first, drops
     * unusable rows and stale items, then fills in catalog status, unavailable reasons and
     * artwork. When removeInvalidItems changed anything, the cleaned list is written back over the
     * table.
     */
    public List<RecentlyPlayedItem> queryRecentItems() {
        List<RecentlyPlayedItem> recentItems = new ArrayList<RecentlyPlayedItem>();

        // Trim the old recently played items.
        mDatabase.prune(50);

        Cursor cursor = mDatabase.queryByLastPlayedTimeDesc();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    RecentlyPlayedItem item = toRecentItem(cursor);
                    // Rows that fail to convert, have no title, or point at video content are left
                    // out of the list. They stay in the table unless the write-back below runs,
                    // and that write-back drops them.
                    if (item == null || item.getTitle() == null || NowPlayingUtil.isVideoContent(item.getContentUri())) {
                        if (item == null) {
                            Log.warning(TAG, "RecentlyPlayedItem is null");
                        } else {
                            Log.warning(TAG, "RecentlyPlayedItem of type " + item.getItemType() + " has a null title");
                        }
                        continue;
                    }
                    recentItems.add(item);
                }
            } finally {
                cursor.close();
            }
        }

        // Staleness is checked first, so the catalog, reason and artwork steps only run on the
        // items that survive.
        boolean removed = removeInvalidItems(recentItems);
        // This must run before setArtworkImageUrls. That method only fills artwork for albums
        // whose ownership this step set to NOT_IN_LIBRARY.
        setPrimeStatus(recentItems);
        setContentUnavailableReasons(recentItems);
        setArtworkImageUrls(recentItems);

        // The write-back stores the items as they now stand, including synced flags and provider
        // states changed during the check and the statuses filled in just above.
        if (removed) {
            setItems(recentItems);
        }

        return recentItems;
    }

    /**
     * Reads recent tracks through the provider's smart playlist tracks URI for source "cirrus" and
     * id 3L, mapping each row with toRecentTrack(Cursor). The provider decides the order and which
     * rows appear.
     */
    public List<RecentTrack> getRecentTracks() {
        List<RecentTrack> tracks = new ArrayList<>();
        Uri uri = MediaProvider.SmartPlaylists.Tracks.getContentUri("cirrus", 3L);
        Cursor cursor = mContext.getContentResolver().query(uri, getProjection(), null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    tracks.add(toRecentTrack(cursor));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }
        // Unavailable reasons are computed after the cursor is closed, from the fields already
        // copied into each track.
        setContentUnavailableReasons(tracks);
        return tracks;
    }

    /**
     * Column list used by the recent tracks query. Every column that toRecentTrack(Cursor) reads
     * with getColumnIndexOrThrow must appear here, or that read throws.
     */
    private String[] getProjection() {
        final String[] columns = {
                "title",
                "artist",
                "ownership_status",
                "prime_status",
                "album_art_id",
                "download_state",
                "is_explicit",
                "content_encoding",
                "artist_asin",
                "album",
                "local_uri",
                "is_remote",
                "last_played_time",
                "recent_album_asin",
                "recent_track_luid",
                "recent_track_asin",
                "album_art_uri",
                "recent_track_source",
                "_uid",
                "catalog_status_tiers"
        };
        // lyrics_state is added only when lyrics are supported; toRecentTrack checks the same
        // capability before reading it.
        if (AmazonApplication.getCapabilities().isLyricsSupported()) {
            ArrayList<String> columnsWithLyricsFlag = new ArrayList<>();
            Collections.addAll(columnsWithLyricsFlag, columns);
            columnsWithLyricsFlag.add("lyrics_state");
            // The list holds one more element than columns, so toArray allocates a new String
            // array instead of filling the one passed in.
            return columnsWithLyricsFlag.toArray(columns);

        } else {
            return columns;
        }
    }

    /**
     * Reads recent station rows in the order the database query returns them. Each row is
     * converted like in the full read, but with no pruning, staleness check or status filling.
     * Rows with no item or no title are skipped.
     */
    public List<RecentlyPlayedItem> queryRecentStations() {
        List<RecentlyPlayedItem> recentStations = new ArrayList<RecentlyPlayedItem>();

        Cursor cursor = mDatabase.queryStationsItemsByLastPlayedTime();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    RecentlyPlayedItem item = toRecentItem(cursor);
                    if (item == null || item.getTitle() == null) {
                        if (item == null) {
                            Log.warning(TAG, "RecentlyPlayedItem is null");
                        } else {
                            Log.warning(TAG, "RecentlyPlayedItem of type " + item.getItemType() + " has a null title");
                        }
                        continue;
                    }
                    recentStations.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        return recentStations;
    }

    /**
     * Writes one collection row, with three flags chosen from its type. ALL_SONGS, ALEXA_RECENTS
     * and CASTING_RECENTS are flagged as recently played. The second flag is true for every type
     * except PLAYLIST. Artist types name their counterpart type for de-duplication.
     */
    public void add(final RecentlyPlayedItem item) {
        final ContentValues values = toContentValues(item);
        final RecentlyPlayedItem.Type type = item.getItemType();
        final boolean isRecentlyPlayed = type == RecentlyPlayedItem.Type.ALL_SONGS
                || type == RecentlyPlayedItem.Type.ALEXA_RECENTS || RecentlyPlayedItem.Type.CASTING_RECENTS == type;

        final boolean isPlaylist = type != RecentlyPlayedItem.Type.PLAYLIST;

        mDatabase.insertRecentlyPlayed(values, isRecentlyPlayed, isPlaylist, getCollectionTypeToBeDeDuped(item));
    }

    /**
     * Passes the count straight to the database's recent-track pruning.
     */
    public void pruneRecentTracks(final int trackCount) {
        mDatabase.pruneRecentTracks(trackCount);
    }

    /**
     * Prime Artist and Artist items are de-duped against each other; returns the collection type of the other one.
     */
    private String getCollectionTypeToBeDeDuped(final RecentlyPlayedItem recentlyPlayedItem) {
        // Compares enum values and returns the counterpart's name() string; every other type
        // passes null.
        if (RecentlyPlayedItem.Type.PRIME_ARTIST.equals(recentlyPlayedItem.getItemType())) {
            return RecentlyPlayedItem.Type.ARTIST.name();
        } else if (RecentlyPlayedItem.Type.ARTIST.equals(recentlyPlayedItem.getItemType())) {
            return RecentlyPlayedItem.Type.PRIME_ARTIST.name();
        }
        return null;
    }

    /**
     * Stores the track, then sends the collection URI to one add helper per collection type, and
     * finally sends a recent-activity event for the URI. Each helper works out the URI and title
     * its own way before the common add builds the RecentlyPlayedItem.
     */
    private void add(Uri contentUri, boolean shuffleOn, String jsonState, MusicTrack track, final CatalogStatusTiers catalogStatusTiers, final MediaCollectionInfo modelMediaCollectionInfo) {
        final String trackLuid = track.getLuid();
        final String trackAsin = track.getAsin();
        boolean isExplicit = track.isExplicit();

        // The recent track is stored before the type dispatch, so it is kept even when the URI is
        // unrecognized and the exception below is thrown.
        add(toRecentTrack(track));

        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the uri of the collection vs the uri of the track playing in the collection
        final String collectionAsin = track.getAlbumAsin();
        // If a URI passes more than one test, the earlier branch wins. Prime artist is tested
        // before artist, prime and shared playlists before plain playlists, and prime browse and
        // track collections before a single track.
        if (MediaProvider.Albums.isAlbum(contentUri)) {
            // We want to be able to centralize our action on a uri so we translate it to just point
            // to the album vs the uri of the track playing in the album
            addAlbum(contentUri, null, trackLuid, trackAsin, shuffleOn, jsonState, collectionAsin, isExplicit, catalogStatusTiers);
        } else if (MediaProvider.PrimeArtists.isPrimeArtist(contentUri)) {
            // We want to be able to centralize our action on a uri so we translate it to just point
            // to the artist (prime artist) vs the uri of the track playing in the artist
            addPrimeArtist(contentUri, null, trackLuid, trackAsin, shuffleOn, jsonState, isExplicit, catalogStatusTiers);
        } else if (MediaProvider.Artists.isArtist(contentUri)) {
            // We want to be able to centralize our action on a uri so we translate it to just point
            // to the artist vs the uri of the track playing in the artist
            final String artistAsin = track.getArtistAsin();
            addArtist(contentUri, null, trackLuid, trackAsin, shuffleOn, jsonState, artistAsin, isExplicit, catalogStatusTiers);
        } else if (MediaProvider.Genres.isGenre(contentUri)) {
            // We want to be able to centralize our action on a uri so we translate it to just point
            // to the genre vs the uri of the track playing in the genre
            addGenre(contentUri, null, trackLuid, trackAsin, shuffleOn, jsonState, null, isExplicit, catalogStatusTiers);
        } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri) || MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri)) {
            addPrimePlaylist(contentUri, null, trackLuid, trackAsin, shuffleOn, jsonState, isExplicit, catalogStatusTiers);
        } else if (MediaProvider.Playlists.isPlaylist(contentUri)) {
            addPlaylist(contentUri, null, trackLuid, trackAsin, shuffleOn, jsonState, isExplicit, catalogStatusTiers);
        } else if (MediaProvider.PrimeBrowseTracksCollection.isCollection(contentUri)) {
            addPrimeBrowseSongs(contentUri, track, jsonState, catalogStatusTiers);
        } else if (MediaProvider.Tracks.isTrackCollection(contentUri)) {
            // We want to be able to centralize our actions on the collection, not on the playing track.  If we were
            // on this track from browsing an album or searching we would of hit above.  We are pointed to
            // all songs so we have to record it as all songs collection vs a single track.
            addAllSongs(contentUri, null, track, shuffleOn, jsonState, null, catalogStatusTiers);
        } else if (MediaProvider.Station.isStation(contentUri)) {
            // We want to be able to centralize our action on a uri so we translate it to just point
            // to the station vs the uri of the track playing in the station
            addStation(contentUri, jsonState, modelMediaCollectionInfo);
        } else if (MediaProvider.Tracks.isTrack(contentUri)) {
            // Note we will only be here if we've played the track outside of a collection now.  If it
            // is part of a collection we will have hit above and done the appropriate action is.
            addTrack(contentUri, null, track, jsonState);
        } else if (MediaProvider.Alexa.isAlexaCollection(contentUri)) {
            // We want to be able to centralize our action on a uri so we translate it to just point
            // to the collection vs the uri of the track playing in the collection
            addAlexaCollection(track, jsonState, catalogStatusTiers);
        } else if (MediaProvider.AlexaRecentlyPlayed.isAlexaRecentlyPlayedCollection(contentUri)) {
            // The Alexa recently played collection is recorded again without a track, so no Alexa
            // track row is inserted.
            addAlexaCollection(null, jsonState, catalogStatusTiers);
        } else if (MediaProvider.Casting.isCastingCollection(contentUri) ||
                MediaProvider.CastingRecentlyPlayed.isCastingRecentlyPlayedCollection(contentUri)) {
            // Do not record this content for casting content
        } else {
            // The recent track has already been written, and no activity event is sent for the
            // unrecognized URI.
            throw new IllegalArgumentException("Unable to determine item type from content uri: " + contentUri.toString());
        }
        // Casting URIs also reach this line: they write no collection row but still send the
        // event.
        RecentActivityEventsUtil.INSTANCE.sendEvent(contentUri);
    }

    /**
     * Add a {@link RecentTrack} to the recently played tracks.
     * @param recentlyPlayedTrack The {@link RecentTrack} to add to the list of the recently played tracks.
     */
    public void add(final RecentTrack recentlyPlayedTrack) {
        // Each call inserts one row through insertRecentTrack; bulkAdd does the same conversion in
        // a batch.
        final ContentValues values = toRecentTrackContentValues(recentlyPlayedTrack);
        mDatabase.insertRecentTrack(values);
    }

    /**
     * Bulk add {@link RecentTrack}s to the recently played tracks.
     * @param recentlyPlayedTracks The {@link List} of {@link RecentTrack}s to add to the list of the recently played tracks.
     */
    public void bulkAdd(final List<RecentTrack> recentlyPlayedTracks) {
        // Converts every track first, then makes one bulk insert call; an empty list still reaches
        // the database as an empty batch.
        final List<ContentValues> values = new ArrayList<>();
        for(RecentTrack track : recentlyPlayedTracks) {
            values.add(toRecentTrackContentValues(track));
        }
        mDatabase.bulkInsertRecentTracks(values);
    }

    /**
     * Bulk update {@link RecentTrack}s of the recently played tracks content encoding.
     * @param recentTracks The {@link List} of {@link RecentTrack}s of the recently played tracks.
     */
    public void bulkUpdateRecentTracksContentEncoding(final List<RecentTrack> recentTracks) {
        // Keyed by ASIN. If two tracks share an ASIN, only the later one's encodings are kept, and
        // HashMap accepts a null ASIN as a key.
        Map<String, List<ContentEncoding>> updatedContentEncodingsMap = new HashMap<>();
        // Works on the Track table through the static Cirrus handle opened by the constructor, not
        // through the recents database.
        TrackDataUtil mTrackDataUtil = new TrackDataUtil(mCirrusDatabase);
        for(RecentTrack recentTrack: recentTracks) {
            updatedContentEncodingsMap.put(recentTrack.getAsin(), recentTrack.getContentEncodings());
        }
        mTrackDataUtil.updateTrackContentEncodingByAsins(updatedContentEncodingsMap);
    }

    /**
     * Records a track played on its own. Title, ids, art, explicit flag and encodings come from
     * the track, the album id becomes the collection id, shuffle is off, and the row is synced.
     * Tiers are rebuilt from the track's six tier flags.
     */
    private void addTrack(Uri contentUri, String uri, MusicTrack track, String jsonState) {
        add(contentUri, uri, track.getTitle(), track.getLuid(),
                track.getAsin(), String.valueOf(track.getAlbumId()),
                false, jsonState, true, track.getAlbumArtUrl(),
                track.getAlbumAsin(), track.isExplicit(),
                new CatalogStatusTiers(track.isPrime(), track.isAnyCatalog(), track.isFree(), track.isFreeOnDemand(), track.isSonicRush(), track.isSonicRushOnDemand()),
                track.getContentEncodings());
    }

    /**
     * Short form for library collections: synced is true and there is no artwork URL.
     */
    private void add(Uri contentUri, String uri, String title, String trackLuid, String trackAsin,
            String collectionId, boolean shuffleOn, String jsonState,
            String collectionAsin, boolean isExplicit, CatalogStatusTiers catalogStatusTiers,
            List<ContentEncoding> contentEncodings) {
        add(contentUri, uri, title, trackLuid, trackAsin, collectionId, shuffleOn, jsonState, true, null, collectionAsin, isExplicit, catalogStatusTiers, contentEncodings);
    }

    /**
     * Common builder that every add helper above ends in. It stamps the current wall-clock time as
     * last played and hands the item to add(RecentlyPlayedItem).
     */
    private void add(Uri contentUri, String uri, String title, String trackLuid, String trackAsin,
            String collectionId, boolean shuffleOn, String jsonState, boolean synced,  String albumArtUrl,
            String collectionAsin, boolean isExplicit, CatalogStatusTiers catalogStatusTiers,
            List<ContentEncoding> contentEncodings) {
        final RecentlyPlayedItem item = new RecentlyPlayedItem(contentUri);
        item.setLocalUri(uri);
        item.setTitle(title);
        item.setTrackLuid(trackLuid);
        item.setTrackAsin(trackAsin);
        item.setCollectionId(collectionId);
        item.setTrackProviderState(jsonState);
        item.setLastPlayedTime(System.currentTimeMillis());
        item.setArtworkImageUrl(albumArtUrl);
        item.setShuffleOn(shuffleOn);
        item.setSynced(synced);
        item.setCollectionAsin(collectionAsin);
        item.setIsExplicit(isExplicit);
        item.setCatalogStatusTiers(catalogStatusTiers);
        item.setContentEncoding(contentEncodings);

        add(item);
    }

    /**
     * Example: with shuffle on, the collection id is the fixed string
     * "all_songs_shuffle_collection_id". With shuffle off and a track whose album id is 42, it is
     * "42". The caller passes null for both the local URI and the collection ASIN.
     */
    private void addAllSongs(Uri contentUri, String uri, MusicTrack track, boolean shuffleOn, String jsonState, String collectionAsin, final CatalogStatusTiers catalogStatusTiers) {
        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the all songs collection vs the uri of the track playing in the all songs collection
        String collectionId = shuffleOn ? "all_songs_shuffle_collection_id" : String.valueOf(track.getAlbumId());
        add(contentUri, uri, track.getTitle(), track.getLuid(), track.getAsin(), collectionId, shuffleOn,
                jsonState, true, track.getAlbumArtUrl(), collectionAsin, track.isExplicit(), catalogStatusTiers, track.getContentEncodings());
    }

    /**
     * Removes the trailing tracks segment so the row points at the playlist itself, then loads the
     * playlist. When the playlist can't be loaded, nothing is recorded.
     */
    private void addPlaylist(Uri uri, String localUri, String trackLuid, String trackAsin, boolean shuffleOn, String jsonState, boolean isExplicit, final CatalogStatusTiers catalogStatusTiers) {
        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the playlist vs the uri of the track playing in the playlist
        uri = MediaProvider.removeTracksSegment(uri);

        // The numeric playlist id, as a string, is stored as the collection ASIN, while
        // playlist.getId() is stored as the collection id.
        final String playlistId = Long.toString(MediaProvider.Playlists.getPlaylistId(uri));
        final LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();

        Playlist playlist = libraryItemFactory.getPlaylist(uri);
        if (playlist != null) {
            add(uri, localUri, playlist.getName(), trackLuid, trackAsin, playlist.getId(), shuffleOn, jsonState, playlistId, isExplicit, catalogStatusTiers, null);
        }
    }

    /**
     * Looks the playlist up in the prime playlist store by catalog id and source, and uses that id
     * as both collection id and collection ASIN. If the playlist is missing, the name comes from
     * the now playing manager and the row is saved unsynced. removeInvalidItems then keeps such a
     * row until a cloud sync happens after its play time.
     */
    private void addPrimePlaylist(Uri uri, String localUri, String trackLuid, String trackAsin, boolean shuffleOn, String jsonState, boolean isExplicit, final CatalogStatusTiers catalogStatusTiers) {
        final PrimePlaylistDatabaseManager databaseManager = new PrimePlaylistDatabaseManager();
        String playlistId = MediaProvider.Playlists.getCatalogPlaylistId(uri);

        CatalogPlaylist playlist = databaseManager.getPlaylist(playlistId, PrimePlaylistsTable.translateSource(MediaProvider.getSource(uri)));
        String playlistName;
        boolean synced = false;
        if (playlist == null) {
            playlistName = NowPlayingManager.getInstance().getCollectionName();
        } else {
            playlistName = playlist.getTitle();
            synced = true;
        }

        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the playlist vs the uri of the track playing in the playlist
        add(uri, localUri, playlistName, trackLuid, trackAsin, playlistId, shuffleOn, jsonState, synced, null, playlistId, isExplicit, catalogStatusTiers, null);
    }

    /**
     * Reads the prime artist's name and ASIN from the provider at the full content URI; the tracks
     * segment is not removed here.
     */
    private void addPrimeArtist(Uri contentUri, String uri, String trackLuid, String trackAsin,
            boolean shuffleOn, String jsonState, boolean isExplicit, final CatalogStatusTiers catalogStatusTiers) {
        final long artistId = MediaProvider.PrimeArtists.getArtistId(contentUri);
        // An artist id of Long.MIN_VALUE is treated as failure: it is logged and no row is
        // written.
        if (Long.MIN_VALUE == artistId) {
            Log.error(TAG,
                    "Failed to persist Prime artist with contentUri = " + contentUri);
            return;
        }
        // The empty strings remain when the cursor is null or has no rows, so the row is still
        // written with an empty title and ASIN.
        String artistName = "";
        String artistAsin = "";

        // Get name and asin of Prime artist
        Cursor cursor = mContext.getContentResolver().query(contentUri,
                new String[] { "artist", "artist_asin" },
                null, null, null);

        if (cursor != null) {
            try {
                // Only the first row is read.
                if (cursor.moveToFirst()) {
                    artistName = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                    artistAsin = cursor.getString(cursor.getColumnIndexOrThrow("artist_asin"));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }
        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the artist (prime artist) vs the uri of the track playing in the artist
        add(contentUri, uri, artistName, trackLuid, trackAsin,
                Long.toString(artistId), shuffleOn, jsonState, true, null, artistAsin, isExplicit, catalogStatusTiers, null);
    }

    /**
     * Strips the tracks segment, loads the artist, and records it under artist.getId() with the
     * track's artist ASIN. A missing artist is logged and not recorded.
     */
    private void addArtist(Uri uri, String localUri, String trackLuid, String trackAsin, boolean shuffleOn, String jsonState, String artistAsin, boolean isExplicit, final CatalogStatusTiers catalogStatusTiers) {
        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the artist vs the uri of the track playing in the artist
        uri = MediaProvider.removeTracksSegment(uri);

        final LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();

        Artist artist = libraryItemFactory.getArtist(uri);
        if (artist != null) {
            add(uri, localUri, artist.getName(), trackLuid, trackAsin, artist.getId(), shuffleOn, jsonState, artistAsin, isExplicit, catalogStatusTiers, null);
        } else {
            Log.error(TAG, "Artist is null. ContentUri: " + uri);
        }
    }

    /**
     * Follows the same pattern as addArtist, for genres; the caller passes a null collection ASIN.
     */
    private void addGenre(Uri contentUri, String uri, String trackLuid, String trackAsin, boolean shuffleOn, String jsonState, String collectionAsin, boolean isExplicit, final CatalogStatusTiers catalogStatusTiers) {
        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the genre vs the uri of the track playing in the genre
        contentUri = MediaProvider.removeTracksSegment(contentUri);

        final LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();

        Genre genre = libraryItemFactory.getGenre(contentUri);
        if (genre != null) {
            add(contentUri, uri, genre.getName(), trackLuid, trackAsin, genre.getId(), shuffleOn, jsonState, collectionAsin, isExplicit, catalogStatusTiers, null);
        } else {
            Log.error(TAG, "Genre is null. ContentUri: " + contentUri);
        }
    }

    /**
     * Records a station under its stored key, which is used as both collection id and collection
     * ASIN. Nothing is written when no station is stored for the URI.
     */
    private void addStation(Uri contentUri, String jsonState, final MediaCollectionInfo modelMediaCollectionInfo) {
        final StationItem stationItem = StationStorageUtil.queryFromContentUri(mContext, contentUri);
        if (stationItem == null) {
            return;
        }

        final BrowseMode.Mode browseMode =
                new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider()).getBrowseMode();
        // When UserSubscriptionUtil.isNightwingOnly() is true, the mode is NIGHTWING whatever the
        // browse mode says.
        final BrowseMode.Mode effectiveBrowseModeForUser = UserSubscriptionUtil.isNightwingOnly() ? BrowseMode.Mode.NIGHTWING : browseMode;
        ContentAccessType contentAccessType = ContentAccessType.HAWKFIRE;
        // PRIME, HAWKFIRE and NIGHTWING all map to NIGHTWING access; any other mode keeps the
        // HAWKFIRE default. The result only decides which explicit flag the station reports.
        switch (effectiveBrowseModeForUser) {
            case PRIME:
            case HAWKFIRE:
            case NIGHTWING:
                contentAccessType = ContentAccessType.NIGHTWING;
                break;
            default:
                break;
        }

        // An empty station title falls back to the collection info's name, so
        // modelMediaCollectionInfo must be non-null whenever the title is empty.
        final String stationName = TextUtils.isEmpty(stationItem.getTitle()) ?
                modelMediaCollectionInfo.getName() : stationItem.getTitle();

        String stationArtUrl = stationItem.getImageUrl();
        if (TextUtils.isEmpty(stationArtUrl)) {
            // A missing image URL is likewise taken from the collection's CLOUD_QUEUE_IMAGE_URL id
            // when there is one; otherwise it stays as the station returned it.
            final MediaCollectionId mediaCollectionId = modelMediaCollectionInfo.getId(MediaCollectionId.Type.CLOUD_QUEUE_IMAGE_URL);
            if (mediaCollectionId != null) {
                stationArtUrl = mediaCollectionId.getId();
            }
        }

        // Rows written here carry no track ids and have shuffle off. Their tiers come from the
        // station's supported tiers, not from the playing track.
        add(contentUri, null, stationName, null, null, stationItem.getKey(), false, jsonState,
                true, stationArtUrl, stationItem.getKey(), stationItem.isExplicit(contentAccessType),
                CatalogStatusTiers.CREATOR.from(stationItem.getSupportedTiers()), null);
    }

    /**
     * Records the collection under the single Alexa recently played URI with a fixed collection id
     * and a title from a string resource. With a track, its explicit flag and art are used, and a
     * separate Alexa row holding its ids is inserted. With null, only the collection row is
     * written.
     */
    private void addAlexaCollection(final MusicTrack track, final String jsonState, CatalogStatusTiers catalogStatusTiers) {
        boolean isExplicit = false;
        String artworkImageUrl = null;

        if (track != null) {
            isExplicit = track.isExplicit();
            artworkImageUrl = track.getAlbumArtUrl();

            final ContentValues values = toAlexaRecentItemContentValues(track);
            mDatabase.insertAlexaRecentItem(values);
        }

        final Uri contentUri = MediaProvider.AlexaRecentlyPlayed.getContentUri();
        add(contentUri, null, mContext.getResources().getString(R.string.dmusic_recently_played_alexa), null,
                null, "alexa_recently_played_collection_id", false, jsonState, true, artworkImageUrl, null, isExplicit, catalogStatusTiers, null);
    }

    /**
     * Strips the tracks segment and takes the collection id from the album id in the URI. A loaded
     * album supplies the title and encodings and marks the row synced. Otherwise the now playing
     * collection name and an empty encoding list are used, and the row stays unsynced.
     */
    private void addAlbum(Uri contentUri, String uri, String trackLuid, String trackAsin,
            boolean shuffleOn, String jsonState, String collectionAsin, boolean isExplicit, final CatalogStatusTiers catalogStatusTiers) {
        contentUri = MediaProvider.removeTracksSegment(contentUri);

        final Album album = AmazonApplication.getLibraryItemFactory().getAlbum(contentUri);
        String albumName;
        String collectionId = String.valueOf(MediaProvider.Albums.getAlbumId(contentUri));
        List<ContentEncoding> collectionContentEncodings;
        boolean synced = false;

        if (album != null) {
            albumName = album.getTitle();
            collectionContentEncodings = album.getContentEncodings();
            synced = true;
        } else {
            albumName = NowPlayingManager.getInstance().getCollectionName();
            collectionContentEncodings = new ArrayList<>();
        }

        // We want to be able to centralize our action on a uri so we translate it to just point
        // to the album vs the uri of the track playing in the album
        add(contentUri, uri, albumName, trackLuid, trackAsin, collectionId, shuffleOn, jsonState, synced, null, collectionAsin, isExplicit, catalogStatusTiers, collectionContentEncodings);
    }

    /**
     * Keeps the prime browse collection URI without its tracks segment, but stores the playing
     * track's title, art, ids and its local file URI when the playback service finds one. Rows are
     * written unsynced with shuffle off. A non-null local URI keeps removeInvalidItems from
     * treating the row as waiting for sync.
     */
    private void addPrimeBrowseSongs(Uri contentUri, MusicTrack track, String providerState, final CatalogStatusTiers catalogStatusTiers) {
        final Uri trackContentUri = track.getContentUri();
        final Uri localUri = PlaybackServiceUtil.getLocalUri(mContext, trackContentUri);
        final String localUriString = localUri == null ? null : localUri.toString();

        add(MediaProvider.removeTracksSegment(contentUri), localUriString, track.getTitle(), track.getLuid(),
                track.getAsin(), String.valueOf(track.getAlbumId()),
                false, providerState, false, track.getAlbumArtUrl(), track.getAlbumAsin(), track.isExplicit(), catalogStatusTiers, track.getContentEncodings());
    }

    /**
     * Sets catalog and ownership status by item type. Prime playlist, prime artist, prime browse
     * and station items count as ADDED. Playlist, smart playlist, all songs, artist and recents
     * types count as OWNED and NON_CATALOG. Every other type reads the two *_max columns from the
     * provider at the item's URI.
     */
    private void setPrimeStatus(final RecentlyPlayedItem recentlyPlayedItem) {
        switch (recentlyPlayedItem.getItemType()) {
            case PRIME_PLAYLIST:
                setPrimePlaylistContentCatalogStatus(recentlyPlayedItem);
                recentlyPlayedItem.setOwnershipStatus(ContentOwnershipStatus.ADDED);
                break;
            case PRIME_ARTIST:
                setPrimeArtistContentCatalogStatus(recentlyPlayedItem);
                recentlyPlayedItem.setOwnershipStatus(ContentOwnershipStatus.ADDED);
                break;
            case PRIME_BROWSE_SONGS:
                // Prime browse songs get PRIME when the account supports it, and HAWKFIRE
                // otherwise.
                recentlyPlayedItem.setContentCatalogStatus(AccountDetailUtil.get(mContext).isPrimeMusicSupported() ?
                        ContentCatalogStatus.PRIME : ContentCatalogStatus.HAWKFIRE);
                recentlyPlayedItem.setOwnershipStatus(ContentOwnershipStatus.ADDED);
                break;
            case STATION:
                // With stored tiers, the status comes from ContentAccessUtil using the
                // subscription, prime and SonicRush flags. Without them, the station keeps
                // whatever catalog status it had, and only ownership is set.
                if (recentlyPlayedItem.getCatalogStatusTiers() != null) {
                    recentlyPlayedItem.setContentCatalogStatus(ContentAccessUtil.setContentAccess(recentlyPlayedItem.getCatalogStatusTiers().isMusicSubscription(),
                            recentlyPlayedItem.getCatalogStatusTiers().isPrime(), recentlyPlayedItem.getCatalogStatusTiers().isSonicRush()));
                }
                recentlyPlayedItem.setOwnershipStatus(ContentOwnershipStatus.ADDED);
                break;
            case PLAYLIST:
            case SMART_PLAYLIST:
            case ALL_SONGS:
            case ARTIST:
            case ALEXA_RECENTS:
            case CASTING_RECENTS:
                recentlyPlayedItem.setContentCatalogStatus(ContentCatalogStatus.NON_CATALOG);
                recentlyPlayedItem.setOwnershipStatus(ContentOwnershipStatus.OWNED);
                break;
            default:
                // Types such as ALBUM and GENRE fall here and cost one provider query per item.
                final ContentResolver contentResolver = mContext.getContentResolver();
                String[] projection = new String[] {
                        "content_catalog_status_max",
                        "content_ownership_status_max"
                };

                final Uri uri = recentlyPlayedItem.getContentUri();
                final Cursor cursor = contentResolver.query(uri, projection, null, null, null);
                // A null cursor leaves both statuses untouched; an empty cursor marks the item
                // NOT_IN_LIBRARY.
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int primeStatus = cursor.getInt(cursor.getColumnIndexOrThrow(
                                    "content_catalog_status_max"));
                            int ownershipStatus = cursor.getInt(cursor.getColumnIndexOrThrow(
                                    "content_ownership_status_max"));
                            recentlyPlayedItem.setContentCatalogStatus(ContentCatalogStatus.fromValue(primeStatus));
                            recentlyPlayedItem.setOwnershipStatus(ContentOwnershipStatus.fromValue(ownershipStatus));
                        } else {
                            // No longer in library
                            recentlyPlayedItem.setOwnershipStatus(ContentOwnershipStatus.NOT_IN_LIBRARY);
                        }
                    } finally {
                        DbUtil.closeCursor(cursor);
                    }
                }
        }
    }

    /**
     * Runs the per-item step over the whole list, in order; an empty list does nothing.
     */
    private void setPrimeStatus(List<RecentlyPlayedItem> recentItems) {
        for (RecentlyPlayedItem item : recentItems) {
            setPrimeStatus(item);
        }
    }

    /**
     * Queries the playlist URI with all columns and takes catalog_status from the first row;
     * getColumnIndexOrThrow throws if that column is missing. No row leaves the status unchanged.
     */
    private void setPrimePlaylistContentCatalogStatus(final RecentlyPlayedItem recentlyPlayedItem) {
        final Cursor cursor = mContext.getContentResolver().query(recentlyPlayedItem.getContentUri(), null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int contentCatalogStatus = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "catalog_status"));
                    recentlyPlayedItem.setContentCatalogStatus(ContentCatalogStatus.fromValue(contentCatalogStatus));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }
    }

    /**
     * Works like the playlist version, but reads the status from the prime_status column.
     */
    private void setPrimeArtistContentCatalogStatus(final RecentlyPlayedItem recentlyPlayedItem) {
        final Cursor cursor = mContext.getContentResolver().query(recentlyPlayedItem.getContentUri(), null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int contentCatalogStatus = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "prime_status"));
                    recentlyPlayedItem.setContentCatalogStatus(ContentCatalogStatus.fromValue(contentCatalogStatus));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }
    }

    /**
     * Replaces the existing items with the given items.
     */
    private void setItems(List<RecentlyPlayedItem> items) {
        // Each item is converted from its current fields, so statuses filled in by setPrimeStatus
        // are stored too.
        List<ContentValues> contentValues = new ArrayList<ContentValues>(items.size());
        for (RecentlyPlayedItem item : items) {
            contentValues.add(toContentValues(item));
        }
        mDatabase.set(contentValues);
    }

    /**
     * Removes invalid items (items whose references are stale).
     * Returns whether items were removed or changed.
     */
    private boolean removeInvalidItems(List<RecentlyPlayedItem> items) {
        // Walks the items and removes those whose backing content is gone, and in some cases fixes
        // fields instead. Album, artist and genre rows are checked against Track rows. Playlists
        // are checked through the playlist stores, prime artists through PrimeArtistTracks, and
        // all-songs rows by their track's LUID or ASIN.
        final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);
        Iterator<RecentlyPlayedItem> iter = items.iterator();
        boolean removed = false;
        // Unsynced items without a local URI are judged against this time below.
        final long lastCloudSyncTime = SyncService.getLastCloudSyncTime(mContext);
        final LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();

        while (iter.hasNext()) {
            boolean itemRemoved = false;

            RecentlyPlayedItem item = iter.next();
            // Remote items are only checked when they are playlists or carry a track LUID; other
            // remote items are kept as they are.
            if (item.isRemote() && !isRemoteLibraryItem(item)) {
                continue;
            }
            if (!item.isSynced() && item.getLocalUri() == null) {
                // Unsynced items without a local uri that were played after the last cloud sync are kept as they are;
                // older ones are marked as synced and checked below.
                if (item.getLastPlayedTime() > lastCloudSyncTime) {
                    continue;
                } else {
                    // Marking the item synced also sets removed, so the caller rewrites the table
                    // with the new flag even if the item survives.
                    item.setSynced(true);
                    removed = true;
                }
            }

            // The collection id is the first selection argument for each where clause below.
            final List<String> queryParms = new ArrayList<String>();
            queryParms.add(item.getCollectionId());
            String where = null;
            switch (item.getItemType()) {
                case ALBUM: {
                    where = "album_id=?";
                    break;
                }

                // Artists bind the id twice, once for album_artist_id and once for artist_id.
                case ARTIST: {
                    queryParms.add(item.getCollectionId());
                    where = "album_artist_id=? or artist_id=?";
                    break;
                }

                case GENRE: {
                    where = "genre_id=?";
                    break;
                }
            }

            // Check the content to see if it has been removed from the device
            if (where != null) {
                // Example for an album with id 7: the selection is (album_id=? AND
                // (ownership_status<? OR prime_status>?)) with args 7, 300, 175. For local items,
                // AND (source =?) with arg 1 is appended.
                StringBuilder selection = new StringBuilder("(")
                    .append(where)
                    .append(" AND (")
                    .append("ownership_status")
                    .append("<?")
                    .append(" OR ")
                    .append("prime_status")
                    .append(">?))");

                // The two thresholds are bound in the same order as the placeholders they fill.
                queryParms.add(String.valueOf(300));
                queryParms.add(String.valueOf(175));

                // Collections of local content are matched against local tracks only.
                if ("cirrus-local".equals(item.getSource())) {
                    selection.append(" AND (");
                    selection.append("source");
                    selection.append(" =?)");
                    queryParms.add(String.valueOf(1));
                }

                final String[] selectionArgs = queryParms.toArray(new String[queryParms.size()]);
                // Counts matching rows in Track. Zero means the collection has no qualifying
                // tracks left, so the item is dropped.
                final long localCount = DatabaseUtils.queryNumEntries(
                        db, "Track", selection.toString(), selectionArgs);
                if (localCount == 0) {
                    itemRemoved = true;
                    iter.remove();
                    removed = true;
                }

                // Items that survive get a second check. A genre must still load with a positive
                // track count. For other types, if the saved provider state names a track that is
                // no longer in Track, the item is kept but loses that state.
                if (!itemRemoved) {
                    if (RecentlyPlayedItem.Type.GENRE.equals(item.getItemType())) {
                        final Genre genre = libraryItemFactory.getGenre(item.getContentUri());
                        if (genre == null || genre.getTrackCount() <= 0) {
                            iter.remove();
                            removed = true;
                        }
                    } else if (item.getTrackProviderState() != null && item.getTrackLuid() != null && !isTrackPresentInLibrary(item.getTrackLuid(), db)) {
                        // Clearing the state sets removed, so the cleared value is written back.
                        item.setTrackProviderState(null);
                        removed = true;
                    }
                }
            } else if (item.getItemType() != RecentlyPlayedItem.Type.ALL_SONGS) {
                // Playlists with a positive count are kept, except the smart playlist excluded
                // below; a count of zero drops them.
                if (item.getItemType() == RecentlyPlayedItem.Type.PLAYLIST ||
                        item.getItemType() == RecentlyPlayedItem.Type.SMART_PLAYLIST) {
                    long playlistCount = PlaylistUtil.getPlaylistCount(mContext, item.getContentUri());
                    if (playlistCount > 0) {
                        // The smart playlist with id 3 is never included
                        if (3L == MediaProvider.SmartPlaylists.getPlaylistId(item.getContentUri())) {
                            iter.remove();
                            removed = true;
                        }
                    } else {
                        iter.remove();
                        removed = true;
                    }
                } else if (item.getItemType() == RecentlyPlayedItem.Type.PRIME_PLAYLIST) {
                    final Uri playlistUri = item.getContentUri();

                    final CatalogPlaylist primePlaylist = libraryItemFactory.getPrimePlaylist(playlistUri);
                    final CatalogPlaylist localPlaylist = libraryItemFactory.getSharedUserPlaylist(playlistUri);

                    // Either a prime playlist or a shared user playlist must still load for the
                    // item to stay.
                    if (primePlaylist != null || localPlaylist != null) {
                        // A shared user playlist without tracks is removed
                        if (localPlaylist != null && localPlaylist.getTrackCount() <= 0) {
                            iter.remove();
                            removed = true;
                        }
                    } else {
                        // Remove any removed user cloud playlists, or playlist removed from user's prime library
                        iter.remove();
                        removed = true;
                    }
                } else if (item.getItemType() == RecentlyPlayedItem.Type.PRIME_ARTIST) {
                    // Prime artist items have asin recorded. Verify existence of the artist asin.
                    final String artistAsin = item.getCollectionAsin();
                    // With no stored artist ASIN, the item is kept without a check.
                    if (!StringUtil.isNullOrWhiteSpaces(artistAsin)) {
                        final long count = DatabaseUtils.queryNumEntries(db,
                                "PrimeArtistTracks", "prime_artist_asin=?",
                                new String[] { artistAsin });
                        if (count == 0) {
                            iter.remove();
                            removed = true;
                        }
                    }
                }
            } else {
                // All-songs rows are checked by the track LUID, or by its ASIN when there is no
                // LUID. With neither, the count stays zero and the item is removed after the
                // warning.
                String luid = item.getTrackLuid();
                String asin = item.getTrackAsin();
                long localCount = 0;
                if (luid != null) {
                    localCount = DatabaseUtils.queryNumEntries(
                            db, "Track", "luid=?", new String[] {
                                    luid
                            });
                } else if (asin != null) {
                    localCount = DatabaseUtils.queryNumEntries(
                            db, "Track", "asin=?", new String[] {
                                    asin
                            });
                } else {
                    Log.warning(TAG, "Luid was null for track \"%s\"", item.getTitle());
                }
                if (localCount == 0) {
                    iter.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    /**
     * Returns false for a null or blank LUID without querying; otherwise returns true when at
     * least one Track row has that LUID.
     */
    private boolean isTrackPresentInLibrary(final String trackLuid, final SQLiteDatabase db) {
        return !StringUtil.isNullOrWhiteSpaces(trackLuid) &&
                DatabaseUtils.queryNumEntries(db, "Track",
                        "luid=?", new String[] { trackLuid }) > 0;
    }

    /**
     * Playlist items always qualify; other items only when they hold a non-blank track LUID.
     */
    private boolean isRemoteLibraryItem(final RecentlyPlayedItem recentlyPlayedItem) {
        return RecentlyPlayedItem.Type.PLAYLIST.equals(recentlyPlayedItem.getItemType()) ||
                !StringUtil.isNullOrWhiteSpaces(recentlyPlayedItem.getTrackLuid());
    }

    /**
     * Accepts both recent collections and recent tracks, since both are RecentItem subtypes.
     */
    private void setContentUnavailableReasons(final List<? extends RecentItem> recentlyPlayedItems) {
        for (RecentItem recentItem : recentlyPlayedItems) {
            setContentUnavailableReasons(recentItem);
        }
    }

    /**
     * Overwrites any earlier reason with the one ContentAccessUtil computes for the item.
     */
    private void setContentUnavailableReasons(final RecentItem recentItem) {
        recentItem.setContentUnavailableReason(
                ContentAccessUtil.getPlayCatalogContentUnavailableReason(recentItem));
    }

    /**
     * Only local album items whose ownership is NOT_IN_LIBRARY get artwork here, looked up in
     * CTAPrimeCache by album id. The cached URL replaces any existing one, even when it is null.
     */
    private void setArtworkImageUrls(List<RecentlyPlayedItem> recentItems) {
        CTAPrimeCache cache = new CTAPrimeCache(mContext);
        for (RecentlyPlayedItem item : recentItems) {
            if (item.isRemote()) {
                continue;
            }

            if (item.getItemType() != RecentlyPlayedItem.Type.ALBUM) {
                continue;
            }

            if (item.getOwnershipStatus() != ContentOwnershipStatus.NOT_IN_LIBRARY) {
                continue;
            }

            String url = cache.getArtworkUrlForAlbumId(item.getCollectionId());
            item.setArtworkImageUrl(url);
        }
    }

    /**
     * Maps an item to recents table columns. Catalog tiers and catalog status must be non-null,
     * since serialize and getValue are called on them. album_art_uri is only put when set, so a
     * null artwork URL adds no value for that column.
     */
    private static ContentValues toContentValues(RecentlyPlayedItem item) {
        ContentValues values = new ContentValues();
        values.put("content_uri", item.getContentUri().toString());
        values.put("local_uri", item.getLocalUri());
        values.put("last_played_time", item.getLastPlayedTime());
        values.put("collection_id", item.getCollectionId());
        values.put("collection_source", item.getSource());
        values.put("collection_type", item.getItemType().toString());
        values.put("track_luid", item.getTrackLuid());
        values.put("track_asin", item.getTrackAsin());
        values.put("shuffle_on", item.isShuffleOn());
        values.put("synced", item.isSynced());
        values.put("title", item.getTitle());
        values.put("provider_state", item.getTrackProviderState());
        values.put("collection_asin", item.getCollectionAsin());
        values.put("is_explicit", item.isExplicit());
        values.put("is_remote", item.isRemote());
        values.put("catalog_status_tiers", item.getCatalogStatusTiers().serialize());
        values.put("prime_status", item.getCatalogStatus().getValue());
        values.put("content_encoding", ContentEncodingDecoder.contentEncodingToString(item.getContentEncoding()));

        if (item.getArtworkImageUrl() != null) {
            values.put("album_art_uri", item.getArtworkImageUrl());
        }

        return values;
    }

    /**
     * Empty ids are stored as null rather than as empty strings.
     */
    private static ContentValues toAlexaRecentItemContentValues(final MusicTrack track) {
        final ContentValues values = new ContentValues();
        values.put("alexa_asin", TextUtils.isEmpty(track.getAsin()) ? null : track.getAsin());
        values.put("alexa_luid", TextUtils.isEmpty(track.getLuid()) ? null : track.getLuid());
        values.put("alexa_album_asin", TextUtils.isEmpty(track.getAlbumAsin()) ? null : track.getAlbumAsin());
        return values;
    }

    /**
     * Convert a {@link RecentTrack} into the {@link ContentValues} format for insertion into the {@link RecentlyPlayedDatabase}.
     * @param recentlyPlayedTrack A {@link RecentTrack} to convert to {@link ContentValues}.
     * @return The {@link RecentTrack} converted to {@link ContentValues}.
     */
    private static ContentValues toRecentTrackContentValues(final RecentTrack recentlyPlayedTrack) {
        // The same empty-to-null rule applies to the three ids. Remote flag, time, artwork and
        // source are stored as given, and tiers must be non-null for serialize.
        final ContentValues values = new ContentValues();
        values.put("recent_track_asin", TextUtils.isEmpty(recentlyPlayedTrack.getAsin()) ? null : recentlyPlayedTrack.getAsin());
        values.put("recent_track_luid", TextUtils.isEmpty(recentlyPlayedTrack.getLuid()) ? null : recentlyPlayedTrack.getLuid());
        values.put("recent_album_asin", TextUtils.isEmpty(recentlyPlayedTrack.getAlbumAsin()) ? null : recentlyPlayedTrack.getAlbumAsin());
        values.put("is_remote", recentlyPlayedTrack.isRemote());
        values.put("last_played_time", recentlyPlayedTrack.getLastPlayedTime());
        values.put("album_art_uri", recentlyPlayedTrack.getArtworkImageUrl());
        values.put("recent_track_source", recentlyPlayedTrack.getSource());
        values.put("catalog_status_tiers", recentlyPlayedTrack.getCatalogStatusTiers().serialize());
        return values;
    }

    /**
     * Creates a new {@link RecentTrack} object from a {@link MusicTrack} object.
     *
     * @param track The music track to extract the values from
     * @return The new recent track object
     */
    private static RecentTrack toRecentTrack(final MusicTrack track) {
        // The play time is set to now and the track is always marked local. Tiers are rebuilt from
        // the track's six tier flags.
        RecentTrack recentTrack = new RecentTrack(track.getTitle(), track.getArtistName(), track.getSource());
        recentTrack.setAsin(track.getAsin());
        recentTrack.setLuid(track.getLuid());
        recentTrack.setAlbumAsin(track.getAlbumAsin());
        recentTrack.setLastPlayedTime(System.currentTimeMillis());
        recentTrack.setArtworkImageUrl(track.getAlbumArtUrl());
        recentTrack.setArtworkId(track.getAlbumArtId());
        recentTrack.setRemote(false);
        recentTrack.setCatalogStatus(track.getContentCatalogStatus());
        recentTrack.setOwnershipStatus(track.getOwnershipStatus());
        recentTrack.setDownloadState(track.getDownloadState());
        recentTrack.setCatalogStatusTiers(new CatalogStatusTiers(track.isPrime(), track.isAnyCatalog(),
                track.isFree(), track.isFreeOnDemand(), track.isSonicRush(), track.isSonicRushOnDemand()));
        return recentTrack;
    }

    /**
     * Converts with the prime status lookup turned on.
     */
    public RecentlyPlayedItem toRecentItem(final RecentsMetadata recentsMetadata) {
        return toRecentItem(recentsMetadata, true);
    }

    /**
     * Builds an item from view metadata. The prime status step can query the content provider, so
     * callers may skip it; unavailable reasons are set either way.
     */
    public RecentlyPlayedItem toRecentItem(final RecentsMetadata recentsMetadata, boolean queryForPrimeStatus) {
        RecentlyPlayedItem item = new RecentlyPlayedItem(recentsMetadata.getUri());
        item.setTitle(recentsMetadata.getTitle());
        item.setArtworkImageUrl(recentsMetadata.getImageUrl());
        item.setTrackAsin(recentsMetadata.getTrackAsin());
        item.setCollectionAsin(recentsMetadata.getCollectionAsin());
        item.setCollectionId(recentsMetadata.getCollectionId());
        item.setTrackLuid(recentsMetadata.getTrackLuid());
        item.setIsExplicit(recentsMetadata.isExplicit());
        item.setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(recentsMetadata.getSupportedTiers()));

        if (queryForPrimeStatus) {
            setPrimeStatus(item);
        }

        setContentUnavailableReasons(item);

        return item;
    }

    // Deserialize queried data from sql
    private static RecentlyPlayedItem toRecentItem(Cursor c) {
        // Rebuilds an item from a recents row, and child users get titles with the explicit label
        // removed. Artwork is only taken from the row for prime browse collections, stations and
        // remote items. Remote items also take their catalog status from prime_status.
        RecentlyPlayedItem item = new RecentlyPlayedItem(Uri.parse(getString(c, "content_uri")));
        item.setLocalUri(getString(c, "local_uri"));
        item.setLastPlayedTime(getLong(c, "last_played_time"));
        item.setTrackProviderState(getString(c, "provider_state"));
        if (ChildUserUtil.INSTANCE.isChildUser(AmazonApplication.getApplication().getApplicationContext())) {
            item.setTitle(StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(getString(c, "title")));
        } else {
            item.setTitle(getString(c, "title"));
        }
        item.setCollectionId(getString(c, "collection_id"));
        item.setTrackLuid(getString(c, "track_luid"));
        item.setTrackAsin(getString(c, "track_asin"));
        // Booleans are stored as integers: shuffle and synced are true for any positive value,
        // while explicit and remote are true only for exactly 1.
        item.setShuffleOn(c.getInt(c.getColumnIndexOrThrow("shuffle_on")) > 0);
        item.setSynced(c.getInt(c.getColumnIndexOrThrow("synced")) > 0);
        item.setCollectionAsin(getString(c, "collection_asin"));
        item.setIsExplicit(c.getInt(c.getColumnIndexOrThrow("is_explicit")) == 1);
        item.setIsRemote(c.getInt(c.getColumnIndexOrThrow("is_remote")) == 1);
        // Tiers are stored as one int and decoded by the CREATOR.
        item.setCatalogStatusTiers(CatalogStatusTiers.CREATOR.deserialize(c.getInt(c.getColumnIndexOrThrow("catalog_status_tiers"))));
        item.setContentEncoding(ContentEncodingDecoder.stringtoContentEncoding(c.getString(c.getColumnIndexOrThrow("content_encoding"))));

        // The tracks segment is added only for the two URI tests below; the item keeps its own
        // URI.
        final Uri contentUri = item.getContentUri().buildUpon().appendPath("tracks").build();

        // Prime browse collections and stations keep their artwork in the table.
        if (MediaProvider.PrimeBrowseTracksCollection.isCollection(contentUri)
                || MediaProvider.Station.isStation(contentUri)) {
            item.setArtworkImageUrl(getString(c, "album_art_uri"));
        }

        if (item.isRemote()) {
            item.setContentCatalogStatus(ContentCatalogStatus.fromValue(c.getInt(c.getColumnIndexOrThrow("prime_status"))));
            item.setArtworkImageUrl(getString(c, "album_art_uri"));
        }

        return item;
    }

    private static RecentTrack toRecentTrack(final Cursor c) {
        RecentTrack recentTrack = new RecentTrack(getString(c, "title"),
                getString(c, "artist"),
                getString(c, "recent_track_source"));

        // Mirrors getProjection, which adds lyrics_state under the same capability check. A null
        // value or any status other than AVAILABLE means no lyrics.
        if (AmazonApplication.getCapabilities().isLyricsSupported()) {
            final String lyricState = c.getString(c.getColumnIndex("lyrics_state"));
            if (lyricState != null && LyricsStatus.fromString(lyricState) ==
                    LyricsStatus.AVAILABLE) {
                recentTrack.setHasLyrics(true);
            } else {
                recentTrack.setHasLyrics(false);
            }
        }

        // is_explicit and content_encoding are optional: a cursor without them still converts and
        // leaves those fields unset.
        int columnIndex = c.getColumnIndex("is_explicit");
        if (columnIndex != -1) {
            // -1 will be returned if this column name was not read
            recentTrack.setExplicit(c.getInt(columnIndex) == 1);
        }

        int contentEncodingIndex = c.getColumnIndex("content_encoding");
        if (contentEncodingIndex != -1) {
            recentTrack.setContentEncodings(ContentEncodingDecoder.stringtoContentEncoding(c.getString(contentEncodingIndex)));
        }

        // The remaining columns are read with getColumnIndexOrThrow and must be in the projection.
        int ownershipStatus = c.getInt(c.getColumnIndexOrThrow("ownership_status"));
        int primeStatus = c.getInt(c.getColumnIndexOrThrow("prime_status"));

        recentTrack.setOwnershipStatus(ContentOwnershipStatus.fromValue(ownershipStatus));
        recentTrack.setDownloadState(c.getInt(c.getColumnIndexOrThrow("download_state")));
        recentTrack.setLocalUri((getString(c, "local_uri")));
        recentTrack.setCatalogStatus(ContentCatalogStatus.fromValue(primeStatus));
        recentTrack.setAlbumName(getString(c, "album"));
        recentTrack.setArtistAsin(getString(c, "artist_asin"));
        recentTrack.setRemote(c.getInt(c.getColumnIndexOrThrow("is_remote")) == 1);
        recentTrack.setArtworkImageUrl(getString(c, "album_art_uri"));
        recentTrack.setArtworkId(getLong(c, "album_art_id"));
        recentTrack.setLastPlayedTime(getLong(c, "last_played_time"));
        recentTrack.setAlbumAsin(getString(c, "recent_album_asin"));
        recentTrack.setLuid(getString(c, "recent_track_luid"));
        recentTrack.setAsin(getString(c, "recent_track_asin"));
        recentTrack.setCatalogStatusTiers(CatalogStatusTiers.CREATOR.deserialize(c.getInt(c.getColumnIndexOrThrow("catalog_status_tiers"))));
        return recentTrack;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column, so a
     * missing column fails at once instead of reading index -1.
     */
    private static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /**
     * Same lookup rule for long columns such as play times and artwork ids.
     */
    private static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }
}
