/*
 * Models a catalog playlist that can be built from a browse JSON payload or from a database cursor
 * row, and written back as ContentValues for the playlist table. The JSON path parses tracks
 * first, so the Prime flag can be derived from them. Both paths then feed flags into
 * CatalogStatusTiers and set the content URI. Tracks are loaded lazily through demandOptionalInfo
 * unless setTracks has already run. A few methods run a synchronous browse lookup to refresh the
 * Prime flag or per-track video data from the service.
 */
package com.amazon.mp3.playlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.library.item.MarketplaceDependentItem;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.refinement.Refinable;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.EligibilityConverterUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.browse.PlaylistLookup;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.platform.data.entity.CollectionType;
import com.amazon.music.platform.data.entity.EntityItemType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CatalogPlaylist extends MarketplaceDependentItem
    implements Refinable
{
    /**
     * Log tag used when a track fails to parse or a browse lookup throws.
     */
    private static final String TAG = "CatalogPlaylist";
    private String mLuid;
    private String mAsin;
    private int mTrackCount;
    private int mDurationSeconds;
    private String mTitle;
    private String mVersion;
    private String mCuratedBy;
    private String mProfileId;
    private String mBannerArtUrl;
    private String mThumbnailArtUrl;
    private String mDescription;
    private boolean mNew;
    private boolean mFollowed;
    /**
     * Starts true, so a playlist read from neither JSON nor a cursor counts as Prime until
     * setCatalogStatusTiers or setIsPrime changes it; isPrime() also requires account support.
     */
    private boolean mIsPrime = true;
    private boolean mIsSharedUserPlaylist = false;
    private boolean mIsEntityPlaylist = false;
    /**
     * Becomes true only through setTracks; while false, getTracks fetches tracks from the library
     * item factory.
     */
    private boolean mOptionalInfoSet;
    /**
     * Holds parsed or lazily loaded tracks; equalsPlaylist compares its size and order against
     * mTrackCount and another playlist.
     */
    private Collection<CatalogPlaylistTrack> mTracks;
    /**
     * Row id from the "_id" column, which is separate from the ASIN that fromCursor also passes to
     * setId.
     */
    private int mId;
    /**
     * Stored as an int in the "visibility" column and turned back into a state with fromInt.
     */
    private MediaProvider.Playlists.VisibilityState mVisibility = MediaProvider.Playlists.VisibilityState.NO_STATE;
    private double lastModifiedDate;
    private double createdDate;
    private int numberOfFollowers;
    private boolean hasVideoStory;

    public CatalogPlaylist() {
        super(AmazonApplication.getLibraryItemFactory(), null);
        // This empty list does not count as loaded, because mOptionalInfoSet stays false, so the
        // first getTracks still asks the factory for tracks.
        mTracks = new ArrayList<CatalogPlaylistTrack>();
    }

    public String getCuratedBy() {
        return mCuratedBy;
    }

    public void setCuratedBy(String curatedBy) {
        mCuratedBy = curatedBy;
    }

    public void setVisibility(MediaProvider.Playlists.VisibilityState visibility) {
        this.mVisibility = visibility;
    }

    public MediaProvider.Playlists.VisibilityState getVisibility() {
        return mVisibility;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setDatabaseId(int id) {
        mId = id;
    }

    public int getDatabaseId() {
        return mId;
    }

    public void setLuid(String luid) {
        mLuid = luid;
    }

    public String getLuid() {
        return mLuid;
    }

    @Override
    public void setAsin(String asin) {
        mAsin = asin;
    }

    @Override
    public String getAsin() {
        return mAsin;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public void setProfileId(String profileId) {
        mProfileId = profileId;
    }

    @Override
    public void setContentUri(Uri contentUri) {
        super.setContentUri(contentUri);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTrackCount(int trackCount) {
        mTrackCount = trackCount;
    }

    public int getTrackCount() {
        return mTrackCount;
    }

    public void setDurationSeconds(int seconds) {
        mDurationSeconds = seconds;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public void setBannerArtUrl(String artUrl) {
        mBannerArtUrl = artUrl;
    }

    public void setThumbnailArtUrl(String url) {
        mThumbnailArtUrl = url;
    }

    public String getThumbnailArtUrl() {
        return mThumbnailArtUrl;
    }

    public String getBannerArtUrl() {
        return mBannerArtUrl;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setHasVideoStory(final boolean hasStory) {
        hasVideoStory = hasStory;
    }

    public boolean getHasVideoStory() {
        return hasVideoStory;
    }

    public double getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(double lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public double getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(double createdDate) {
        this.createdDate = createdDate;
    }

    public void setTracks(Collection<CatalogPlaylistTrack> tracks) {
        // Marking tracks as set stops demandOptionalInfo from replacing them, even when the given
        // collection is empty.
        mOptionalInfoSet = true;
        mTracks = tracks;
    }

    public Collection<CatalogPlaylistTrack> getTracks() {
        // May run a blocking load through the library item factory on the caller's thread the
        // first time it is called.
        demandOptionalInfo();
        return mTracks;
    }

    public Observable<Collection<CatalogPlaylistTrack>> getTracksObservable() {
        // Same lazy load as getTracks, but the work runs on the io scheduler and the result is
        // delivered on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<Collection<CatalogPlaylistTrack>>() {
            @Override
            public void call(Subscriber<? super Collection<CatalogPlaylistTrack>> subscriber) {
                    //only one thread should be allowed to check whether tracks are present and add if needed.
                    synchronized (CatalogPlaylist.this) {
                        // Holding the playlist's monitor means two subscribers can't both see
                        // mOptionalInfoSet false and load the tracks twice.
                        demandOptionalInfo();

                    // Emits the collection itself rather than a copy, so callers see any later
                    // setTracks replacement only through a new subscription.
                    subscriber.onNext(mTracks);
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isNew() {
        return mNew;
    }

    public void setNew(boolean isNew) {
        mNew = isNew;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public void setFollowed(boolean followed) {
        mFollowed = followed;
    }

    @Override
    public void setCatalogStatusTiers(CatalogStatusTiers target) {
        // A null target clears the Prime flag, so a playlist without tiers is never Prime.
        setIsPrime(target != null && target.isPrime());
        super.setCatalogStatusTiers(target);
    }

    /**
     * @return Whether this Playlist is Prime eligible and Prime music is supported
     */
    public boolean isPrime() {
        // The stored flag alone is not enough: with mIsPrime true but Prime music unsupported for
        // the account, this returns false, and toContentValues then writes "0".
        return mIsPrime && AccountDetailUtil.get().isPrimeMusicSupported();
    }

    public void setIsPrime(boolean isPrime) {
        mIsPrime = isPrime;
    }

    public boolean isSharedUserPlaylist() {
        return mIsSharedUserPlaylist;
    }

    public void setIsSharedUserPlaylist(boolean isSharedUserPlaylist) {
        mIsSharedUserPlaylist = isSharedUserPlaylist;
    }

    public boolean isEntityPlaylist() {
        return mIsEntityPlaylist;
    }

    public void setIsEntityPlaylist(boolean isEntityPlaylist) {
        mIsEntityPlaylist = isEntityPlaylist;
    }

    public int getNumberOfFollowers() {
        return numberOfFollowers;
    }

    public void setNumberOfFollowers(int numberOfFollowers) {
        this.numberOfFollowers = numberOfFollowers;
    }

    @Override
    public Uri getContentUri(String source) {
        // The URI is keyed by ASIN, so it must be called after setAsin.
        return MediaProvider.PrimePlaylists.getContentUri(source, getAsin());
    }

    @Override
    public boolean isAnyCatalog() {
        return true;
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        // Returns PRIME when isPrime() holds and HAWKFIRE in every other case, so it depends on
        // account support as well as the stored flag.
        return isPrime() ? ContentCatalogStatus.PRIME : ContentCatalogStatus.HAWKFIRE;
    }

    @Override
    public boolean isExplicit() {
        return false;
    }

    public boolean isGoldenPlaylist() {
        // True only when both tier flags are set; either one alone gives false.
        return isFree() && isFreeOnDemand();
    }

    public static CatalogPlaylist fromJSON(JSONObject json) throws JSONException {
        // Passes null ASIN and marketplace, so both must then come from the metadata object.
        return fromJSON(null, null, json);
    }

    public static CatalogPlaylist fromJSON(String asin, String marketplaceId, JSONObject json) throws JSONException {
        String curatedBy;

        // Accepts either a wrapper object with a "playlist" key or the playlist object itself.
        if (json.has("playlist"))
            json = json.getJSONObject("playlist");

        // "metadata", "tracks" and "title" are read with get calls, which throw JSONException when
        // the key is missing, while most other fields use opt calls with defaults.
        JSONObject metadata = json.getJSONObject("metadata");
        JSONArray tracks = json.getJSONArray("tracks");
        double lastModifiedDate = 0;
        double createdDate = 0;

        // Tracks are parsed before the flags so that isPlaylistPrime can see their catalog status.
        CatalogPlaylist pl = createPrimePlaylist(tracks);

        String title = metadata.getString("title");

        String bannerArtUrl = null;
        JSONObject bannerArt = metadata.getJSONObject("bannerArt");
        if (bannerArt != null)
            bannerArtUrl = bannerArt.getString("url");

        String thumbnailArtUrl = null;
        JSONObject art = metadata.getJSONObject("fourSquareArt");
        if (art != null)
            thumbnailArtUrl = art.getString("url");

        String description = metadata.optString("description");
        curatedBy = metadata.optString("curatedBy");
        // Prime if the metadata says so, or if any parsed track has PRIME catalog status; for
        // example, metadata without isPrime and one PRIME track out of five gives true.
        boolean isPrime = metadata.optBoolean("isPrime", false) || pl.isPlaylistPrime();
        boolean isFree = metadata.optBoolean("isMusicSubscription", false);
        boolean isFreeOnDemand = metadata.optBoolean("isNightwing", false);
        boolean isFreeOnDemandPlayable = metadata.optBoolean("isNightwingOnDemandPlayable", false);
        boolean isSonicRush = metadata.optBoolean("isSonicRush", false);
        boolean isSonicRushOnDemand = metadata.optBoolean("isSonicRushOnDemandPlayable", false);
        boolean isSonicRushGolden = metadata.optBoolean("isSonicRushGolden", false);
        String playmodeEligibility = metadata.optString("playmodeEligibility");

        lastModifiedDate = metadata.optDouble("lastModifiedDate", 0);
        createdDate = metadata.optDouble("createdDate", 0);
        pl.setVersion(metadata.optString("version"));
        // The metadata ASIN wins; the argument is used only when the key is absent.
        asin = metadata.optString("asin", asin);
        pl.setAsin(asin);
        pl.setLuid(metadata.optString("playlistId"));
        // Marketplace falls back to the argument in the same way as the ASIN.
        pl.setMarketplace(metadata.optString("marketplaceId", marketplaceId));
        pl.setDescription(description);
        if (bannerArtUrl != null)
            pl.setBannerArtUrl(bannerArtUrl);
        if (thumbnailArtUrl != null)
            pl.setThumbnailArtUrl(thumbnailArtUrl);

        pl.setLastModifiedDate(lastModifiedDate);
        pl.setCreatedDate(createdDate);

        pl.setTitle(title);
        pl.setCuratedBy(curatedBy);
        // setCatalogStatusTiers also sets mIsPrime from the first flag, so setIsPrime doesn't need
        // a separate call here.
        pl.setCatalogStatusTiers(new CatalogStatusTiers(isPrime, isFree, isFreeOnDemand, isFreeOnDemandPlayable, isSonicRush, isSonicRushOnDemand, isSonicRushGolden));
        pl.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(playmodeEligibility));
        // Uses the "cirrus" source with the resolved ASIN, so this must come after the ASIN is
        // final.
        pl.setContentUri(MediaProvider.PrimePlaylists.getContentUri("cirrus", asin));
        pl.setProfileId(metadata.optString("profileId"));
        pl.setFollowed(metadata.optBoolean("isCustomerFollowing", false));
        pl.setVisibility(MediaProvider.Playlists.VisibilityState.fromString(metadata.optString("visibility")));
        pl.setNumberOfFollowers(metadata.optInt("numFollowers", 0));

        return pl;
    }

    /**
     * Builds the playlist shell from the track array and sums track durations into the total.
     */
    private static CatalogPlaylist createPrimePlaylist(JSONArray tracks) throws JSONException {
        int trackCount = tracks.length();
        List<CatalogPlaylistTrack> trackList = new ArrayList<CatalogPlaylistTrack>();
        int duration = 0;
        for (int i = 0; i < trackCount; i++) {
            JSONObject trackObj = tracks.getJSONObject(i);
            if (trackObj != null) {
                try {
                    //pass in 1 based track numbers
                    CatalogPlaylistTrack playlistTrack = CatalogPlaylistTrack.fromJSON(trackObj, i + 1);
                    duration += playlistTrack.getDurationSeconds();
                    trackList.add(playlistTrack);
                } catch (JSONException e) {
                    // A bad track is logged and dropped rather than failing the whole playlist.
                    Log.error(TAG, "Unable to add track to playlist: " + trackObj.toString());
                }
            }
        }

        CatalogPlaylist pl = new CatalogPlaylist();
        pl.setTracks(trackList);
        // Counts only the tracks that parsed, so it can be smaller than tracks.length(); in the
        // example above it is 2, not 3.
        pl.setTrackCount(trackList.size());
        pl.setDurationSeconds(duration);
        return pl;
    }

    public void setPrimeStatusFromTracks(final Context context) {
        // Only a non-Prime playlist is checked, so this can turn the flag on but never turns it
        // off.
        if (mIsPrime || context == null) {
            // This playlist is already marked as Prime or context is null
            return;
        }

        List<PrimeTrack> tracks;
        try {
            // Blocks until the browse lookup returns, so callers should not run this on a thread
            // that must stay responsive.
            tracks = getTracksForPlaylist(context);
        } catch (BrowseException e) {
            Log.error(TAG, "Failed to setPrimeStatusFromTracks", e);
            // On a lookup failure the flag stays as it was.
            return;
        }

        // Writes the field directly, so catalog status tiers set earlier are not updated.
        this.mIsPrime = isPlaylistPrime(tracks);
    }

    /**
     * Copies asset qualities and asset type from freshly fetched browse tracks onto the matching
     * local tracks, matched by ASIN.
     */
    public void updateTrackVideoMetadata(final Context context) {
        List<PrimeTrack> tracks;
        try {
            tracks = getTracksForPlaylist(context);
        } catch (BrowseException e) {
            Log.error(TAG, "Failed to updateTrackVideoMetadata", e);
            return;
        }

        Map<String, CatalogPlaylistTrack> playlistTracks = new HashMap<String, CatalogPlaylistTrack>();
        // Calling getTracks may first trigger the lazy load; if the same ASIN appears twice, the
        // later track replaces the earlier one in the map, so only that one is updated.
        for (CatalogPlaylistTrack track : getTracks()) {
            playlistTracks.put(track.getAsin(), track);
        }

        for (PrimeTrack track : tracks) {
            CatalogPlaylistTrack playlistTrack = playlistTracks.get(track.getAsin());
            if (playlistTrack == null) {
                // Remote tracks with no local match are ignored, and local tracks with no remote
                // match keep their old metadata.
                continue;
            }

            playlistTrack.setAssetQualities(track.getAssetQualities());
            playlistTrack.setAssetType(track.getAssetType());
        }
    }

    /**
     * Returns true as soon as any fetched track is Prime; an empty list gives false.
     */
    private boolean isPlaylistPrime(final List<PrimeTrack> tracks) {
        for (PrimeTrack track : tracks) {
            if (track.isPrime()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads mTracks directly without the lazy load; fromJSON calls it on a playlist whose tracks
     * were just set.
     */
    private boolean isPlaylistPrime() {
        for (CatalogPlaylistTrack catalogPlaylistTrack : mTracks) {
            if (ContentCatalogStatus.PRIME.equals(catalogPlaylistTrack.getCatalogStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a playlist lookup request for mAsin from account territory, locale, content selection
     * including owned content, device credentials, the explicit filter capability and the identity
     * token, then converts the returned tracks.
     */
    private List<PrimeTrack> getTracksForPlaylist(final Context context) throws BrowseException {
        String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();
        Locale locale = new BrowseLanguageProvider().getLocale(context);
        PlaylistLookup.Request request = new PlaylistLookup.Request(mAsin,
            musicTerritory,
            new BrowseContentSelectionProvider().getBrowseContentSelectionWithOwnedContent(context, true),
            AccountCredentialStorage.get(context).getDeviceId(),
            AccountCredentialStorage.get(context).getDeviceType(),
            locale,
            true,
            AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(),
            ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));
        BrowseService service = BrowseFactory.createBrowseService(context);
        PlaylistLookup browse = new PlaylistLookup(service);

        // BrowseException from the service propagates to the caller.
        return PrimeItemsTransformationUtil.toPrimeTrackList(browse.get(request).playlist.getTracks());
    }

    /**
     * Serializes into the playlist table row; booleans become the strings "1" or "0", which
     * fromCursor reads back by comparing with "1".
     */
    public ContentValues toContentValues() {
        ContentValues row = new ContentValues();
        row.put("luid", getLuid());
        row.put("asin", getAsin());
        row.put("version", getVersion());
        row.put("marketplace_id", getMarketplace());
        row.put("description", getDescription());
        row.put("title", getTitle());
        row.put("track_count", getTrackCount());
        row.put("duration", getDurationSeconds());
        row.put("art_url", getBannerArtUrl());
        row.put("thumbnail_art_url", getThumbnailArtUrl());
        // Source is stored through translateSource, and fromCursor reverses this with the int
        // overload.
        row.put("source", PrimePlaylistsTable.translateSource(getSource()));
        row.put("is_following", isFollowed() ? "1" : "0");
        row.put("curated_by", getCuratedBy());
        // Stores isPrime() rather than mIsPrime, so the saved value reflects whether the account
        // supported Prime music when the row was written.
        row.put("is_prime", isPrime() ? "1" : "0");
        row.put("is_shared_user_playlist", isSharedUserPlaylist() ? "1" : "0");
        row.put("is_entity_playlist", isEntityPlaylist() ? "1" : "0");
        row.put("is_nightwing", isFree() ? "1" : "0");
        row.put("is_nightwing_on_demand", isFreeOnDemand() ? "1" : "0");
        row.put("is_sonic_rush", isSonicRush() ? "1" : "0");
        row.put("is_sonic_rush_on_demand", isSonicRushOnDemand() ? "1" : "0");
        row.put("is_sonic_rush_golden", isSonicRushGolden() ? "1" : "0");
        row.put("playmode_eligibility", PlaymodeEligibility.Companion.getPlaymodeEligibilityString(getPlaymodeEligibility()));
        row.put("profile_id", getProfileId());
        row.put("last_modified_date", getLastModifiedDate());
        row.put("created_date", getCreatedDate());
        row.put("visibility", getVisibility().getInt());
        row.put("number_of_followers", getNumberOfFollowers());
        return row;
    }

    public static CatalogPlaylist fromCursor(Cursor cursor) throws IllegalArgumentException {
        // A new instance starts from constructor defaults for any column the cursor lacks.
        CatalogPlaylist inst = new CatalogPlaylist();
        return fromCursor(cursor, inst);
    }

    /**
     * Fills the given playlist from the cursor's current row; each column is optional, and a
     * missing one (index -1) leaves the playlist's existing value unchanged, so callers can
     * project only some columns.
     */
    public static CatalogPlaylist fromCursor(Cursor cursor, CatalogPlaylist playlist) throws IllegalArgumentException {
        int col_id = cursor.getColumnIndex("_id");
        int col_luid = cursor.getColumnIndex("luid");
        int col_asin = cursor.getColumnIndex("asin");
        int col_marketplace_id = cursor.getColumnIndex("marketplace_id");
        int col_title = cursor.getColumnIndex("title");
        int col_source = cursor.getColumnIndex("source");
        int col_downloadState = cursor.getColumnIndex("download_state");
        int col_is_following = cursor.getColumnIndex("is_following");
        int col_description = cursor.getColumnIndex("description");
        int col_is_new = cursor.getColumnIndex("is_new");
        int col_version = cursor.getColumnIndex("version");
        int col_track_count = cursor.getColumnIndex("track_count");
        int col_art_url = cursor.getColumnIndex("art_url");
        int col_thumbnail_art_url = cursor.getColumnIndex("thumbnail_art_url");
        int col_duration = cursor.getColumnIndex("duration");
        int col_curated_by = cursor.getColumnIndex("curated_by");
        int col_is_prime = cursor.getColumnIndex("is_prime");
        int col_is_shared_user_playlist = cursor.getColumnIndex("is_shared_user_playlist");
        int col_is_entity_playlist = cursor.getColumnIndex("is_entity_playlist");
        int col_is_free = cursor.getColumnIndex("is_nightwing");
        int col_is_free_on_demand = cursor.getColumnIndex("is_nightwing_on_demand");
        int col_is_sonic_rush = cursor.getColumnIndex("is_sonic_rush");
        int col_is_sonic_rush_on_demand = cursor.getColumnIndex("is_sonic_rush_on_demand");
        int col_is_sonic_rush_golden = cursor.getColumnIndex("is_sonic_rush_golden");
        int col_playmode_eligibility = cursor.getColumnIndex("playmode_eligibility");
        int col_profile_id = cursor.getColumnIndex("profile_id");
        int col_visibility = cursor.getColumnIndex("visibility");
        int col_number_of_followers = cursor.getColumnIndex("number_of_followers");

        if (col_curated_by != -1) {
            playlist.setCuratedBy(cursor.getString(col_curated_by));
        }
        if (col_profile_id != -1) {
            playlist.setProfileId(cursor.getString(col_profile_id));
        }

        if (col_id != -1) {
            playlist.setDatabaseId(cursor.getInt(col_id));
        }
        if (col_asin != -1) {
            String asin = cursor.getString(col_asin);
            playlist.setAsin(asin);
            // The ASIN also becomes the item id.
            playlist.setId(asin);
        }
        if (col_luid != -1) {
            playlist.setLuid(cursor.getString(col_luid));
        }
        if (col_version != -1) {
            playlist.setVersion(cursor.getString(col_version));
        }
        if (col_source != -1) {
            // The stored int is translated back into the source string that getSource and the
            // content URI use.
            String source = PrimePlaylistsTable.translateSource(cursor.getInt((col_source)));
            playlist.setSource(source);
        }
        if (col_title != -1) {
            playlist.setTitle(cursor.getString(col_title));
        }
        if (col_track_count != -1) {
            playlist.setTrackCount(cursor.getInt(col_track_count));
        }
        if (col_art_url != -1) {
            playlist.setBannerArtUrl(cursor.getString(col_art_url));
        }
        if (col_thumbnail_art_url != -1) {
            playlist.setThumbnailArtUrl(cursor.getString(col_thumbnail_art_url));
        }
        if (col_duration != -1) {
            playlist.setDurationSeconds(cursor.getInt(col_duration));
        }
        if (col_is_new != -1) {
            // Only the exact string "1" counts as true; "0", null or any other value gives false.
            boolean isNew = "1".equals(cursor.getString(col_is_new)) ? true : false;
            playlist.setNew(isNew);
        }
        if (col_is_following != -1) {
            boolean followed = "1".equals(cursor.getString(col_is_following)) ? true : false;
            playlist.setFollowed(followed);
        }
        if (col_description != -1) {
            String desc = cursor.getString(col_description);
            playlist.setDescription(desc);
        }
        if (col_marketplace_id != -1) {
            playlist.setMarketplace(cursor.getString(col_marketplace_id));
        }

        if (col_downloadState != -1) {
            playlist.setDownloadState(cursor.getInt(col_downloadState));
        }

        if (col_is_shared_user_playlist != -1) {
            boolean isSharedUserPlaylist = "1".equals(cursor.getString(col_is_shared_user_playlist));
            playlist.setIsSharedUserPlaylist(isSharedUserPlaylist);
        }
        if (col_is_entity_playlist != -1) {
            boolean isEntityPlaylist = "1".equals(cursor.getString(col_is_entity_playlist));
            playlist.setIsEntityPlaylist(isEntityPlaylist);
        }
        if (col_visibility != -1) {
            // Visibility is stored as an int and turned back into a state with fromInt.
            MediaProvider.Playlists.VisibilityState visibility = MediaProvider.Playlists.VisibilityState.fromInt(cursor.getInt(col_visibility));
            playlist.setVisibility(visibility);
        }

        // Missing columns count as "0"
        boolean isPrime = col_is_prime != -1 ? "1".equals(cursor.getString(col_is_prime)) : false;
        boolean isFree = col_is_free != -1 ? "1".equals(cursor.getString(col_is_free)) : false;
        boolean isFreeOnDemand = col_is_free_on_demand != -1 ? "1".equals(cursor.getString(col_is_free_on_demand)) : false;
        boolean isSonicRush = col_is_sonic_rush != -1 ? "1".equals(cursor.getString(col_is_sonic_rush)) : false;
        boolean isSonicRushOnDemand = col_is_sonic_rush_on_demand != -1 ? "1".equals(cursor.getString(col_is_sonic_rush_on_demand)) : false;
        boolean isSonicRushGolden = col_is_sonic_rush_golden != -1 ? "1".equals(cursor.getString(col_is_sonic_rush_golden)) : false;

        // Unlike the other columns, the tiers are always replaced, so the Prime flag is reset from
        // this row even on an existing instance.
        playlist.setCatalogStatusTiers(new CatalogStatusTiers(isPrime, !isPrime, isFree, isFreeOnDemand, isSonicRush, isSonicRushOnDemand, isSonicRushGolden));

        if (col_playmode_eligibility != -1) {
            playlist.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(cursor.getString(col_playmode_eligibility)));
        }

        // Must come after source and ASIN are read; if the source column is absent, the playlist's
        // earlier source is used.
        playlist.setContentUri(MediaProvider.PrimePlaylists.getContentUri(playlist.getSource(), playlist.getAsin()));

        if (col_number_of_followers != -1)
            playlist.numberOfFollowers = cursor.getInt(col_number_of_followers);

        return playlist;
    }

    @Override
    protected void demandOptionalInfo()
    {
        // Runs the factory lookup only once, because setTracks flips mOptionalInfoSet even when
        // the result is empty.
        if (!mOptionalInfoSet) {
            setTracks(mLibItemFactory.getTracksForPrimePlaylist(CatalogPlaylist.this));
        }
    }

    @Override
    public String toString() {
        // Debug text covering identity, size and follow state; tier flags and tracks are left out.
        return "Luid: " + mLuid +
            " Title: " + mTitle +
            " Asin: " + mAsin +
            " Track count: " + mTrackCount +
            " Duration (seconds): " + mDurationSeconds +
            " Version: " + mVersion +
            " mFollowed: " + (mFollowed ? "True" : "False");
    }

    public String getVisibilityText() {
        return "";
    }

    @Override
    protected EntityItemType getEntityItemType() {
        return CollectionType.Playlist.INSTANCE;
    }

    @Override
    public String getItemTypeName()
    {
        return "Catalog Playlist";
    }

    @Override
    public boolean isAllOwned() {
        return false;
    }

    @SuppressWarnings("deprecation")
    public boolean equalsPlaylist(CatalogPlaylist playlist) {
        // Compares in this order: title, ASIN, track count, tier flags, then track ASINs in order,
        // stopping at the first difference.
        if (playlist == null)
            return false;
        // mTitle and mAsin are dereferenced directly, so both must be set on this playlist.
        if (!mTitle.equals(playlist.getTitle()))
            return false;
        if (!mAsin.equals(playlist.getAsin()))
            return false;

        // Forces the lazy load when the count is zero or the loaded list size doesn't match the
        // stored count.
        if (mTrackCount == 0 || mTracks.size() != mTrackCount)
            getTracks();

        if (playlist.mTrackCount == 0 || playlist.mTracks.size() != playlist.mTrackCount)
            playlist.getTracks();

        // Two playlists with 10 and 9 loaded tracks differ here before any flag or track is
        // compared.
        if (mTracks.size() != playlist.mTracks.size())
            return false;

        // isPrime() includes the account check, which is the same for both sides, so this in
        // effect compares the stored flags.
        if (playlist.isPrime() != isPrime())
            return false;
        if (playlist.isFree() != isFree())
            return false;
        if (playlist.isFreeOnDemand() != isFreeOnDemand())
            return false;
        if (playlist.isSonicRush() != isSonicRush())
            return false;
        if (playlist.isSonicRushOnDemand() != isSonicRushOnDemand())
            return false;
        if (playlist.isSonicRushGolden() != isSonicRushGolden())
            return false;

        Iterator<CatalogPlaylistTrack> it1 = mTracks.iterator();
        // Goes through getTracks, which may load the other playlist's tracks if they were not
        // loaded yet.
        Iterator<CatalogPlaylistTrack> it2 = playlist.getTracks().iterator();
        if (it2 == null)
            return false;

        // Sizes were checked equal above, so it2 has an element for every element of it1; only
        // ASINs are compared, so tracks with the same ASIN but different metadata still match.
        while (it1.hasNext()) {
            CatalogPlaylistTrack track1 = it1.next();
            CatalogPlaylistTrack track2 = it2.next();

            if (!track1.getAsin().equals(track2.getAsin()))
                return false;
        }
        return true;
    }
}
