package com.amazon.mp3.library.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.refinement.Refinable;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.EligibilityConverterUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.models.AssetQuality;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.platform.data.entity.EntityItemType;
import com.amazon.music.platform.data.entity.SingleType;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;
import com.amazon.music.platform.providers.NestedEligibilitiesProvider;

import java.util.List;

/**
 * A single library track. It keeps one ownership status and one catalog status, so the min and max
 * status values it reports are always the same.
 */
public class MusicTrack extends MarketplaceDependentItem implements Parcelable, Refinable, NestedEligibilitiesProvider {

    /**
     * These int values are what setPlaylistTrackStatus stores and what isAddableToLibrary compares
     * numerically. Renumbering them changes which tracks count as addable.
     */
    public enum PlaylistTrackStatus {

        NOT_CATALOG_TRACK(0),
        CATALOG_TRACK_NOT_IN_LIBRARY(1),
        CATALOG_TRACK_IN_LIBRARY(2),
        LOCAL_TRACK_IN_PLAYLIST_NOT_IN_OFFLINE_LIBRARY(3);

        private int mValue;
        private PlaylistTrackStatus(int value){
            mValue = value;
        }
        public int getValue(){
            return this.mValue;
        }
    }
    private static final String TAG = MusicTrack.class.getSimpleName();
    private String mLuid;
    private long mTrackId;

    private String mTitle;
    private String mSortTitle;
    private Long mAlbumArtistId;

    private long mAlbumId;
    private String mAlbumAsin;

    private long mArtistId;
    private String mArtistAsin;

    private long mTrackNum;
    private String mLocalUri;

    private long mMatchHash;


    private String mExtension;
    private long mDuration;

    private long mDateCreated;
    private long mDateUpdated;

    private int mPlaylistTrackStatus;

    private String mArtistName;
    private String mAlbumName;
    private String mAlbumArtistName;

    private long mAlbumArtId;
    private Uri mCollectionUri;
    private String mAlbumArtUrl;
    private double mPopularity;
    private TrackType mTrackType;

    private boolean mHasLyrics;

    private boolean mIsExplicit;

    protected ContentCatalogStatus mCatalogStatus;
    private ContentOwnershipStatus mOwnershipStatus;

    private boolean mIsOwnedAndOnlyDownloadedInPrimePlaylist;

    private List<ContentEncoding> mContentEncodings;

    private Album mAlbum;

    private List<AssetQuality> mAssetQualities;

    private PrimePlaylistTracksTable.AssetType mAssetType;

    private boolean mIsExclusionTagged;

    private PlaymodeEligibility mAlbumPlaymodeEligibility;

    private int mDiscNumber;

    private EntityEligibilitiesProvider mParentEligibilities;

    private boolean mIsLiked = false;

    private PlaybackInitiator mPlaybackInitiator = PlaybackInitiator.CUSTOMER;

    public static final Creator<MusicTrack> CREATOR = new Creator<MusicTrack>() {

        @Override
        public MusicTrack createFromParcel(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them. Adding, removing or
            // moving a field on one side without the other shifts every later read. The content
            // URI comes first because the constructor needs it.
            final String contentUri = in.readString();
            // Parceled tracks get a null factory. getAlbum() looks the album up through the
            // application's factory instead.
            final MusicTrack track = new MusicTrack(null, Uri.parse(contentUri));
            track.mLuid = in.readString();
            track.mAsin = in.readString();
            track.mTitle = in.readString();
            track.mAlbumName = in.readString();
            track.mAlbumId = in.readLong();
            track.mAlbumAsin = in.readString();
            track.mAlbumArtId = in.readLong();
            track.mArtistId = in.readLong();
            track.mArtistAsin = in.readString();
            track.mArtistName = in.readString();
            track.mAlbumArtistName = in.readString();
            track.mAlbumArtUrl = in.readString();
            track.mTrackType = TrackType.fromTypeId(in.readInt());
            track.mTrackNum = in.readLong();
            track.mLocalUri = in.readString();
            track.mMatchHash = in.readLong();
            track.mDuration = in.readLong();
            track.mOwnershipStatus = ContentOwnershipStatus.fromValue(in.readInt());
            track.mCatalogStatus = ContentCatalogStatus.fromValue(in.readInt());
            // Only a value parsed as AVAILABLE sets the flag; any other value leaves it false.
            track.mHasLyrics = LyricsStatus.fromString(in.readString()) == LyricsStatus.AVAILABLE;
            track.setDownloadState(in.readInt());
            track.setIsExplicit(in.readInt() == 1);
            track.setAssetQualities(CatalogPlaylistTrack.getAssetQualityFromJson(in.readString()));

            String assetTypeString = in.readString();
            // Only the exact string written for VIDEO restores a video. Anything else, including
            // the null written for a missing asset type, comes back as AUDIO.
            PrimePlaylistTracksTable.AssetType type = PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(assetTypeString)
                    ? PrimePlaylistTracksTable.AssetType.VIDEO : PrimePlaylistTracksTable.AssetType.AUDIO;
            track.setAssetType(type);

            track.setIsExclusionTagged(in.readInt() == 1);
            track.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(in.readString()));
            // Tiers are applied after the asset type because the tier-derived min and max statuses
            // depend on isVideo(). Since mCatalogStatus was already assigned above,
            // setCatalogStatusTiers then replaces it with getMaxContentCatalogStatus().
            track.setCatalogStatusTiers(CatalogStatusTiers.CREATOR.deserialize(in.readInt()));
            track.setPlaybackInitiator(PlaybackInitiator.Companion.fromString(in.readString()));

            return track;
        }

        @Override
        public MusicTrack[] newArray(int size) {
            return new MusicTrack[size];
        }
    };

    public MusicTrack() {
        super();
    }

    /**
     * Constructs a copy of the passed {@link MusicTrack track}
     * 
     * @param track the track whose fields will be copied from
     */
    public MusicTrack(MusicTrack track) {
        // Fields not set here keep their defaults in the copy: sort title, album artist ID,
        // created and updated dates, disc number, parent eligibilities, liked flag and the cached
        // album. List fields share the source's list instances. The asset type is set before the
        // catalog status tiers because tier-derived statuses depend on isVideo().
        // setCatalogStatusTiers runs last and re-derives the catalog status set earlier. The
        // source must have a non-null ownership status, since setOwnershipStatus dereferences it.
        super();
        setContentUri(track.getContentUri());
        setLuid(track.getLuid());
        setAsin(track.getAsin());
        setTrackId(track.getTrackId());
        setTitle(track.getTitle());
        setAlbumId(track.getAlbumId());
        setAlbumAsin(track.getAlbumAsin());
        setArtistId(track.getArtistId());
        setArtistAsin(track.getArtistAsin());
        setTrackNum(track.getTrackNum());
        setLocalUri(track.getLocalUri());
        setMatchHash(track.getMatchHash());
        setExtension(track.getExtension());
        setDuration(track.getDuration());
        setArtistName(track.getArtistName());
        setAlbumName(track.getAlbumName());
        setAlbumArtistName(track.getAlbumArtistName());
        setCollectionUri(track.getCollectionUri());
        setAlbumArtId(track.getAlbumArtId());
        setAlbumArtUrl(track.getAlbumArtUrl());
        setTrackType(track.getType());
        setLyricsState(track.hasLyrics());
        setOwnershipStatus(track.getOwnershipStatus());
        setContentCatalogStatus(track.getContentCatalogStatus());
        setOwnedAndOnlyDownloadedInPrimePlaylist(track.isOwnedAndOnlyDownloadedInPrimePlaylist());
        setDownloadState(track.getDownloadState());
        setIsExplicit(track.isExplicit());
        setPopularity(track.getPopularity());
        setContentEncodings(track.getContentEncodings());
        setPlaylistTrackStatus(track.getPlaylistTrackStatus());
        setAssetQualities(track.getAssetQualities());
        setAssetType(track.getAssetType());
        setIsExclusionTagged(track.isExclusionTagged());
        setPlaymodeEligibility(track.getPlaymodeEligibility());
        setAlbumPlaymodeEligibility(track.getAlbumPlaymodeEligibility());
        setCatalogStatusTiers(track.getCatalogStatusTiers());
        setPlaybackInitiator(track.getPlaybackInitiator());
    }

    /**
     * Constructs a new {@link MusicTrack} and initializes the contentUri field
     * 
     * @param contentUri the content URI that identifies the resource
     */
    public MusicTrack(LibraryItemFactory libItemFactory, Uri contentUri) {
        super(libItemFactory, contentUri);
    }

    public List<ContentEncoding> getContentEncodings() {
        return this.mContentEncodings;
    }

    public void setContentEncodings(List<ContentEncoding> contentEncodings) {
        this.mContentEncodings = contentEncodings;
    }

    public double getPopularity() {
        return this.mPopularity;
    }

    public void setPopularity(double popularity) {
        this.mPopularity = popularity;
    }

    /**
     * Returns the LUID for the resource identified by this URI
     *
     * @return the LUID
     */
    public String getLuid() {
        return mLuid;
    }

    /**
     * Sets the LUID for the resource identified by this URI
     *
     * @param luid LUID to be set
     */
    public void setLuid(String luid) {
        this.mLuid = luid;
    }

    /**
     * Returns the ASIN for the resource identified by this URI
     *
     * @return the ASIN
     */
    @Override
    public String getAsin() {
        return mAsin;
    }

    /**
     * Sets the ASIN for this resource
     *
     * @param asin ASIN to set
     */
    @Override
    public void setAsin(String asin) {
        mAsin = asin;
    }

    /**
     * Returns the track ID for the resource identified by this URI
     *
     * @return the track ID for this resource
     */
    public long getTrackId() {
        return mTrackId;
    }

    /**
     * Set the track ID of this resource
     *
     * @param trackId the track ID to set
     */
    public void setTrackId(long trackId) {
        mTrackId = trackId;
    }

    /**
     * Returns the title of the resource identified by this URI
     * 
     * @return the resource identified by this URI
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Sets the title of this resource
     * 
     * @param title the title to set
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Returns the sanitized title of the resource identified by this URI
     *
     * @return the sanitized title of this resource
     */
    public String getSortTitle() {
        return mSortTitle;
    }

    /**
     * Sets the sanitized title of this resource
     *
     * @param sortTitle sanitized title to set
     */
    public void setSortTitle(String sortTitle) {
        mSortTitle = sortTitle;
    }

    /**
     * Looked up through the application's library item factory on first use and cached. A null
     * result is looked up again on the next call.
     */
    public Album getAlbum() {
        if (mAlbum == null){
            mAlbum = AmazonApplication.getLibraryItemFactory().getAlbumForTrack(this);
        }
        return mAlbum;
    }

    /**
     * Returns the album ID for the resource identified by this URI
     *
     * @return the album ID
     */
    public long getAlbumId() {
        return mAlbumId;
    }

    /**
     * Sets the album ID for this resource
     *
     * @param albumId the album ID to set
     */
    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    /**
     * Returns the album ASIN for this resource
     *
     * @return album ASIN
     */
    public String getAlbumAsin() {
        return mAlbumAsin;
    }

    /**
     * Sets the album ASIN for this resource
     *
     * @param albumAsin ASIN to set
     */
    public void setAlbumAsin(String albumAsin) {
        mAlbumAsin = albumAsin;
    }

    /**
     * Returns the artist id for the resource identified by this URI
     *
     * @return the artist id
     */
    public long getArtistId() {
        return mArtistId;
    }

    /**
     * Sets the artist id for this resource
     *
     * @param artistId the artist id to set
     */
    public void setArtistId(long artistId) {
        mArtistId = artistId;
    }

    /**
     * Returns artist ASIN for this resource
     *
     * @return artist ASIN
     */
    public String getArtistAsin() {
        return mArtistAsin;
    }

    /**
     * Sets the artist ASIN for this resource
     *
     * @param artistAsin artist ASIN to set
     */
    public void setArtistAsin(String artistAsin) {
        mArtistAsin = artistAsin;
    }

    /**
     * Returns the track number for this resource on it's album
     *
     * @return the track number
     */
    public long getTrackNum() {
        return mTrackNum;
    }

    /**
     * Sets the track number for this resource
     *
     * @param trackNum the track number to set
     */
    public void setTrackNum(long trackNum) {
        mTrackNum = trackNum;
    }

    /**
     * Returns the local URI to the content identified by this resource
     *
     * @return the local URI for this resource
     */
    public String getLocalUri() {
        return mLocalUri;
    }

    /**
     * Sets the local URI for this resource
     *
     * @param localUri the local URI to set
     */
    public void setLocalUri(String localUri) {
        mLocalUri = localUri;
    }

    /**
     * Returns the fingerprint id for this item
     *
     * @return fingerprint id for this item
     */
    @Deprecated
    public long getMatchHash() {
        return mMatchHash;
    }

    /**
     * Sets the fingerprint id for this resource
     *
     * @param matchHash the fingerprint id for this resource
     */
    public void setMatchHash(long matchHash) {
        mMatchHash = matchHash;
    }

    /**
     * Returns the extension for this resource
     *
     * @return the extension for this resource
     */
    public String getExtension() {
        return mExtension;
    }

    /**
     * Sets the extension for this resource
     *
     * @param extension the extension to set
     */
    public void setExtension(String extension) {
        this.mExtension = extension;
    }

    /**
     * Returns the duration of this resource
     *
     * @return the duration of this resource
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * Sets the duration for this resource
     *
     * @param duration the duration to set
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * Returns the epoch time for the date the user last updated this resource
     *
     * @return the date the resource was updated by the user
     */
    public long getDateUpdated() {
        return mDateUpdated;
    }

    /**
     * Sets the date that this resource was last updated by the user
     *
     * @param dateUpdated the epoch for the date the user last updated this resource
     */
    public void setDateUpdated(long dateUpdated) {
        mDateUpdated = dateUpdated;
    }

    /**
     * Returns the epoch time for the date the user created this resource
     *
     * @return the date the resource was created by the user
     */
    public long getDateCreated() {
        return mDateCreated;
    }

    /**
     * Sets the date this resource was created by the user
     *
     * @param dateCreated the epoch of the date the resource was created
     */
    public void setDateCreated(long dateCreated) {
        mDateCreated = dateCreated;
    }

    /**
     * Returns the artist name for this resource
     *
     * @return artist name
     */
    public String getArtistName() {
        return mArtistName;
    }

    /**
     * Sets the artist name for this resource
     * 
     * @param artistName artist name to set
     */
    public void setArtistName(String artistName) {
        this.mArtistName = artistName;
    }

    /**
     * Returns the album name for this resource
     *
     * @return album name
     */
    public String getAlbumName() {
        return mAlbumName;
    }

    /**
     * Sets the album name for this resource
     * 
     * @param albumName album name to set
     */
    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    /**
     * Returns the album artist name for this resource
     * 
     * @return album artist name
     */
    public String getAlbumArtistName() {
        return mAlbumArtistName;
    }

    public Long getAlbumArtistId(){
        return mAlbumArtistId;
    }

    /**
     * Sets the album artist for this resource
     * 
     * @param albumArtistName album artist name to set
     */
    public void setAlbumArtistName(String albumArtistName) {
        mAlbumArtistName = albumArtistName;
    }

    public void setAlbumArtistId(Long albumArtistId) {
        mAlbumArtistId = albumArtistId;
    }

    @Override
    public Uri getContentUri(String itemType) {
        return MediaProvider.Tracks.getContentUri(itemType, getId());
    }

    /**
     * Sets the collection Uri for this resource
     * 
     * @param collectionUri the collection uri to set
     */
    public void setCollectionUri(Uri collectionUri) {
        this.mCollectionUri = collectionUri;
    }

    /**
     * Gets the collection Uri for this resource
     * 
     * @return collection uri
     */
    public Uri getCollectionUri() {
        return mCollectionUri;
    }

    /**
     * Returns the album art ID for this resource
     *
     * @return album art ID
     */
    public long getAlbumArtId() {
        return mAlbumArtId;
    }

    /**
     * Sets the album art ID for this resource
     * 
     * @param albumArtId album art ID to set
     */
    public void setAlbumArtId(long albumArtId) {
        this.mAlbumArtId = albumArtId;
    }

    /**
     * Returns the URL of the album art for this resource
     *
     * @return the URL of the album art
     */
    public String getAlbumArtUrl() {
        return mAlbumArtUrl;
    }

    /**
     * Sets the URL of the album art for this resource
     *
     * @param albumArtUrl the URL of the album art to set
     */
    public void setAlbumArtUrl(String albumArtUrl) {
        mAlbumArtUrl = albumArtUrl;
    }

    /**
     * Returns the track type for this resource
     *
     * @return track type
     * @see TrackType
     */
    public TrackType getType() {
        return mTrackType;
    }

    /**
     * Sets track type for this resource
     * 
     * @param type track type to use to set
     */
    public void setTrackType(TrackType type) {
        mTrackType = type;
    }

    /**
     * Returns whether this item has lyrics
     *
     * @return true if this item has lyrics
     */
    public boolean hasLyrics() {
        return mHasLyrics;
    }

    /**
     * Sets the state of the item's lyrics
     *
     * @param hasLyrics the state of the item's lyrics
     */
    public void setLyricsState(final boolean hasLyrics) {
        this.mHasLyrics = hasLyrics;
    }

    /**
     * @return List of {@link AssetQuality} objects containing the available qualities of this asin for the down played version.
     */
    public List<AssetQuality> getAssetQualities() {
        return mAssetQualities;
    }

    public void setAssetQualities(final List<AssetQuality> assetQualities) {
        this.mAssetQualities = assetQualities;
    }

    /**
     * Which access schedule determines the top level availability of this track
     *
     * @param isExclusionTagged Whether or not the track is taged with EXCLUSION rather than inclusion.
     */
    public void setIsExclusionTagged(boolean isExclusionTagged) {
        mIsExclusionTagged = isExclusionTagged;
    }

    public boolean isExclusionTagged() {
        return mIsExclusionTagged;
    }

    public PrimePlaylistTracksTable.AssetType getAssetType() {
        return mAssetType;
    }

    public void setAssetType(final PrimePlaylistTracksTable.AssetType assetType) {
        mAssetType = assetType;
    }

    public boolean isVideo() {
        return PrimePlaylistTracksTable.AssetType.VIDEO.equals(mAssetType);
    }

    /**
     * Sets the {@link ContentOwnershipStatus ownership status} for this resource
     * @param ownershipStatus ownership status
     */
    public void setOwnershipStatus(ContentOwnershipStatus ownershipStatus) {
        // ownershipStatus must be non-null because getValue() is called on it. The field is then
        // reassigned by setMinContentOwnershipStatusValue to the instance fromValue returns for
        // the same value.
        mOwnershipStatus = ownershipStatus;
        // Keep the min content ownership status value in sync
        setMinContentOwnershipStatusValue(ownershipStatus.getValue());
    }

    /**
     * Returns the {@link ContentOwnershipStatus ownership status} for this resource
     * @return ownership status
     */
    public ContentOwnershipStatus getOwnershipStatus() {
        return mOwnershipStatus;
    }

    /**
     * When shouldUpdateContentCatalogStatus() is true, the tiers are rebuilt from the given
     * status, and the status must be non-null here because getSupportedTiers() is called on it.
     * setCatalogStatusTiers then overwrites mCatalogStatus with getMaxContentCatalogStatus(), so
     * the stored value is the tier-derived one and not necessarily the argument. When it is false,
     * the argument is ignored.
     */
    public void setContentCatalogStatus(ContentCatalogStatus catalogStatus) {
        if(shouldUpdateContentCatalogStatus()) {
            mCatalogStatus = catalogStatus;
            setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(catalogStatus.getSupportedTiers()));
        } else {
            mCatalogStatus = getMaxContentCatalogStatus();
        }
    }

    /**
     * A status that was never set is derived once from getMaxContentCatalogStatus() and then kept.
     */
    public ContentCatalogStatus getContentCatalogStatus() {
        if(mCatalogStatus == null) {
            mCatalogStatus = getMaxContentCatalogStatus();
        }

        return mCatalogStatus;
    }

    public void setAlbumPlaymodeEligibility(PlaymodeEligibility albumPlaymodeEligibility) {
        mAlbumPlaymodeEligibility = albumPlaymodeEligibility;
    }

    public PlaymodeEligibility getAlbumPlaymodeEligibility() {
        return mAlbumPlaymodeEligibility;
    }

    /**
     * Sets the min and max content catalog status based on the {@link CatalogStatusTiers}
     * specified. While no max catalog status value is set, passing in null uses the
     * 'FALLBACK' tier values.
     *
     * @param catalogStatusTiers the catalog status tiers to set
     */
    @Override
    public void setCatalogStatusTiers(final CatalogStatusTiers catalogStatusTiers) {
        // Force the min/max catalog status to derive from the catalog status tier values
        if (mMaxContentCatalogStatusValue == 0) {
            // Use default FALLBACK tier values to avoid hiding things incorrectly
            mCatalogStatusTiers = catalogStatusTiers == null ? CatalogStatusTiers.fallbackValues() : catalogStatusTiers;
            refreshEligibilities();
        } else {
            super.setCatalogStatusTiers(catalogStatusTiers);
        }
        // Only a status that is already set is re-derived. A null one stays null and is filled
        // lazily by getContentCatalogStatus().
        if (mCatalogStatus != null) {
            mCatalogStatus = getMaxContentCatalogStatus();
        }
    }

    @Override
    @NonNull
    protected ContentCatalogStatus getMinCatalogStatusFromTiers() {
        // Both bounds depend on isVideo(), so the asset type should be set before tiers are
        // applied.
        return ContentCatalogStatus.PrimeContentCatalogStatus.getMinContentCatalogStatus(mCatalogStatusTiers, isVideo());
    }

    @NonNull
    @Override
    protected ContentCatalogStatus getMaxCatalogStatusFromTiers() {
        return ContentCatalogStatus.PrimeContentCatalogStatus.getMaxContentCatalogStatus(mCatalogStatusTiers, isVideo());
    }

    /**
     * Specifies whether this Track contains explicit content
     *
     * @param isExplicit true if is explicit
     */
    public void setIsExplicit(boolean isExplicit) {
        this.mIsExplicit = isExplicit;
    }

    /**
     * Returns whether this song has explicit content.
     *
     * @return true if is explicit
     */
    @Override
    public boolean isExplicit() {
        return this.mIsExplicit;
    }

    @Override
    protected EntityItemType getEntityItemType() {
        return SingleType.Track.INSTANCE;
    }

    public void setPlaylistTrackStatus(int playlistTrackStatus) {
        mPlaylistTrackStatus = playlistTrackStatus;
    }

    public int getPlaylistTrackStatus() {
        return mPlaylistTrackStatus;
    }

    /**
     * If the track has any playlist status considered addable to library
     * @return True if the track has a valid playlist track status
     */
    public Boolean isAddableToLibrary() {
        // Compares the raw int against CATALOG_TRACK_IN_LIBRARY (2). Statuses 0 and 1 are addable;
        // 2 and 3 are not. The result depends on the numeric order of the enum values.
        return mPlaylistTrackStatus < PlaylistTrackStatus.CATALOG_TRACK_IN_LIBRARY.getValue();
    }

    /**
     * Min and max ownership values always match because the track keeps one ownership status. A
     * null status is logged and reported as UNKNOWN.
     */
    @Override
    public int getMinContentOwnershipStatusValue() {
        if (mOwnershipStatus != null) {
            return mOwnershipStatus.getValue();
        } else {
            Log.error(TAG, "Attempted to call Track" +
                    ".getMinContentOwnershipStatusValue(), but mOwnershipStatus has not been set");
            return ContentOwnershipStatus.UNKNOWN.getValue();
        }
    }

    @Override
    public int getMaxContentOwnershipStatusValue() {
        if (mOwnershipStatus != null) {
            return mOwnershipStatus.getValue();
        } else {
            Log.error(TAG, "Attempted to call Track" +
                    ".getMaxContentOwnershipStatusValue(), but mOwnershipStatus has not been set");
            return ContentOwnershipStatus.UNKNOWN.getValue();
        }
    }

    @Override
    public int getMinContentCatalogStatusValue() {
        // For simplicity, have the min/max content catalog return the same value.
        // Encapsulate setter/getter for flexibility to change the implementation later.
        return getContentCatalogStatus().getValue();
    }

    @Override
    public void setMinContentOwnershipStatusValue(int minOwnershipStatusValue) {
        super.setMinContentOwnershipStatusValue(minOwnershipStatusValue);
        // Simplify handling of ownership statuses in the code by using ownershipStatus
        mOwnershipStatus = ContentOwnershipStatus.fromValue(minOwnershipStatusValue);
    }

    /**
     * Sets the max {@link ContentOwnershipStatus ownership status}
     * for this item
     * @param maxOwnershipStatusValue ownership status value
     */
    @Override
    public void setMaxContentOwnershipStatusValue(int maxOwnershipStatusValue) {
        // For simplicity, have the min/max ownership statuses match in track.
        // Encapsulate setter/getter for flexibility to change the implementation later.
        super.setMinContentOwnershipStatusValue(maxOwnershipStatusValue);
        mOwnershipStatus = ContentOwnershipStatus.fromValue(maxOwnershipStatusValue);
    }

    @Override
    public void setMinContentCatalogStatusValue(int minPrimeStatusValue) {
        // Unlike setContentCatalogStatus, a refused update here leaves mCatalogStatus untouched.
        if(shouldUpdateContentCatalogStatus()) {
            super.setMinContentCatalogStatusValue(minPrimeStatusValue);
            mCatalogStatus = ContentCatalogStatus.fromValue(minPrimeStatusValue);
        }
    }

    /**
     * Returns true iff the catalog status of this track is prime.
     *
     * @return true iff the catalog status of this track is prime.
     */
    @Deprecated
    public boolean isPrime() {
        return getContentCatalogStatus() == ContentCatalogStatus.PRIME;
    }

    /**
     * Sets the max non-previous content catalog status
     * for this item
     * @param maxPrimeStatusValue catalog status value
     */
    @Override
    public void setMaxNonPreviousContentCatalogStatusValue(int maxPrimeStatusValue) {
        // The min, max and max-non-previous catalog values all come from the single
        // mCatalogStatus, so setting any of them goes through setContentCatalogStatus.
        setContentCatalogStatus(ContentCatalogStatus.fromValue(maxPrimeStatusValue));
    }

    /**
     * Gets the max non-previous content catalog status
     * for this item
     * @return catalog status value
     */
    @Override
    public int getMaxNonPreviousContentCatalogStatusValue() {
        // Statuses marked previously-catalog are reported as UNKNOWN, and any other is returned as
        // is. getContentCatalogStatus() has just filled mCatalogStatus, so the else branch reads
        // the same value.
        ContentCatalogStatus catalogStatus = getContentCatalogStatus();

        if(catalogStatus.isPreviouslyCatalog()) {
            catalogStatus = ContentCatalogStatus.UNKNOWN;
        } else {
            catalogStatus = mCatalogStatus;
        }

        return catalogStatus.getValue();
    }

    /**
     * Sets the max content catalog status
     * for this item
     * @param maxPrimeStatusValue catalog status value
     */
    @Override
    public void setMaxContentCatalogStatusValue(int maxPrimeStatusValue) {
        setContentCatalogStatus(ContentCatalogStatus.fromValue(maxPrimeStatusValue));
    }

    /**
     * Returns the max content catalog status
     * for this item
     * @return catalog status value
     */
    @Override
    public int getMaxContentCatalogStatusValue() {
        return getContentCatalogStatus().getValue();
    }

    /**
     * Returns the text that describes the item type
     * @return item type text
     */
    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_track);
    }

    @Override
    public boolean isAvailable() {
        // Explicit tracks are unavailable while the explicit language filter is enabled
        if (AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled() && isExplicit()) {
            return false;
        }
        return super.isAvailable();
    }

    /**
     * A track is not shareable if it is pure catalog and not catalog accessible, or if it is
     * all previously catalog and not owned.
     *
     * @return true if the track is shareable
     */
    public boolean isShareable() {
        // For example, a pure-catalog track that is not catalog accessible is never shareable. An
        // all-previously-catalog track is shareable only when owned. Any other track is shareable.
        if (isPureCatalog() && !isCatalogAccessible()) {
            return false;
        }

        //the track can be shared in case it is an all previous catalog and it IS owned
        return !isAllPreviouslyCatalog() || !isNotOwned();
    }

    /**
     * Whether this track is available to play offline or not.
     * This is a stricter check than isAvailableOnDisk().
     * @return true if the track can be played offline
     */
    @Override
    public boolean isAvailableOffline() {
        // A null reason means no catalog restriction was found for offline play. The three reasons
        // below rule it out for every track.
        ContentUnavailableReason reason = ContentAccessUtil.getCatalogContentUnavailableReason(this,
                ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE);

        if (reason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK
                || reason == ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE
                || reason == ContentUnavailableReason.NOT_AVAILABLE_OFFLINE) {
            return false;
        } else if (isAllCatalog() && reason != null) {
            // Allow non-playable prime tracks to be downloaded, but for all-catalog tracks,
            // if there's a reason it isn't playable (region, etc.), then assume it isn't downloadable either.
            return false;
        }
        // For a track that is owned but downloaded only within a prime playlist, the catalog check
        // alone decides and the on-disk check is skipped. Every other track is decided by
        // isAvailableOnDisk.
        if (isOwnedAndOnlyDownloadedInPrimePlaylist()) {
            return reason == null;
        } else {
            return ContentAccessUtil.isAvailableOnDisk(this);
        }
    }

    /**
     * Get why this track isn't available for offline playback. Note that a value of null here
     * doesn't mean that offline playback is possible unconditionally.
     *
     * @return reason this track can't be played offline; null if there is no known reason
     */
    @Nullable
    public ContentUnavailableReason getOfflinePlaybackUnavailabilityReason() {
        // Only download states 0, 6 and 7 yield a reason, and state 0 defers to the catalog check.
        // Every other state returns null.
        switch (getDownloadState()) {
            case 0:
                return ContentAccessUtil.getCatalogContentUnavailableReason(this,
                        ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE);
            case 6:
                return ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE;
            case 7:
                return ContentUnavailableReason.DOWNLOAD_CORRUPTED;
            default:
                return null;
        }
    }

    public void setOwnedAndOnlyDownloadedInPrimePlaylist (boolean value) {
        mIsOwnedAndOnlyDownloadedInPrimePlaylist = value;
    }

    public boolean isOwnedAndOnlyDownloadedInPrimePlaylist() {
        return mIsOwnedAndOnlyDownloadedInPrimePlaylist;
    }

    public void setDiscNumber(int discNumber) {
        mDiscNumber = discNumber;
    }

    /**
     * Return the disc number of this track
     */
    public int getDiscNumber() {
        return mDiscNumber;
    }

    /**
     * Sets the parent entity's eligibilities.
     *
     * @param parentEligibilities the parent entity's eligibilities
     */
    public void setParentEligibilities(final EntityEligibilitiesProvider parentEligibilities) {
        mParentEligibilities = parentEligibilities;
    }

    /**
     * Returns a reference to the parent entity's eligibilities.
     */
    @Override
    public EntityEligibilitiesProvider getParentEligibilities() {
        return mParentEligibilities;
    }

    public void setIsLiked(final boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    /**
     * Defaults to CUSTOMER. It must stay non-null because writeToParcel calls toString() on it.
     */
    public void setPlaybackInitiator(@NonNull PlaybackInitiator playbackInitiator) {
        mPlaybackInitiator = playbackInitiator;
    }

    @NonNull
    public PlaybackInitiator getPlaybackInitiator() {
        return mPlaybackInitiator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order createFromParcel reads them. getContentUri() must be non-null here.
        // Some fields are not written and come back with defaults: track ID, sort title,
        // extension, dates, collection URI, popularity, content encodings, playlist track status,
        // album playmode eligibility, disc number, parent eligibilities, liked flag and the
        // owned-in-prime-playlist flag.
        dest.writeString(getContentUri().toString());
        dest.writeString(mLuid);
        dest.writeString(mAsin);
        dest.writeString(mTitle);
        dest.writeString(mAlbumName);
        dest.writeLong(mAlbumId);
        dest.writeString(mAlbumAsin);
        dest.writeLong(mAlbumArtId);
        dest.writeLong(mArtistId);
        dest.writeString(mArtistAsin);
        dest.writeString(mArtistName);
        dest.writeString(mAlbumArtistName);
        dest.writeString(mAlbumArtUrl);
        // A null track type is written as LIBRARY, so the reader gets LIBRARY's type id instead of
        // a missing value.
        TrackType trackType = mTrackType;
        if (trackType == null) {
            trackType = TrackType.LIBRARY;
        }
        dest.writeInt(trackType.getTypeId());
        dest.writeLong(mTrackNum);
        dest.writeString(mLocalUri);
        dest.writeLong(mMatchHash);
        dest.writeLong(mDuration);
        // In this class the min values equal the current statuses. A null ownership status is
        // written as UNKNOWN, and reading the catalog value may fill mCatalogStatus lazily as a
        // side effect.
        dest.writeInt(getMinContentOwnershipStatusValue());
        dest.writeInt(getMinContentCatalogStatusValue());
        // Lyrics travel as a status string, and the reader sets the flag only for a value parsed
        // as AVAILABLE.
        dest.writeString((mHasLyrics ? LyricsStatus.AVAILABLE : LyricsStatus.NO_LYRICS).toString());
        dest.writeInt(getDownloadState());
        dest.writeInt(mIsExplicit ? 1 : 0);
        dest.writeString(CatalogPlaylistTrack.getAssetQualitiesString(mAssetQualities));
        // A null asset type is written as null and read back as AUDIO.
        dest.writeString(mAssetType != null ? mAssetType.toString() : null);
        dest.writeInt(mIsExclusionTagged ? 1 : 0);
        dest.writeString(PlaymodeEligibility.Companion.getPlaymodeEligibilityString(getPlaymodeEligibility()));
        dest.writeInt(getCatalogStatusTiers().serialize());
        // Relies on the initiator being non-null. The reader converts it back with
        // PlaybackInitiator.Companion.fromString.
        dest.writeString(mPlaybackInitiator.toString());
    }

    /**
     * A null track type, ownership status or catalog status prints as empty brackets. Statuses
     * print as their int values.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("uri[")
                .append(getContentUri())
                .append(']');
        builder.append(" luid[")
                .append(mLuid)
                .append(']');
        builder.append(" asin[")
                .append(mAsin)
                .append(']');
        builder.append(" title[")
                .append(mTitle)
                .append(']');
        builder.append(" albumName[")
                .append(mAlbumName)
                .append(']');
        builder.append(" albumId[")
                .append(mAlbumId)
                .append(']');
        builder.append(" albumAsin[")
                .append(mAlbumAsin)
                .append(']');
        builder.append(" albumArtId[")
                .append(mAlbumArtId)
                .append(']');
        builder.append(" artistId[")
                .append(mArtistId)
                .append(']');
        builder.append(" artistAsin[")
                .append(mArtistAsin)
                .append(']');
        builder.append(" artistName[")
                .append(mArtistName)
                .append(']');
        builder.append(" albumArtistName[")
                .append(mAlbumArtistName)
                .append(']');
        builder.append(" albumArtUrl[")
                .append(mAlbumArtUrl)
                .append(']');
        builder.append(" trackType[")
                .append(mTrackType == null ? "" : mTrackType.getTypeId())
                .append(']');
        builder.append(" trackNum[")
                .append(mTrackNum)
                .append(']');
        builder.append(" localUri[")
                .append(mLocalUri)
                .append(']');
        builder.append(" matchHash[")
                .append(mMatchHash)
                .append(']');
        builder.append(" duration[")
                .append(mDuration)
                .append(']');
        builder.append(" ownershipStatus[")
                .append(mOwnershipStatus == null ? "" : mOwnershipStatus.getValue())
                .append(']');
        builder.append(" mCatalogStatus[")
                .append(mCatalogStatus == null ? "" : mCatalogStatus.getValue())
                .append(']');
        builder.append(" hasLyrics[")
                .append((mHasLyrics ? LyricsStatus.AVAILABLE : LyricsStatus.NO_LYRICS).toString())
                .append(']');
        builder.append(" playbackInitiator[")
                .append(mPlaybackInitiator == null ? "" : mPlaybackInitiator)
                .append(']');
        return builder.toString();
    }

}
