/*
 * Holds one library album's metadata and asks the library item factory for the album's tracks,
 * artist and counts. Whoever builds the album fills most fields through the setters. The track
 * count is queried from the factory at most once, on the first read unless a setter supplied it.
 * The artist ASIN getter falls back on demandOptionalInfo while the field is empty. The id and
 * source pair drives equality, hashing and the MediaProvider track URI.
 */
package com.amazon.mp3.library.item;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.refinement.Refinable;
import com.amazon.mp3.util.Log;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.platform.data.entity.CollectionType;
import com.amazon.music.platform.data.entity.EntityItemType;

import java.util.Collection;
import java.util.List;

/**
 * Represents an album
 */
public class Album extends MarketplaceDependentItem implements Refinable {
    private static final String TAG = Album.class.getSimpleName();

    private long mArtistId;

    private String mTitle;
    private String mSortTitle;
    private List<ContentEncoding> mContentEncodings;

    private String mSortArtistName;
    private String mArtistName;

    private long mAlbumArtId;
    private long mTrackCount;
    private String mArtistAsin;

    /**
     * Starts at 0 rather than null, so getLikeStatus returns 0 until a value is set, though
     * setLikeStatus may still store null.
     */
    private Integer mLikeStatus = 0;

    /**
     * Set either by setTrackCount or by the first getTrackCount; once true, getTrackCount stops
     * calling the factory.
     */
    private boolean mHaveCorrectCounts = false;

    public Album() {}

    public Album(LibraryItemFactory libItemFactory, Uri contentUri) {
       super(libItemFactory, contentUri);
    }

    public Collection<MusicTrack> getTracks() {
        return mLibItemFactory.getTracksForAlbum(this);
    }

    public Collection<MusicTrack> getTracksWithDiscNumberSortOrder() {
        // Same factory lookup as getTracks, but passes the album track sort order from
        // CirrusMediaSource to control track order.
        return mLibItemFactory.getTracksForAlbum(this, CirrusMediaSource.getAlbumTrackSortOrder());
    }

    public Artist getArtist() {
        return mLibItemFactory.getArtistForAlbum(this);
    }

    @Override
    public String getItemTypeName() {
        // @see AbstractItem.getItemTypeName();
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_album);
    }

    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }

    public void setSortTitle(String sortTitle) { mSortTitle = sortTitle; }

    public long getTrackCount() {
        // After the first call the flag stays set, so later calls return the stored field without
        // asking the factory again, whether or not updateCounts changed it.
        if (!mHaveCorrectCounts) {
            // this may involve an expensive query of the library
            mLibItemFactory.updateCounts(this);
            mHaveCorrectCounts = true;
        }
        return mTrackCount;
    }
    public void setTrackCount(long val) {
        mTrackCount = val;
        // Marks the count as known so a following getTrackCount skips the factory query.
        mHaveCorrectCounts = true;
    }

    public String getArtistName() { return mArtistName; }
    public void setArtistName(String name) { mArtistName = name; }

    public void setSortArtistName(String sortName) {
        mSortArtistName = sortName;
    }

    public long getArtistId() { return mArtistId; }
    public void setArtistId(long id) { mArtistId = id; }

    public String getArtistAsin() {
        // A null or empty ASIN triggers demandOptionalInfo, and this repeats on every call while
        // the field stays empty.
        if (TextUtils.isEmpty(mArtistAsin)) {
            // may be fetching from db
            demandOptionalInfo();
        }
        return mArtistAsin;
    }

    public void setAlbumArtId(long albumArtId) {
        this.mAlbumArtId = albumArtId;
    }

    public void setArtistAsin(String asin) {
        mArtistAsin = asin;
    }

    @Override
    public Uri getContentUri(String source) {
        try {
            // The id is parsed as a long; a null or non-numeric id throws NumberFormatException,
            // which is logged below and becomes a null return that callers must handle.
            return MediaProvider.Albums.Tracks.getContentUri(source, Long.parseLong(getId()));
        } catch (Exception e) {
            Log.error(TAG, "Cannot getContentUri for source: " + source + " Id: " + getId(), e);
            return null;
        }
    }

    public List<ContentEncoding> getContentEncodings() {
        // Returns the list reference handed to setContentEncodings, or null if none was set.
        return mContentEncodings;
    }

    public void setContentEncodings(final List<ContentEncoding> encodings) {
        mContentEncodings = encodings;
    }

    @Override
    protected EntityItemType getEntityItemType() {
        return CollectionType.Album.INSTANCE;
    }

    public Integer getLikeStatus() {
        return mLikeStatus;
    }

    public void setLikeStatus(final Integer likeStatus) {
        this.mLikeStatus = likeStatus;
    }

    //By default return false
    @Override
    public boolean isExplicit() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Requires an exact class match, so an instance of an Album subclass never equals a plain
        // Album.
        if (!obj.getClass().equals(getClass())) return false;

        Album other = (Album) obj;

        // equals if they have the same id and source
        return other.getId() != null && other.getSource() != null &&
                other.getId().equals(getId()) && other.getSource().equals(getSource());
    }

    @Override
    public int hashCode() {
        // Hashes the same id and source that equals compares, so equal albums hash alike; e.g. id
        // hash 5 and source hash 2 give 31*5+2 = 157, and a null part counts as 0.
        return 31 * (getId() != null ? getId().hashCode() : 0) + (getSource() != null ? getSource().hashCode() : 0);
    }
}
