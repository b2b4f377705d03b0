/*
 * Pulls the user's recently played items from the recents service and stores them on the device.
 * sync first fetches mixed entities such as albums, stations, playlists and artists in one call.
 * It persists each one through RecentlyPlayedManager, records in shared preferences whether the
 * list was empty, and broadcasts the "recently_played.db" action. Only when that step returns 0
 * and the capability is on does it page through recently played tracks. Each track is matched to
 * the local library by object id or ASIN, otherwise inserted into the prime track cache, and the
 * matched tracks are then bulk-added and pruned. RecentsException reasons become codes 2, 3 or 5,
 * and success returns 0.
 */
package com.amazon.mp3.library.service.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.recentlyplayed.RecentItemsTransformationUtil;
import com.amazon.mp3.recentlyplayed.RecentTrack;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.recentlyplayed.RecentsFactory;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.find.model.search.TrackSearchItem;
import com.amazon.music.recents.RecentsController;
import com.amazon.music.recents.RecentsException;
import com.amazon.music.recents.model.ActivityType;
import com.amazon.music.recents.model.ContentQuality;
import com.amazon.music.recents.model.MusicItem;
import com.amazon.music.recents.model.RecentActivityRequest;
import com.amazon.music.recents.model.RecentTrackActivityRequest;
import com.amazon.music.recents.model.RecentlyPlayedAlbum;
import com.amazon.music.recents.model.RecentlyPlayedArtist;
import com.amazon.music.recents.model.RecentlyPlayedCatalogPlaylist;
import com.amazon.music.recents.model.RecentlyPlayedSharedUserPlaylist;
import com.amazon.music.recents.model.RecentlyPlayedStation;
import com.amazon.music.recents.model.RecentlyPlayedTrack;
import com.amazon.music.recents.model.RecentlyPlayedTracksResponse;
import com.amazon.music.recents.model.RecentlyPlayedUserPlaylist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecentlyPlayedSyncOperation extends SyncOperation
{
    private static final String TAG = RecentlyPlayedSyncOperation.class.getSimpleName();

    // maximum number of recent tracks pages fetched in one sync
    private static final int RECENT_TRACKS_MAX_SYNC_ATTEMPTS = 5;

    public RecentlyPlayedSyncOperation(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Entities are synced first, and the track step runs only when that returned 0, so an entity
     * failure code is what the caller sees. For example, a network error while fetching entities
     * returns 2 and no track request is made.
     */
    @Override
    int sync() {
        Log.debug(TAG, "Starting RecentlyPlayedSyncOperation");
        int syncCode = syncRecentEntitiesFromService();

        if (AmazonApplication.getCapabilities().isRecentTracksSyncSupported() &&
                syncCode == 0) {
            syncCode = syncRecentTracksFromService();
        }
        Log.debug(TAG, "finished RecentlyPlayedSyncOperation");

        return syncCode;
    }

    private int syncRecentEntitiesFromService() {
        List<MusicItem> recentlyPlayedEntities;
        boolean hasNoRecentsHistory;
        int syncCode;
        try {
            recentlyPlayedEntities = fetchRecentActivitiesFromService();
            // The flag comes from the size of the fetched list, so an empty response records that
            // the user has no recents history.
            hasNoRecentsHistory = recentlyPlayedEntities.size() == 0;
            Log.debug(TAG, "Successfully fetched " + recentlyPlayedEntities.size() + " recentlyPlayedEntities from the service");
            persistInRepository(recentlyPlayedEntities);
            // The preferences are written only on a successful fetch, so a failure leaves the
            // previously stored flag and version unchanged.
            updateHasNoRecentsHistory(hasNoRecentsHistory);
            syncCode = 0;
        } catch (RecentsException e) {
            Log.error(TAG, "Failed to fetch recently played entities from service", e);
            // NETWORK_ERROR maps to 2, PROCESSING_ERROR to 3 and any other reason to 5, the same
            // mapping the track sync uses.
            switch (e.getReason()) {
                case NETWORK_ERROR:
                    syncCode = 2;
                    break;
                case PROCESSING_ERROR:
                    syncCode = 3;
                    break;
                default:
                    syncCode = 5;

            }
            // The finally block still runs before this return, so listeners get the broadcast even
            // when the fetch failed.
            return syncCode;
        } finally {
            // This broadcast is sent on success and on failure alike. On success it goes out after
            // the fetched items are persisted.
            Intent broadcastIntent;
            broadcastIntent = new Intent();
            broadcastIntent.setAction("recently_played.db");
            getContext().sendBroadcast(broadcastIntent);
        }

        // Reached only on the success path, where syncCode is also 0.
        return 0;
    }

    /**
     * update shared preferences to add an entry indicating whether a user has any history
     * @param hasNoRecentsHistory - true if the user does not have any history, false otherwise
     */
    private void updateHasNoRecentsHistory(boolean hasNoRecentsHistory) {
        // The current app version is stored next to the flag. apply() writes asynchronously, so
        // this method returns before the values reach disk.
        SharedPreferences.Editor editor = SettingsUtil.getPrefs(mContext).edit();
        editor.putString("KEY_RECENTS_HISTORY_CHECKED_ON_VERSION",
                FTUSettingsUtil.getAppVersion(mContext));
        editor.putBoolean("KEY_HAS_NO_RECENTS_HISTORY", hasNoRecentsHistory);
        editor.apply();
    }

    /**
     * Only the fetch sits inside the try, so the exception mapping covers network and service
     * failures but not persistence. This step sends no broadcast.
     */
    private int syncRecentTracksFromService() {
        List<RecentlyPlayedTrack> recentlyPlayedTracks;
        try {
            recentlyPlayedTracks = fetchRecentTracksFromService();
            Log.debug(TAG, "Successfully fetched " + recentlyPlayedTracks.size()
                    + " recentlyPlayedTracks from the service");
        } catch (RecentsException e) {
            Log.error(TAG, "Failed to fetch recently played tracks from service", e);
            switch (e.getReason()) {
                case NETWORK_ERROR:
                    return 2;
                case PROCESSING_ERROR:
                    return 3;
                default:
                    return 5;
            }
        }
        persistTracksInRepository(recentlyPlayedTracks);
        return 0;
    }

    private List<MusicItem> fetchRecentActivitiesFromService() throws RecentsException {
        // A new controller is created on every call rather than being kept on the operation.
        RecentsController controller = RecentsFactory.createRecentsController(getContext());
        RecentActivityRequest request = createRecentActivityRequest();
        return controller.getRecentActivity(request);
    }

    private List<RecentlyPlayedTrack> fetchRecentTracksFromService() throws RecentsException {
        List<RecentlyPlayedTrack> trackList = new ArrayList<>();
        // The first request sends this empty token, and each later request sends the token
        // returned by the previous response.
        String pageToken = "";
        RecentsController controller = RecentsFactory.createRecentsController(getContext());

        // fetch up to RECENT_TRACKS_MAX_SYNC_ATTEMPTS pages, stopping when no page token is returned
        for (int i = 0; i < RECENT_TRACKS_MAX_SYNC_ATTEMPTS; i++) {
            RecentlyPlayedTracksResponse fullResponse = controller.getRecentTrackActivity(
                    createRecentTrackActivityRequest(pageToken)
            );
            // A null response leaves the token unchanged, so the same page is requested again, and
            // the retry still uses up one of the five attempts.
            if (fullResponse != null) {
                List<RecentlyPlayedTrack> pageTracks = fullResponse.getRecentTrackList();
                pageToken = fullResponse.getPageToken();
                if (pageTracks != null && !pageTracks.isEmpty()) {
                    trackList.addAll(pageTracks);
                }
                // Only a null token ends paging early. For example, tokens "a", "b", then null
                // give three requests whose tracks are all combined. If every response carries a
                // token, the loop stops after five pages.
                if (pageToken == null) {
                    return trackList;
                }
            }
        }
        return trackList;
    }


    private RecentActivityRequest createRecentActivityRequest() {
        AccountCredentialStorage credentialStorage = AccountCredentialStorage.get(getContext());
        List<ContentQuality> qualityList = new ArrayList<>();

        // HIGHQUALITY is requested only for a Katana subscription; otherwise an empty quality list
        // is sent.
        if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
            qualityList.add(ContentQuality.HIGHQUALITY);
        }

        return RecentActivityRequest.createBuilder(
                AccountDetailUtil.getMusicTerritoryOfResidence(),
                credentialStorage.getDeviceId(),
                credentialStorage.getDeviceType())
                .withContentQualities(qualityList)
                .build();
    }

    private RecentTrackActivityRequest createRecentTrackActivityRequest(String pageToken) {
        AccountCredentialStorage credentialStorage = AccountCredentialStorage.get(getContext());
        List<ContentQuality> qualityList = new ArrayList<>();

        if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
            qualityList.add(ContentQuality.HIGHQUALITY);
        }

        // Only PLAYED activity is requested, and the page token is passed through unchanged.
        return new RecentTrackActivityRequest.Builder(
                AccountDetailUtil.getMusicTerritoryOfResidence(),
                credentialStorage.getDeviceId(),
                credentialStorage.getDeviceType(),
                Arrays.asList(ActivityType.PLAYED)
        ).pageToken(pageToken)
                .contentQualities(qualityList)
                .build();
    }

    private void persistInRepository(final List<MusicItem> recentEntities) {
        // A null list is skipped without logging. Otherwise each item is persisted on its own, in
        // list order.
        if (recentEntities != null) {
            for (MusicItem entity : recentEntities) {
                persist(entity);
            }
        }
    }

    private void persistTracksInRepository(@Nullable final List<RecentlyPlayedTrack> recentTracks) {
        if (recentTracks != null) {
            // Only tracks whose persist call returned true are collected, meaning those found
            // locally or inserted into the prime cache. A track whose cache insert failed never
            // reaches the recents table.
            List<RecentTrack> insertList = new ArrayList<>();
            for (RecentlyPlayedTrack recentTrack : recentTracks) {
                if (persist(recentTrack)) {
                    insertList.add(RecentItemsTransformationUtil.toRecentTrack(recentTrack));
                }
            }
            // bulkAdd is called even when the list is empty.
            RecentlyPlayedManager.getInstance(getContext()).bulkAdd(insertList);
            if (AmazonApplication.getCapabilities().isBadgingInRecentsTrackSupported()) {
                RecentlyPlayedManager.getInstance(getContext())
                        .bulkUpdateRecentTracksContentEncoding(insertList);
            }
            // Pruning with a limit of 250 runs after every track sync, whether or not anything was
            // added.
            RecentlyPlayedManager.getInstance(getContext()).pruneRecentTracks(250);
        }
    }

    private void persist(MusicItem recentMusicItem) {
        RecentlyPlayedItem persistItem = null;

        new PrimePlaylistDatabaseManager(getContext());

        // Any MusicItem type not handled by this chain leaves persistItem null and is dropped
        // without logging.
        if (recentMusicItem instanceof RecentlyPlayedAlbum) {
            persistItem = RecentItemsTransformationUtil.from((RecentlyPlayedAlbum) recentMusicItem);
        } else if (recentMusicItem instanceof RecentlyPlayedStation) {
            persistItem = RecentItemsTransformationUtil.from((RecentlyPlayedStation) recentMusicItem);
        } else if (recentMusicItem instanceof RecentlyPlayedCatalogPlaylist) {
            persistItem = RecentItemsTransformationUtil
                    .from((RecentlyPlayedCatalogPlaylist) recentMusicItem);
        } else if (recentMusicItem instanceof RecentlyPlayedUserPlaylist) {
            persistItem = RecentItemsTransformationUtil
                    .from((RecentlyPlayedUserPlaylist) recentMusicItem);
        } else if (recentMusicItem instanceof RecentlyPlayedArtist) {
            persistItem = RecentItemsTransformationUtil.from((RecentlyPlayedArtist) recentMusicItem);
        } else if (recentMusicItem instanceof RecentlyPlayedSharedUserPlaylist) {
            persistItem = RecentItemsTransformationUtil
                    .from((RecentlyPlayedSharedUserPlaylist) recentMusicItem);
        }

        if (persistItem != null) {
            // Content encodings are copied from the service item onto the converted item before it
            // is added.
            persistItem.setContentEncoding(recentMusicItem.getContentEncodings());
            RecentlyPlayedManager.getInstance(getContext()).add(persistItem);
        }
    }

    /**
     * Lookup order is: object id, but only when the service flags the track as in the library;
     * then ASIN; then the prime cache. The method returns false only when the cache insert reports
     * zero rows. For example, when inLibrary is null the object id step is skipped and the ASIN
     * lookup runs first.
     */
    private boolean persist(final RecentlyPlayedTrack recentlyPlayedTrack) {
        MusicTrack track = null;
        // getInLibrary returns a Boolean, so the null check comes before unboxing to avoid a
        // NullPointerException.
        if (recentlyPlayedTrack.getInLibrary() != null && recentlyPlayedTrack.getInLibrary()) {
            track = getTrackFromObjectId(recentlyPlayedTrack.getObjectId());
        }

        if (track == null) {
            track = getTrackFromAsin(recentlyPlayedTrack.getAsin());
        }

        if (track == null) {
            // the track didn't exist anywhere locally so inject into the prime track cache
            com.amazon.mp3.prime.browse.metadata.PrimeTrack item = RecentItemsTransformationUtil.toPrimeTrack(recentlyPlayedTrack);
            CTAPrimeCache primeCache = new CTAPrimeCache(getContext());
            int insertedCount = primeCache.insertPrimeTracks(
                    item.getAlbumAsin(), item.getAlbum(), item.getAlbumArtist(),
                    Collections.singletonList(item));
            if (insertedCount == 0) {
                Log.error(TAG, "Failed to insert a track to a cache db: album asin: %s, " +
                        "album: %s, artist: %s", item.getAlbumAsin(), item.getAlbum(),
                        item.getAlbumArtist());
                return false;
            }
        }

        return true;
    }

    @Nullable
    private MusicTrack getTrackFromObjectId(@Nullable final String objectId) {
        if (objectId == null) {
            return null;
        }
        // Builds a "cirrus" track URI from the object id. A null track means the id no longer
        // resolves to a library item.
        Uri uri = MediaProvider.Tracks.getContentUri("cirrus", objectId);
        MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(uri);
        if (track == null) {
            Log.info(TAG, "Got OBJECT_ID from Nimbly service but track has been deleted from library: " + objectId);
        }
        return track;
    }

    @Nullable
    private MusicTrack getTrackFromAsin(@Nullable final String asin) {
        if (asin == null) {
            return null;
        }
        // A null URI means the ASIN is not in the local collection, and the caller falls back to
        // the prime cache.
        Uri uri = new QuerySongByAsin(getContext()).findCollectionUriByAsin(asin);

        if (uri == null) {
            return null;
        }

        MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(uri);
        if (track == null) {
            //this should never happen if we found uri in this db
            Log.error(TAG, "Found an ASIN in our database but couldn't create track: " + asin);
            return null;
        }
        return track;
    }
}
