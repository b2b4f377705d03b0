/*
 * Holds a set of download items keyed by request id, together with group-wide state: download
 * state, error reason and progress. Subclasses in the package update that state through the
 * protected fields. The Builder wraps each added Item in a ModifiableItem, keeps insertion order,
 * and refuses to build an empty group. Iteration exposes the items as plain Item values and cannot
 * remove them.
 */
package com.amazon.music.downloads;

import android.net.Uri;

import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Group implements Iterable<Item> {

    private Uri mUri;

    private final NotificationInfo mNotificationInfo;

    private final boolean mIsBackground;
    /**
     * Kept as the exact map passed in, so the group and whoever built the map share one instance.
     */
    protected final Map<String, ModifiableItem> mItemMap;
    /**
     * A new group starts as UNKNOWN until a caller sets a state.
     */
    protected DownloadState mDownloadState = DownloadState.UNKNOWN;
    protected ErrorReason mErrorReason = ErrorReason.UNKNOWN;
    protected float mPercentageDownloaded;


    public static class Builder {

        private Uri mUri;
        /**
         * A LinkedHashMap keeps items in the order they were added. Adding the same request id
         * again replaces the earlier item in its original position.
         */
        protected Map<String, ModifiableItem> mItemMap;

        private NotificationInfo mNotificationInfo;
        private boolean mIsBackground;

        public Builder() {
            mItemMap = new LinkedHashMap<>();
        }

        public Builder setNotificationInfo(NotificationInfo info) {
            mNotificationInfo = info;
            return this;
        }

        public Builder setUri(Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder addItem(String requestId, Item item) {
            mItemMap.put(requestId, new ModifiableItem(item));
            return this;
        }

        public Group build() {
            // Throws when no item was added, so every built group has at least one member.
            if (mItemMap.isEmpty()) {
                throw new NullPointerException("A group should have at least 1 item");
            }
            return new Group(mUri, mItemMap, mNotificationInfo, mIsBackground);
        }

    }

    public Group(Uri uri, Map<String, ModifiableItem> itemMap, NotificationInfo info, final boolean isBackground) {
        mUri = uri;
        mNotificationInfo = info;
        mItemMap = itemMap;
        mIsBackground = isBackground;
    }

    public Group(Map<String, ModifiableItem> itemMap, NotificationInfo info, final boolean isBackground) {
        this(null, itemMap, info, isBackground);
    }

    public NotificationInfo getNotificationInfo() {
        return mNotificationInfo;
    }

    public boolean isBackground() {
        return mIsBackground;
    }

    public DownloadState getDownloadState() {
        return mDownloadState;
    }

    public Uri getUri() {
        return mUri;
    }

    public ErrorReason getErrorReason() { return mErrorReason; }

    public float getPercentageDownloaded() {
        return mPercentageDownloaded;
    }

    public int size() {
        return mItemMap.size();
    }

    /**
     * Yields items in the map's own order, which is insertion order for groups made by the
     * Builder.
     */
    public Iterator<Item> iterator() {
        return new ItemIterator(mItemMap.entrySet().iterator());
    }

    protected Map<String, ModifiableItem> getItemMap()
    {
        return mItemMap;
    }

    @Override
    public String toString() {
        return "Group{"
                + "mIsBackground=" + mIsBackground
                + ", mItemMap=" + mItemMap
                + ", mDownloadState=" + mDownloadState
                + ", mPercentageloaded=" + mPercentageDownloaded
                + '}';
    }

    private static class ItemIterator implements Iterator<Item> {
        Iterator<Map.Entry<String, ModifiableItem>> mIterator;

        public ItemIterator(Iterator<Map.Entry<String, ModifiableItem>> it) {
            mIterator = it;
        }
        @Override
        public boolean hasNext() {
            return mIterator.hasNext();
        }

        @Override
        public Item next() {
            return mIterator.next().getValue();
        }

        @Override
        public void remove() {
            // Removal is refused so iteration can never shrink the shared item map.
            throw new UnsupportedOperationException("Cannot remove items");
        }
    }

    /**
     * Counts members whose state is DOWNLOADED, and returns 0 when the map is null. For example,
     * three items with two DOWNLOADED give 2.
     */
    public int getDownloadedItemCount()
    {
        int count = 0;
        if( mItemMap != null)
        {
            for( ModifiableItem item : mItemMap.values())
            {
                count += (item.mDownloadState == DownloadState.DOWNLOADED) ? 1: 0;
            }
        }
        return count;
    }
}
