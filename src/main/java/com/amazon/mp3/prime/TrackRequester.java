/*
 * Looks up catalog tracks by ASIN through the browse service and makes single tracks available as
 * library MusicTrack objects. getTrackFromAsin first makes sure the track is in the CTAPrimeCache,
 * inserting it from a browse lookup when no artwork URL is cached. It then resolves the ASIN to a
 * collection URI and builds the track through the library item factory. The trackAsin field
 * carries the ASIN between those steps, and a successful lookup replaces it with the ASIN the
 * service returned. getTracksFromAsins separately looks up several ASINs at once and returns the
 * raw TrackItem results, and caught lookup and cache failures are logged and reported as null or
 * zero.
 */
package com.amazon.mp3.prime;

import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.browse.BrowseContentSelector;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.browse.TrackLookup;
import com.amazon.music.find.model.search.TrackSearchItem;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TrackRequester {
    private static final String TAG = TrackRequester.class.getSimpleName();

    protected final Context mContext;
    /**
     * Set by getTrackFromAsin and overwritten by insertTrackIntoCTAPrimeCache, then read by the
     * collection query. Calls on one instance therefore depend on this order.
     */
    private String trackAsin;

    public TrackRequester(final Context context) {
        mContext = context;
    }

    public MusicTrack getTrackFromAsin(final String asin) {
        LibraryItemFactory mLibraryItemFactory = AmazonApplication.getLibraryItemFactory();
        Log.debug(TAG, "getTrackFromAsin: %s", asin);
        if (asin == null) {
            Log.error(TAG, "asin is null");
            return null;
        }
        trackAsin = asin;
        final CTAPrimeCache primeCache = new CTAPrimeCache(mContext);
        // A missing artwork URL is taken to mean the track is not cached, and only then is a
        // lookup made and inserted. The insert count is ignored here; the URI query below decides
        // success.
        if (primeCache.getArtworkUrlForAsin(asin) == null) {
            insertTrackIntoCTAPrimeCache(asin);
        }

        final QuerySongByAsin querySongByAsin = new QuerySongByAsin(mContext);
        // Uses the field, not the argument. After an insert it holds the lookup's ASIN, so a
        // request for A whose lookup returns a track with ASIN B queries B.
        final Uri collectionUri = querySongByAsin.findCollectionUriByAsin(trackAsin);

        if (collectionUri == null) {
            Log.error(TAG, "Unable to pull a Track for: " + asin);
            return null;
        }

        final MusicTrack track = mLibraryItemFactory.getTrack(collectionUri);
        if (track == null) {
            Log.error(TAG, "Found an ASIN in our database but couldn't create track: " + asin);
            return null;
        }
        return track;
    }

    /**
     * Returns the count the cache reports inserting. It is 0 when the lookup finds nothing, when
     * nothing is added, or when the database is locked.
     */
    protected int insertTrackIntoCTAPrimeCache(final String trackAsin) {
        PrimeTrack track;
        // The capability picks the content selector: ALL_STREAMABLE, or the user's browse content
        // selection.
        if (AmazonApplication.getCapabilities().isTrackLookupBrowseContentSelectorAllStreamable()) {
            track = getPrimeTrackFromTrackAsinWithoutRestrictions(trackAsin);
        } else {
            track = getPrimeTrackFromTrackAsin(trackAsin);
        }

        if (track == null) {
            Log.error(TAG, "Failed to create PrimeTrack with ASIN: " + trackAsin);
            return 0;
        }
        // Writes the field, which the parameter shadows, so getTrackFromAsin queries the ASIN the
        // service returned.
        this.trackAsin = track.getAsin();

        final List<PrimeTrack> primeTracks = Collections.singletonList(track);
        final CTAPrimeCache primeCache = new CTAPrimeCache(mContext);
        try {
            // The track is inserted as a one-item list under its own album ASIN, album and album
            // artist.
            final int addCount = primeCache.insertPrimeTracks(
                    track.getAlbumAsin(),
                    track.getAlbum(),
                    track.getAlbumArtist(),
                    primeTracks);

            if (addCount == 0) {
                Log.error(TAG, "Failed to insert a track to a cache db: album asin: %s, album: %s, artist: %s",
                        track.getAlbumAsin(), track.getAlbum(), track.getAlbumArtist());
            }
            return addCount;
        } catch (SQLiteDatabaseLockedException exception) {
            Log.error(TAG, "Failed to insert a track to a cache db: album asin: %s, album: %s, artist: %s due to SQLiteDatabaseLockedException with message: " + exception.getMessage(),
                    track.getAlbumAsin(), track.getAlbum(), track.getAlbumArtist());
            return 0;
        }
    }

    /**
     * Same lookup as getPrimeTrackFromTrackAsin except that the selector is fixed to
     * ALL_STREAMABLE. Only the first returned track is converted, and a null or empty track list
     * or a BrowseException gives null.
     */
    private PrimeTrack getPrimeTrackFromTrackAsinWithoutRestrictions(final String trackAsin) {
        final String territory = AccountDetailUtil.getMusicTerritoryOfResidence();
        final Locale locale = new BrowseLanguageProvider().getLocale(mContext);
        final TrackLookup.Request request =
                new TrackLookup.Request(trackAsin, territory, BrowseContentSelector.ALL_STREAMABLE,
                        AccountCredentialStorage.get(mContext).getDeviceId(),
                        AccountCredentialStorage.get(mContext).getDeviceType(), locale,
                        AmazonApplication.getCapabilities().isVideosEnabled(),
                        AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(),
                        ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(mContext));

        try {
            final BrowseService browseService = BrowseFactory.createBrowseService(mContext);
            final TrackLookup trackLookup = new TrackLookup(browseService);
            TrackItem item = null;
            final List<TrackItem> trackItems = trackLookup.get(request).tracks;
            if (trackItems != null && !trackItems.isEmpty()) {
                item = trackItems.get(0);
            }
            return item != null
                    ? PrimeItemsTransformationUtil.toPrimeTrack(item)
                    : null;
        } catch (final BrowseException ex) {
            Log.error(TAG, "Failed to lookup track (without restrictions) with ASIN: " + trackAsin, ex);
        }
        return null;
    }

    protected PrimeTrack getPrimeTrackFromTrackAsin(final String trackAsin) {
        final String territory = AccountDetailUtil.getMusicTerritoryOfResidence();
        final Locale locale = new BrowseLanguageProvider().getLocale(mContext);
        // The selector comes from BrowseContentSelectionProvider for this context, so results
        // follow the current content selection.
        final TrackLookup.Request request =
                new TrackLookup.Request(trackAsin, territory,
                        new BrowseContentSelectionProvider().getBrowseContentSelection(mContext),
                        AccountCredentialStorage.get(mContext).getDeviceId(),
                        AccountCredentialStorage.get(mContext).getDeviceType(), locale,
                        AmazonApplication.getCapabilities().isVideosEnabled(),
                        AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(),
                        ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(mContext));

        try {
            final BrowseService browseService = BrowseFactory.createBrowseService(mContext);
            final TrackLookup trackLookup = new TrackLookup(browseService);
            TrackItem item = null;
            final List<TrackItem> trackItems = trackLookup.get(request).tracks;
            if (trackItems != null && !trackItems.isEmpty()) {
                item = trackItems.get(0);
            }
            return item != null
                    ? PrimeItemsTransformationUtil.toPrimeTrack(item)
                    : null;
        } catch (final BrowseException ex) {
            Log.error(TAG, "Failed to lookup track with ASIN: " + trackAsin, ex);
        }
        return null;
    }

    @Nullable
    public List<TrackItem> getTracksFromAsins(final List<String> trackAsins, final boolean requestAudioVideo) {
        // Entries that fail PrimePlaylistUtil.isAsin are dropped silently, so [A, x, B] looks up
        // only A and B. A list with no valid entries, including an empty one, returns null without
        // a request. trackAsins must be non-null.
        final List<String> validTrackAsins = new ArrayList<>();
        for (final String asin : trackAsins) {
            if (PrimePlaylistUtil.isAsin(asin)) {
                validTrackAsins.add(asin);
            }
        }
        if (validTrackAsins.isEmpty()) {
            Log.error(TAG, "getTrackFromTrackAsins: no valid ASINs=" + trackAsins);
            return null;
        }

        final String territory = AccountDetailUtil.getMusicTerritoryOfResidence();
        final Locale locale = new BrowseLanguageProvider().getLocale(mContext);
        // Unlike the single-track lookups, this request also passes requestAudioVideo after the
        // videos capability, and it always uses ALL_STREAMABLE.
        final TrackLookup.Request request =
            new TrackLookup.Request(validTrackAsins, territory, BrowseContentSelector.ALL_STREAMABLE,
                    AccountCredentialStorage.get(mContext).getDeviceId(),
                    AccountCredentialStorage.get(mContext).getDeviceType(), locale,
                    AmazonApplication.getCapabilities().isVideosEnabled(),
                    requestAudioVideo,
                    AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(),
                    ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(mContext));

        try {
            final BrowseService browseService = BrowseFactory.createBrowseService(mContext);
            final TrackLookup trackLookup = new TrackLookup(browseService);
            // The service's track list is returned unchanged, without the null or empty checks the
            // single-track lookups apply.
            return trackLookup.get(request).tracks;
        } catch (final BrowseException ex) {
            Log.error(TAG, "getTracksFromAsins: Failed to lookup track with ASINs=" + trackAsins, ex);
        }
        return null;
    }
}
