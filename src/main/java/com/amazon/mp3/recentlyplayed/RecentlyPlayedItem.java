/*
 * Holds one recently played entry, either a collection or a track, as a set of mutable fields
 * filled in through setters after construction. The item's kind is never stored: every call to
 * getItemType works it out again from the content URI. Catalog conversion, type labels and
 * share-menu decisions each branch on that derived type. Catalog status can be set directly or
 * derived from tier data. The Parcelable write and read methods move every field in one fixed
 * order, so both sides must change together.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.music.contentEncoding.ContentEncoding;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a single recently played item.  This can be either a collection or a track.
 */
public class RecentlyPlayedItem implements Parcelable, RecentItem {
    /**
     * Each constant's toString returns its stored label. For example, PRIME_BROWSE_SONGS prints as
     * "PrimeBrowseSongs", not as the constant name.
     */
    public enum Type {
        ARTIST("Artist"),
        ALBUM("Album"),
        GENRE("Genre"),
        PLAYLIST("Playlist"),
        SMART_PLAYLIST("SmartPlaylist"),
        PRIME_PLAYLIST("PrimePlaylist"),
        PRIME_ARTIST("PrimeArtist"),
        PRIME_BROWSE_SONGS("PrimeBrowseSongs"),
        ALL_SONGS("AllSongs"),
        STATION("Station"),
        ALEXA_RECENTS("AlexaRecents"),
        CASTING_RECENTS("CastingRecents");

        private final String value;

        private Type(final String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private long mLastPlayedTime;
    private String mTitle;
    private String mCollectionId;
    private String mTrackLuid;
    private String mTrackAsin;
    private String mTrackProviderState;
    private String mArtworkImageUrl;
    private boolean mShuffleOn;
    private String mCollectionAsin;
    private Uri mContentUri;
    /**
     * Starts true, so an item counts as synced until setSynced(false) is called.
     */
    private boolean mSynced = true;
    /**
     * Both statuses start as UNKNOWN rather than null, so isPrime, isAllOwned and the other status
     * queries can run on a freshly built item.
     */
    private ContentCatalogStatus mCatalogStatus = ContentCatalogStatus.UNKNOWN;
    private ContentOwnershipStatus mOwnershipStatus = ContentOwnershipStatus.UNKNOWN;
    private String mLocalUri;
    private ContentUnavailableReason mContentUnavailableReason;
    private boolean mIsExplicit;
    private boolean mIsRemote;
    private CatalogStatusTiers mCatalogStatusTiers;
    private List<ContentEncoding> mContentEncodings;

    /**
     * Only the URI is set here and every other field keeps its default. The type-dependent methods
     * all read this URI, so it must be one that getItemType can classify.
     */
    public RecentlyPlayedItem(Uri contentUri) {
        mContentUri = contentUri;
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    public void setContentUri(final Uri contentUri) {
        mContentUri = contentUri;
    }

    public void setLocalUri(String localUri){
        mLocalUri = localUri;
    }


    public String getLocalUri(){
        return mLocalUri;
    }

    /**
     * The checks run in order and the first match wins. Prime artists are tested before plain
     * artists, and prime or shared user playlists before smart and plain playlists. A URI matching
     * more than one test therefore takes the earlier type. Every switch in this class calls this
     * method, so all of them inherit its exception for an unrecognised URI.
     */
    public Type getItemType() {
        if (MediaProvider.Albums.isAlbum(mContentUri)) {
            return Type.ALBUM;
        } else if (MediaProvider.PrimeArtists.isPrimeArtist(mContentUri)) {
            return Type.PRIME_ARTIST;
        } else if (MediaProvider.Artists.isArtist(mContentUri)) {
            return Type.ARTIST;
        } else if (MediaProvider.Genres.isGenre(mContentUri)) {
            return Type.GENRE;
        } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(mContentUri) ||
                MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(mContentUri)) {
            return Type.PRIME_PLAYLIST;
        } else if (MediaProvider.SmartPlaylists.isSmartPlaylist(mContentUri)) {
            return Type.SMART_PLAYLIST;
        } else if (MediaProvider.Playlists.isPlaylist(mContentUri)) {
            return Type.PLAYLIST;
        } else if (MediaProvider.PrimeBrowseTracksCollection.isCollection(mContentUri.buildUpon().appendPath("tracks").build())) {
            return Type.PRIME_BROWSE_SONGS;
        } else if (MediaProvider.Tracks.isTrackCollection(mContentUri)
                || MediaProvider.Tracks.isTrack(mContentUri)) {
            return Type.ALL_SONGS;
        } else if (MediaProvider.Station.isStation(mContentUri)) {
            return Type.STATION;
        } else if (MediaProvider.AlexaRecentlyPlayed.isAlexaRecentlyPlayedCollection(mContentUri)) {
            return Type.ALEXA_RECENTS;
        } else if (MediaProvider.CastingRecentlyPlayed.isCastingRecentlyPlayedCollection(mContentUri)) {
            return Type.CASTING_RECENTS;
        }

        // Reached only when none of the tests match. The exception reaches callers such as
        // convertToCatalogContent, getItemTypeName and shouldShowShareMenuItem.
        throw new IllegalStateException("Unable to determine item type from content uri: " + mContentUri.toString());
    }

    /**
     * Only playlist-like types (PRIME_PLAYLIST, PLAYLIST, ALEXA_RECENTS), ALBUM and PRIME_ARTIST
     * are converted. Every other type, for example SMART_PLAYLIST or STATION, falls out of the
     * switch and returns null.
     */
    public CatalogContent convertToCatalogContent() {
        switch (getItemType()) {
            case PRIME_PLAYLIST :
            case PLAYLIST :
            case ALEXA_RECENTS :
                return convertToPrimePlaylist();

            case ALBUM :
                return convertToPrimeAlbum();

            case PRIME_ARTIST :
                return convertToPrimeArtist();
        }

        return null;
    }

    /**
     * Fills the album from the title, collection ASIN, artwork and tiers. The remaining
     * constructor arguments are passed as null or 0.
     */
    private PrimeAlbum convertToPrimeAlbum() {
        return new PrimeAlbum(getTitle(), getCollectionAsin(), getArtworkImageUrl(), null, null, 0,
                mOwnershipStatus, mCatalogStatusTiers);
    }

    /**
     * Uses the same title, ASIN, artwork and tiers as the album conversion, with placeholder nulls
     * and zeros for everything else.
     */
    private PrimePlaylist convertToPrimePlaylist() {
        return new PrimePlaylist(getTitle(), getCollectionAsin(), getArtworkImageUrl(), null, 0.0F, 0, 0,
                null, null, mCatalogStatusTiers);
    }

    /**
     * The collection ASIN fills two constructor arguments. Ownership is always passed as ADDED,
     * whatever mOwnershipStatus holds.
     */
    public PrimeArtist convertToPrimeArtist() {
        return new PrimeArtist(getTitle(), getCollectionAsin(), getCollectionAsin(), 0, 0,
                getArtworkImageUrl(), ContentOwnershipStatus.ADDED, this.mCatalogStatusTiers);
    }

    @Override
    public String getSource() {
        return MediaProvider.getSource(mContentUri);
    }

    /**
     * Anything not named in the switch falls to the track label. That covers ALL_SONGS,
     * PRIME_BROWSE_SONGS, ALEXA_RECENTS and CASTING_RECENTS. getLibraryItemName differs: it gives
     * the recents types their own label and reads from a Resources object passed in by the caller.
     */
    @Override
    public String getItemTypeName() {
        final int name;
        switch (getItemType()) {
            case ALBUM: name = R.string.dmusic_library_item_name_album; break;
            case ARTIST: case PRIME_ARTIST: name = R.string.dmusic_library_item_name_artist; break;
            case GENRE: name = R.string.dmusic_library_item_name_genre; break;
            case PLAYLIST: case SMART_PLAYLIST: case PRIME_PLAYLIST:
                name = R.string.dmusic_library_item_name_playlist; break;
            case STATION: name = R.string.dmusic_library_item_name_station; break;
            default: name = R.string.dmusic_library_item_name_track; break;
        }
        return AmazonApplication.getContext().getString(name);
    }

    public long getLastPlayedTime() {
        return mLastPlayedTime;
    }

    public void setLastPlayedTime(long lastPlayedTime) {
        this.mLastPlayedTime = lastPlayedTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public void setCollectionId(String collectionId) {
        mCollectionId = collectionId;
    }

    public String getTrackLuid() {
        return mTrackLuid;
    }

    public String getTrackAsin() {
        return mTrackAsin;
    }

    public void setTrackLuid(String trackLuid) {
        mTrackLuid = trackLuid;
    }

    public void setTrackAsin(String trackAsin) {
        mTrackAsin = trackAsin;
    }

    public String getTrackProviderState() {
        return mTrackProviderState;
    }

    public void setTrackProviderState(String providerStateJson) {
        mTrackProviderState = providerStateJson;
    }

    public boolean isShuffleOn() {
        return mShuffleOn;
    }

    public void setShuffleOn(boolean shuffleOn) {
        mShuffleOn = shuffleOn;
    }

    public String getArtworkImageUrl() {
        return mArtworkImageUrl;
    }

    public void setArtworkImageUrl(String artworkImageUrl) {
        mArtworkImageUrl = artworkImageUrl;
    }

    public void setSynced(boolean synced) {
        mSynced = synced;
    }

    /**
     * If the item is in the local collection or not.
     */
    public boolean isSynced() {
        return mSynced;
    }

    /**
     * Returns is this a prime Only collection.
     */
    public boolean isPrime() {
        // True only when the catalog status reports prime and the item is not owned. An owned
        // prime item returns false.
        return mCatalogStatus.isPrime() && !mOwnershipStatus.isOwned();
    }

    public void setOwnershipStatus(ContentOwnershipStatus ownershipStatus) {
        mOwnershipStatus = ownershipStatus;
    }

    public ContentOwnershipStatus getOwnershipStatus() {
        return mOwnershipStatus;
    }

    public void setContentCatalogStatus(ContentCatalogStatus contentCatalogStatus) {
        mCatalogStatus = contentCatalogStatus;
    }

    public ContentCatalogStatus getCatalogStatus() {
        return mCatalogStatus;
    }

    @Override
    public boolean isAnyCatalog() {
        // Delegates entirely to the catalog status's isHawkfire check.
        return mCatalogStatus.isHawkfire();
    }

    /**
     * A previously-in-catalog status is reported as UNKNOWN. Any other status, including UNKNOWN
     * itself, is returned unchanged.
     */
    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        if (mCatalogStatus.isPreviouslyCatalog()) {
            return ContentCatalogStatus.UNKNOWN;
        }
        return mCatalogStatus;
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return mCatalogStatus.isPreviouslyCatalog();
    }

    @Override
    public boolean isAllOwned() {
        return mOwnershipStatus.isOwned();
    }

    @Override
    public void setContentUnavailableReason(
            final ContentUnavailableReason contentUnavailableReason) {
        mContentUnavailableReason = contentUnavailableReason;
    }

    public ContentUnavailableReason getContentUnavailableReason() {
        return mContentUnavailableReason;
    }

    public void setCollectionAsin(final String asin) {
        mCollectionAsin = asin;
    }

    public String getCollectionAsin() {
        return mCollectionAsin;
    }

    /**
     * Set whether or not the item is explicit.
     *
     * @param isExplicit explicit or not.
     */
    public void setIsExplicit(final boolean isExplicit) {
        mIsExplicit = isExplicit;
    }

    /**
     * Set whether or not the item is remote.
     *
     * @param isRemote remote or not.
     */
    public void setIsRemote(final boolean isRemote) {
        mIsRemote = isRemote;
    }

    @Override
    public boolean isExplicit() {
        return mIsExplicit;
    }

    public boolean isRemote() {
        return mIsRemote;
    }

    /**
     * Get the tier data for this item if one exists.
     * @return The CatalogStatusTiers if present.
     */
    public CatalogStatusTiers getCatalogStatusTiers() {
        return mCatalogStatusTiers;
    }

    /**
     * Sets tier data for this item and derives the catalog status from it.
     * @param catalogStatusTiers the tier data, or null to use fallback values.
     */
    public void setCatalogStatusTiers(final CatalogStatusTiers catalogStatusTiers) {
        // A null argument is replaced with the fallback tiers, so mCatalogStatusTiers is never
        // left null through this setter. The catalog status is then recomputed from those tiers
        // and the current ownership. This overwrites any value given to setContentCatalogStatus.
        CatalogStatusTiers _catalogStatusTiers = catalogStatusTiers;

        // fall back to default tiers when none are given
        if (_catalogStatusTiers == null) {
            _catalogStatusTiers = CatalogStatusTiers.fallbackValues();
        }

        mCatalogStatusTiers = _catalogStatusTiers;
        // isAllOwned reads mOwnershipStatus at this moment. Ownership must therefore be set before
        // this call, because a later setOwnershipStatus does not recompute the catalog status.
        mCatalogStatus = ContentCatalogStatus.fromValues(_catalogStatusTiers, isAllOwned(), false);
    }

    /**
     * Get a list of ContentEncodings.
     *
     * @return list of content encodings.
     */
    public List<ContentEncoding> getContentEncoding() {
        return mContentEncodings;
    }

    /**
     * Sets a list of ContentEncodings.
     *
     * @param contentEncodings a list of content encodings.
     */
    public void setContentEncoding(final List<ContentEncoding> contentEncodings) {
        mContentEncodings = contentEncodings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mContentUri, flags);
        dest.writeLong(mLastPlayedTime);
        dest.writeString(mTitle);
        dest.writeString(mCollectionId);
        dest.writeString(mTrackLuid);
        dest.writeString(mTrackAsin);
        dest.writeString(mTrackProviderState);
        dest.writeString(mArtworkImageUrl);
        dest.writeInt(mShuffleOn ? 1 : 0);
        dest.writeInt(mSynced ? 1 : 0);
        dest.writeSerializable(mCatalogStatus);
        dest.writeSerializable(mOwnershipStatus);
        dest.writeSerializable(mContentUnavailableReason);
        dest.writeInt(mIsExplicit ? 1 : 0);
        dest.writeInt(mIsRemote ? 1 : 0);
        dest.writeParcelable(mCatalogStatusTiers, flags);
        // Encodings are turned into strings by ContentEncodingDecoder.parseFrom and written as a
        // string array. The reader rebuilds them with createStringArray and
        // ContentEncodingDecoder.loadFrom.
        dest.writeStringArray(ContentEncodingDecoder.parseFrom(mContentEncodings).toArray(new String[0]));
        dest.writeString(mCollectionAsin);
        dest.writeString(mLocalUri);
    }

    public static final Parcelable.Creator<RecentlyPlayedItem> CREATOR
            = new Parcelable.Creator<RecentlyPlayedItem>() {
        // Reads fields in the same order writeToParcel wrote them, applying most values through
        // the public setters. A boolean is true only when its stored int equals 1.
        public RecentlyPlayedItem createFromParcel(Parcel in) {
            final Uri contentUri = in.readParcelable(Uri.class.getClassLoader());
            RecentlyPlayedItem item = new RecentlyPlayedItem(contentUri);
            item.setLastPlayedTime(in.readLong());
            item.setTitle(in.readString());
            item.setCollectionId(in.readString());
            item.setTrackLuid(in.readString());
            item.setTrackAsin(in.readString());
            item.setTrackProviderState(in.readString());
            item.setArtworkImageUrl(in.readString());
            item.setShuffleOn(in.readInt() == 1);
            item.setSynced(in.readInt() == 1);
            // The unparcelled catalog status is restored directly rather than recomputed from
            // tiers. The item keeps exactly the status it was written with.
            item.setContentCatalogStatus((ContentCatalogStatus) in.readSerializable());
            item.setOwnershipStatus((ContentOwnershipStatus) in.readSerializable());
            item.setContentUnavailableReason(
                    (ContentUnavailableReason) in.readSerializable());
            item.setIsExplicit(in.readInt() == 1);
            item.setIsRemote(in.readInt() == 1);
            // Assigned to the field directly instead of through setCatalogStatusTiers. This skips
            // the null fallback and the status recomputation, so a null written tier value reads
            // back as null and the status set just above stays in place.
            item.mCatalogStatusTiers = in.readParcelable(CatalogStatusTiers.class.getClassLoader());
            item.setContentEncoding(ContentEncodingDecoder.loadFrom(Arrays.asList(in.createStringArray())));
            item.setCollectionAsin(in.readString());
            item.setLocalUri(in.readString());

            return item;
        }

        // Required by the Parcelable.Creator contract. It returns an array of the requested size
        // with every slot null.
        public RecentlyPlayedItem[] newArray(int size) {
            return new RecentlyPlayedItem[size];
        }
    };

    /**
     * The switch names all twelve types, and an unclassifiable URI throws before the switch runs.
     * In practice the empty starting value is always replaced. ALEXA_RECENTS and CASTING_RECENTS
     * share one label.
     */
    public String getLibraryItemName(Resources resources) {
        String itemName = "";
        switch (getItemType()) {
            case PRIME_PLAYLIST:
            case PLAYLIST:
            case SMART_PLAYLIST:
                itemName = resources.getString(R.string.dmusic_library_item_name_playlist);
                break;
            case ALEXA_RECENTS:
            case CASTING_RECENTS:
                itemName = resources.getString(R.string.dmusic_recently_played_alexa);
                break;
            case ALBUM:
                itemName = resources.getString(R.string.dmusic_library_item_name_album);
                break;
            case PRIME_ARTIST:
            case ARTIST:
                itemName = resources.getString(R.string.dmusic_library_item_name_artist);
                break;
            case PRIME_BROWSE_SONGS:
            case ALL_SONGS:
                itemName = resources.getString(R.string.dmusic_library_item_name_track);
                break;
            case GENRE:
                itemName = resources.getString(R.string.dmusic_library_item_name_genre);
                break;
            case STATION:
                itemName = resources.getString(R.string.dmusic_library_item_name_station);
                break;
        }
        return itemName;
    }

    /**
     * Sets a type-specific share title only for playlists, albums, artists and stations. For any
     * other type the menu item keeps its existing title.
     */
    public void updateShareMenuItemTitle(final ContextMenu menu) {
        MenuItem shareMenuItem = menu.findItem(R.id.MenuShare);
        switch (getItemType()) {
            case PRIME_PLAYLIST:
            case PLAYLIST:
                shareMenuItem.setTitle(com.amazon.music.find.R.string.dmusic_context_share_playlist);
                break;
            case ALBUM:
                shareMenuItem.setTitle(com.amazon.music.find.R.string.dmusic_context_share_album);
                break;
            case PRIME_ARTIST:
            case ARTIST:
                shareMenuItem.setTitle(com.amazon.music.find.R.string.dmusic_context_share_artist);
                break;
            case STATION:
                shareMenuItem.setTitle(com.amazon.music.find.R.string.dmusic_context_share_station);
                break;
        }
    }

    /**
     * Sharing requires all of the following: the type is not ALL_SONGS, SMART_PLAYLIST or GENRE;
     * the item has a non-empty collection ASIN or is a STATION; the application's capabilities
     * allow sharing; and canShareUserPlaylist passes. For example, a STATION with no ASIN can
     * still be shared, but a PLAYLIST with an ASIN is shared only if its source is "cirrus".
     */
    public boolean shouldShowShareMenuItem(){
        return (getItemType() != Type.ALL_SONGS) &&
                (getItemType() != Type.SMART_PLAYLIST) &&
                (getItemType() != Type.GENRE) &&
                ((!TextUtils.isEmpty(getCollectionAsin())) || (getItemType() == Type.STATION)) &&
                AmazonApplication.getCapabilities().isSharingSupported() &&
                canShareUserPlaylist();
    }

    /**
     * Only plain PLAYLIST items are restricted here. PRIME_PLAYLIST and every other type pass,
     * while a PLAYLIST passes only when MediaProvider.getSource returns "cirrus" for its URI.
     */
    private boolean canShareUserPlaylist() {
        if(getItemType() != Type.PLAYLIST) {
            return true;
        }
        return "cirrus".equals(getSource());
    }

    @Override
    public String toString() {
        // Uses reflection to list every field of the item with the short class-name prefix. Any
        // new field appears in the output automatically.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
