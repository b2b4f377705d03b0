/*
 * Loads the track list for an album asin, either from the local collection through MediaProvider
 * when the album is in the library and no refresh is forced, or from the browse service's album
 * lookup otherwise. Remote results go through an asin substitution check when the
 * update_purchased_track_asin_substitution gate is on, are split into accessible catalog tracks
 * and the rest, and are written into CTAPrimeCache. With that gate on, calls for the same asin are
 * serialized through a static map of per-asin lock objects shared by all instances, and a
 * substituted asin is registered under the same lock. Album metadata built from a lookup response
 * is kept on the instance, so later metadata requests reuse it.
 */
package com.amazon.mp3.prime.cta;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.brush.converters.BrushConverterUtils;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.data.AsinSubstitutionException;
import com.amazon.mp3.prime.data.AsinSubstitutionHandler;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.EligibilityConverterUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.browse.AlbumLookup;
import com.amazon.music.browse.BrowseContentSelector;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class CtaAlbumRequester implements AlbumRequester {


    private static final String TAG = CtaAlbumRequester.class.getSimpleName();

    /**
     * Columns read from the collection tracks URI. parseTrackFromCursor looks most of them up with
     * getColumnIndexOrThrow, so dropping one of those columns makes parsing throw instead of
     * returning a track.
     */
    private static final String PROJECTION[] = {
            "asin",
            "artist_asin",
            "artist",
            "album_artist",
            "genre",
            "title",
            "duration",
            "track_num",
            "disc_num",
            "size",
            "album",
            "album_asin",
            "prime_status",
            "lyrics_state",
            "is_explicit",
            "content_encoding",
            "playlist_track_status",
            "asset_qualities",
            "asset_type",
            "playmode_eligibility",
            "ownership_status",
            "album_playmode_eligibility",
            "catalog_status_tiers",
    };

    /**
     * Created per instance in the constructor. It supplies artwork URLs on the local path and
     * receives the tracks after every remote fetch.
     */
    private final CTAPrimeCache mPrimeCache;
    /**
     * When true, the local collection is skipped even if the album is in the library, so every
     * request goes to the browse service.
     */
    private final boolean mForceRefresh;
    private AlbumResponseListener albumResponseListener;
    private CTAPrimeCache.AlbumMetadataChangeListener metadataChangeListener;
    /**
     * Set by the first remote lookup and not keyed by asin, so once it is set, later metadata
     * calls on this instance get the same object for any asin.
     */
    private AlbumMetadata albumMetadata;
    private final Context mContext;

    /**
     * The key of the map is an asin that is currently being requested, the value is an object
     * used as a lock, so that no other thread makes a request for the same asin at the same time.
     * Each asin has its own lock object.
     */
    private static Map<String, Object> asinLocksMap = new ConcurrentHashMap<String, Object>();

    /**
     * Notified with the album asin when a request for that album is answered.
     */
    public interface AlbumResponseListener {
        /**
         * In the shown code this is invoked before the local cursor is read and, on the remote
         * path, in getAlbumLookupResponse before lookup.get runs.
         */
        public void onAlbumRequestComplete(String albumAsin);
    }

    /**
     * @param forceRefresh Set to true if you want to fetch data remotely, otherwise
     *                     false to use the local cache if available.
     *
     */
    public CtaAlbumRequester( Context context, boolean forceRefresh ) {
        // Passes null for both listeners, so the cache gets no metadata change listener and no
        // completion callbacks fire.
        this(context, forceRefresh, null, null);
    }

    public CtaAlbumRequester(Context context, boolean forceRefresh,
                             CTAPrimeCache.AlbumMetadataChangeListener metadataChangeListener, AlbumResponseListener albumResponseListener) {
        // 900000 is 15 × 60 × 1000, the inline note's 15 minutes in milliseconds.
        mPrimeCache = new CTAPrimeCache( context, 900000, metadataChangeListener );// 15 minutes
        mForceRefresh = forceRefresh;
        mContext = context;
        this.metadataChangeListener = metadataChangeListener;
        this.albumResponseListener = albumResponseListener;
    }

    @Override
    public List<PrimeTrack> requestTracksForAsin( String albumAsin ) throws BrowseException, AsinSubstitutionException, AbstractHttpClient.HttpClientException, JSONException, ServiceException, SQLiteDatabaseLockedException {
         // A null lock means performRequestTracksForAsin registers nothing in asinLocksMap, and
         // concurrent calls for the same asin are not serialized.
         if(Feature.update_purchased_track_asin_substitution.isEnabled()) {
              return synchronizedRequestTracksForAsin(albumAsin);
             }
         // If Feature is not ON, no lock is shared.
    	return  performRequestTracksForAsin(albumAsin,null);
    }


    //Locking method on per asin basis
    private List<PrimeTrack> synchronizedRequestTracksForAsin(final String albumAsin) throws BrowseException, AsinSubstitutionException, AbstractHttpClient.HttpClientException, JSONException, ServiceException, SQLiteDatabaseLockedException {
        // Two threads can both see null and create an Object, but putIfAbsent stores only one. The
        // loser adopts the stored lock, so both synchronize on the same object.
        Object asinLock = asinLocksMap.get(albumAsin);
        if (asinLock == null) {
            asinLock = new Object();
            Object existingLock = asinLocksMap.putIfAbsent(albumAsin, asinLock);
            if (existingLock != null) {
                asinLock = existingLock;
            }
        }

        /**
         * It locks on a per asin basis, so that while one thread requests an album asin,
         * other threads requesting the same asin with the same lock object wait until
         * it is done with the request and database insertion.
         */
        synchronized (asinLock) {
            // The lock is held across the network call and the cache insertion. Threads asking for
            // other asins hold other locks and are not blocked. Without substitution,
            // performRequestTracksForAsin has already removed the entry before the two-argument
            // remove runs. That remove only drops a mapping that still points at this lock.
            List<PrimeTrack> tracks = performRequestTracksForAsin(albumAsin, asinLock);
            //The same lock is also registered in performRequestTracksForAsin for a substituted asin
            //found from the network call.

            //After functionality is complete, it should remove it from lock map.
            asinLocksMap.remove(albumAsin, asinLock);
            return tracks;
        }
    }

    private List<PrimeTrack> performRequestTracksForAsin( final String albumAsin , final Object lock) throws BrowseException, AsinSubstitutionException, AbstractHttpClient.HttpClientException, JSONException, ServiceException, SQLiteDatabaseLockedException {
        // Starts as the requested asin and is replaced by the substituted asin when the remote
        // tracks report another album asin. The cache insert and the final map removal both use
        // the replaced value.
        String asinAlbumValue = albumAsin;
        List<PrimeTrack> tracks = Collections.emptyList();
        // putIfAbsent keeps an entry that is already present, so on the synchronized path this
        // only re-adds the lock if it was removed meanwhile.
        if(lock!=null){
            asinLocksMap.putIfAbsent(asinAlbumValue,lock);
        }
        // Assume this is a collection asin first, try and use the local cached tracks if allowed.
        final QueryAlbumByAsin helper = new QueryAlbumByAsin( mContext );
        final Uri albumUri = helper.findCollectionUriByAsin( asinAlbumValue );

        // The local path is used only when the asin resolves to a collection album and no refresh
        // is forced. Otherwise the album is fetched remotely.
        if( albumUri != null && !mForceRefresh){
            if(albumResponseListener != null) {
                albumResponseListener.onAlbumRequestComplete(asinAlbumValue);
            }
            final Uri albumTracksUri = helper.convertCollectionUriToTracksUri( albumUri );

            // Connect to the prime cache to get the fresh artwork uri
            final String artUrl = mPrimeCache.getArtworkUrlForAsin( asinAlbumValue );

            Cursor cursor = MediaProvider.getInstance().query( albumTracksUri,PROJECTION,null,null,"track_num ASC" );

            // A null cursor leaves tracks as the immutable empty list set at the start. An empty
            // cursor yields an empty ArrayList because moveToFirst fails and the loop body never
            // runs.
            if( cursor != null ) {
                try {
                    tracks = new ArrayList<>( cursor.getCount() );
                    int index = 0;
                    for( cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext() ) {
                        PrimeTrack track = parseTrackFromCursor( cursor, artUrl );
                        // Overwrites the stored track_num with the row's position in the sorted
                        // cursor. For example, rows stored as 1, 2 and 3 become 0, 1 and 2.
                        track.setTrackNum( index );
                        tracks.add( track );
                        index++;
                    }
                } finally {
                    cursor.close();

                }
            }
        }else{
            //Else retrieve remotely using the browse service
            tracks = getTracksForAlbumAsin( asinAlbumValue );
            //call for asin substitution
            String substitutedAsin = tracks.size() > 0 ? tracks.get(0).getAlbumAsin() : null;
            Map<String,String> substitutionMap = Collections.emptyMap();

            // Check if albumAsin is substituted to some other albumAsin
            if(Feature.update_purchased_track_asin_substitution.isEnabled() &&
               substitutedAsin != null && !asinAlbumValue.equals(substitutedAsin))
            {
                if(lock!=null){
                    // Maps B to the same lock, so a thread that now asks for B finds this lock and
                    // waits until this request finishes.
                    asinLocksMap.putIfAbsent(substitutedAsin,lock);
                }
                // The returned map is passed to insertPrimeTracks. Without substitution an empty
                // map is passed.
                substitutionMap = new AsinSubstitutionHandler().handleAlbumAsinSubstitution(substitutedAsin, asinAlbumValue, tracks);

                if (metadataChangeListener != null) {
                    metadataChangeListener.onAlbumAsinChanged(substitutedAsin);
                }
                asinAlbumValue = substitutedAsin;
            }
            // This call also marks non-catalog tracks NON_CATALOG in the cache before the insert
            // below. If no track is accessible, the whole list is stored as non-prime instead.
            List<PrimeTrack> accessibleTracks = getAccessibleCatalogTracks(tracks);
            //update primetable if is of catalog or add to ctaprime
            if (!accessibleTracks.isEmpty()) {
                mPrimeCache.insertPrimeTracks(asinAlbumValue, null, null, accessibleTracks, substitutionMap);
            } else {
                mPrimeCache.insertNonPrimeTracks(asinAlbumValue, tracks);
            }
        }
        //if it has already removed this substitutedAsin, then it does not matter. Still it is safer.
        asinLocksMap.remove(asinAlbumValue);
        return tracks;
    }

    @Override
    public AlbumMetadata requestAlbumRemoteMetadataForAsin( final String albumAsin ) throws BrowseException, AbstractHttpClient.HttpClientException, JSONException, ServiceException {
        AlbumLookup.Response response = null;
        String copyright = null;
        PlaymodeEligibility eligibility = null;

        //Check if album metadata is fetched and in memory.
        if (albumMetadata == null) {
            // Runs only when no metadata is cached. A prior getTracksForAlbumAsin call on this
            // instance may already have filled it, and then no lookup is made.
            response = getAlbumLookupResponse(albumAsin);
            if (response.album.getProductDetails() != null) {
                copyright = response.album.getProductDetails().getCopyright();
            }
            List<ContentEncoding> contentEncodingList = ContentEncodingDecoder.loadFrom(response.album.getContentEncoding());
            eligibility = BrushConverterUtils.convertPlaymodeEligibility(response.album.getPlaymodeEligibility());
            albumMetadata = new AlbumMetadata(copyright, contentEncodingList, getTracksMetadata(response.album.getTracks()), eligibility);
        }
        return albumMetadata;
    }

    /**
     * Builds a PrimeTrack from the current cursor row without moving the cursor. The caller owns
     * the cursor and closes it.
     */
    private PrimeTrack parseTrackFromCursor( final Cursor cursor, @Nullable final String artworkUri ) {
        final String title = cursor.getString( cursor.getColumnIndexOrThrow( "title" ) );
        final String asin = cursor.getString( cursor.getColumnIndexOrThrow( "asin" ) );
        final String primeArtist = cursor.getString( cursor.getColumnIndexOrThrow( "artist" ) );
        final String artistAsin = cursor.getString( cursor.getColumnIndexOrThrow( "artist_asin" ) );
        final String primeAlbum = cursor.getString( cursor.getColumnIndexOrThrow( "album" ) );
        final String albumAsin = cursor.getString( cursor.getColumnIndexOrThrow( "album_asin" ) );
        final ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue( cursor.getInt( cursor.getColumnIndexOrThrow( "prime_status" ) ) );
        final ContentOwnershipStatus ownershipStatus = ContentOwnershipStatus.fromValue( cursor.getInt( cursor.getColumnIndexOrThrow( "ownership_status" ) ) );
        PlaymodeEligibility eligibility = EligibilityConverterUtil.getPlaymodeEligibilityFromJson(cursor.getString(cursor.getColumnIndexOrThrow("playmode_eligibility")));
        PlaymodeEligibility albumPlaymodeEligibility = EligibilityConverterUtil.getPlaymodeEligibilityFromJson(cursor.getString(cursor.getColumnIndexOrThrow("album_playmode_eligibility")));
        Integer duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
        Integer trackNum = cursor.getInt(cursor.getColumnIndexOrThrow("track_num"));
        Integer discNum = cursor.getInt(cursor.getColumnIndexOrThrow("disc_num"));
        final String assetType = cursor.getString(cursor.getColumnIndex("asset_type"));
        CatalogStatusTiers catalogStatusTiers = CatalogStatusTiers.CREATOR.deserialize(cursor.getInt(cursor.getColumnIndexOrThrow("catalog_status_tiers")));
        // When the stored tiers say the track is not in catalog, the tiers are rebuilt from the
        // tiers that the prime_status value supports.
        if (!catalogStatusTiers.isInCatalog()) {
            // Fall back to the tiers supported by the stored catalog status.
            catalogStatusTiers = CatalogStatusTiers.CREATOR.from(catalogStatus.getSupportedTiers());
        }
        // The video flag is true only when asset_type equals the VIDEO enum name exactly. Any
        // other value or null gives false.
        final PrimeTrack track = new PrimeTrack( title, asin, artworkUri, primeArtist, artistAsin, primeAlbum, albumAsin, primeArtist, PrimePlaylistTracksTable.AssetType.VIDEO.name().equals(assetType), ownershipStatus, catalogStatusTiers );
        track.setPlaymodeEligibility(eligibility);
        track.setAlbumPlaymodeEligibility(albumPlaymodeEligibility);
        track.setDuration(duration);
        track.setTrackNum(trackNum);
        track.setDiscNum(discNum);
        int columnIndex = cursor.getColumnIndex("is_explicit");
        if (columnIndex != -1) {
            // Only the value 1 means explicit. If the column is absent, the track keeps its
            // default.
            track.setIsExplicit(cursor.getInt(columnIndex) == 1 ? true : false);
        }
        int contentEncodingColumnIndex = cursor.getColumnIndex("content_encoding");
        if (contentEncodingColumnIndex != -1) {
            track.setContentEncoding(ContentEncodingDecoder.stringtoContentEncoding(cursor.getString(contentEncodingColumnIndex)));
        }
        return track;
    }

    private List<PrimeTrack> getTracksForAlbumAsin( String albumAsin ) throws BrowseException {
        AlbumLookup.Response response = getAlbumLookupResponse(albumAsin);

        String copyright = null;
        if (response.album.getProductDetails() != null) {
            copyright = response.album.getProductDetails().getCopyright();
        }

        List<ContentEncoding> contentEncodingList = ContentEncodingDecoder.loadFrom(response.album.getContentEncoding());

        if (albumMetadata == null) {
            PlaymodeEligibility eligibility = BrushConverterUtils.convertPlaymodeEligibility(response.album.getPlaymodeEligibility());
            albumMetadata = new AlbumMetadata(copyright, contentEncodingList, getTracksMetadata(response.album.getTracks()), eligibility);
        }
        else {
            albumMetadata.setCopyright(copyright);
            albumMetadata.setContentEncoding(contentEncodingList);
        }

        List<PrimeTrack> tracks = PrimeItemsTransformationUtil.toPrimeTrackList( response.album.getTracks() );
        //set the playmode in each track before storing it in db
        if (albumMetadata != null && albumMetadata.getPlaymodeEligibility() != null) {
            for (int index = 0; index < tracks.size(); index ++) {
                tracks.get(index).setAlbumPlaymodeEligibility(albumMetadata.getPlaymodeEligibility());
            }
        }
        return tracks;
    }

    /**
     * Builds the lookup request from the account's territory, the device id and type, the browse
     * locale, the explicit-language filter setting and the child identity token. The completion
     * listener fires before lookup.get is called. BrowseException from the lookup is passed to the
     * caller.
     */
    public AlbumLookup.Response getAlbumLookupResponse(final String albumAsin) throws BrowseException {
        final BrowseContentSelector browseContentSelector = new BrowseContentSelectionProvider().getBrowseContentSelectionWithOwnedContent( mContext, true );
        String territoryId = AccountDetailUtil.get( mContext ).getMusicTerritoryOfResidence();
        final Locale locale = new BrowseLanguageProvider().getLocale( mContext );
        final AlbumLookup.Request request = new AlbumLookup.Request( albumAsin, territoryId, browseContentSelector, AccountCredentialStorage.get( mContext ).getDeviceId(), AccountCredentialStorage.get( mContext ).getDeviceType(), locale, AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(), ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(mContext));
        final BrowseService browseService = BrowseFactory.createBrowseService( mContext );
        final AlbumLookup lookup = new AlbumLookup( browseService );

        if(albumResponseListener != null) {
            albumResponseListener.onAlbumRequestComplete(albumAsin);
        }
        return lookup.get( request );
    }

    /**
     * Keyed by track asin. If an asin appears twice, the later track's encodings replace the
     * earlier ones.
     */
    private Map<String, TrackMetadata> getTracksMetadata(List<TrackItem> tracks) {
        Map<String, TrackMetadata> metadata = new HashMap<>();
        for (TrackItem track : tracks) {
            metadata.put(track.getAsin(), new TrackMetadata(ContentEncodingDecoder.loadFrom(track.getContentEncoding())));
        }
        return metadata;
    }

    /**
     * Each track falls into one of three cases. A track that is accessible for BROWSE and in any
     * catalog is returned. A track not in catalog is collected for a status update. A track in
     * catalog but not accessible is neither returned nor updated.
     */
    private List<PrimeTrack> getAccessibleCatalogTracks(List<PrimeTrack> tracks) {
        List<String> nonCatalogTracks = new ArrayList<>();
        List<PrimeTrack> accessibleTracks = new ArrayList<>();

        for(PrimeTrack track : tracks){
            boolean  isAccessible = ContentAccessUtil.getCatalogContentUnavailableReason(track, ContentAccessUtil.ContentAccessOperation.BROWSE) == null;
            boolean  isInCatalog = track.isAnyCatalog();

            if(isAccessible && isInCatalog) {
                accessibleTracks.add(track);
            } else if (!isInCatalog) {
                nonCatalogTracks.add(track.getAsin());
            }
        }

        // if any of the track is non-catalog in nature, update the table
        if (!nonCatalogTracks.isEmpty()) {
            Log.verbose(TAG, "tracks: [%s] will be updated to non-catalog", nonCatalogTracks.toString());
            // The non-catalog tracks are first marked NON_CATALOG and then passed to
            // removeNonPrimeAndNotInLibraryTracks, matched on the asin column.
            mPrimeCache.updateTrackStatus(nonCatalogTracks, ContentCatalogStatus.NON_CATALOG, null);
            mPrimeCache.removeNonPrimeAndNotInLibraryTracks("asin", nonCatalogTracks);
        }

        return accessibleTracks;
    }
}
