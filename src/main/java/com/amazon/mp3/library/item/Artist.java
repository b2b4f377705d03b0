/*
 * Holds one library artist's metadata: name, follow status and follow date, plus album and track
 * counts. Each count is queried from the library item factory at most once, on first read, unless
 * a setter supplied it. Both counts go through the same updateCounts call but keep separate flags.
 * The track content URI is built from the artist's source and numeric id through MediaProvider.
 */
package com.amazon.mp3.library.item;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.refinement.Refinable;
import com.amazon.mp3.util.Log;
import com.amazon.music.platform.data.entity.CollectionType;
import com.amazon.music.platform.data.entity.EntityItemType;

/**
 * Represents an artist
 */
public class Artist extends MarketplaceDependentItem implements Refinable {
    private static final String TAG = Artist.class.getSimpleName();

    private long mAlbumCount;
    private long mTrackCount;
    private String mName;
    private String mSortName;
    private long mDateFollowed;

    private int mFollowStatus;

    private boolean mHaveCorrectCounts = false;
    /**
     * Kept apart from mHaveCorrectCounts, so reading the album count and then the track count can
     * call updateCounts twice.
     */
    private boolean mHaveCorrectAlbumCounts = false;

    public Artist() {}

    public Artist(LibraryItemFactory libItemFactory, Uri contentUri) {
        super(libItemFactory, contentUri);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSortName(String sortName) {
        mSortName = sortName;
    }

    public long getAlbumCount() {
        // With no factory set, this returns the stored field and leaves the flag clear, so the
        // query is still attempted on a later call.
        if (!mHaveCorrectAlbumCounts && null != mLibItemFactory) {
            // this may involve an expensive query of the library
            mLibItemFactory.updateCounts(this);
            mHaveCorrectAlbumCounts = true;
        }
        return mAlbumCount;
    }
    public void setAlbumCount(long val) {
        mAlbumCount = val;
        mHaveCorrectAlbumCounts = true;
    }

    public long getTrackCount() {
        if (!mHaveCorrectCounts && null != mLibItemFactory) {
            // this may involve an expensive query of the library
            mLibItemFactory.updateCounts(this);
            mHaveCorrectCounts = true;
        }
        return mTrackCount;
    }
    /**
     * Marks the track count as known without touching the album count flag.
     */
    public void setTrackCount(long val) {
        mTrackCount = val;
        mHaveCorrectCounts = true;
    }

    @Override
    public Uri getContentUri(String source) {
        try {
            // A null or non-numeric id makes parseLong throw; the catch logs it and returns null,
            // so callers must handle null.
            return MediaProvider.Artists.Tracks.getContentUri(source, Long.parseLong(getId()));
        } catch (Exception e) {
            Log.error(TAG, "Cannot getContentUri for source: " + source + " Id: " + getId(), e);
            return null;
        }
    }

    public int getFollowStatus() {
        return mFollowStatus;
    }

    public void setFollowStatus(final int followStatus) {
        this.mFollowStatus = followStatus;
    }

    @Override
    public String getItemTypeName() {
        // @see AbstractItem.getItemTypeName();
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_artist);
    }

    @Override
    protected EntityItemType getEntityItemType() {
        return CollectionType.Artist.INSTANCE;
    }

    public long getDateFollowed() {
        return mDateFollowed;
    }

    public void setDateFollowed(final long mDateFollowed) {
        this.mDateFollowed = mDateFollowed;
    }

    @Override
    public boolean isExplicit() {
        return false;
    }
}
