/*
 * Holds one genre's name with its album and track counts. Each count is read from the library item
 * factory at most once, on first use, unless a setter supplied it. A genre is never reported as
 * explicit.
 */
package com.amazon.mp3.library.item;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;

public class Genre extends AbstractItem {

    private String mName;
    private long mTrackCount;
    private long mAlbumCount;
    /**
     * Each flag turns true after its own setter or its first factory query; they are independent,
     * so both getters may each call updateCounts.
     */
    private boolean mHaveCorrectCounts = false;
    private boolean mHaveCorrectAlbumCounts = false;

    public Genre() {}

    public Genre(LibraryItemFactory libItemFactory, Uri contentUri) {
        super(libItemFactory, contentUri);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getTrackCount() {
        // Skips the query when no factory is set and leaves the flag clear, so a later call tries
        // again.
        if (!mHaveCorrectCounts && null != mLibItemFactory) {
            mLibItemFactory.updateCounts(this);
            mHaveCorrectCounts = true;
        }
        return mTrackCount;
    }
    public void setTrackCount(long val) {
        mTrackCount = val;
        mHaveCorrectCounts = true;
    }

    public long getAlbumCount() {
        if (!mHaveCorrectAlbumCounts && null != mLibItemFactory) {
            mLibItemFactory.updateCounts(this);
            mHaveCorrectAlbumCounts = true;
        }
        return mAlbumCount;
    }
    public void setAlbumCount(long val) {
        mAlbumCount = val;
        mHaveCorrectAlbumCounts = true;
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_genre);
    }

    @Override
    public boolean isExplicit() {
        return false;
    }
}
