package com.amazon.music.connect.feed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;

/**
 * Page-keyed data source that loads feed items from the FeedService,
 * using the offset of the next item as the page key.
 */
public class FeedDataSource extends PageKeyedDataSource<Integer, FeedItem> {
    private static final String TAG = "FeedDataSource";

    private FeedService feedService;

    public FeedDataSource(final FeedService feedService) {
        this.feedService = feedService;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, FeedItem> callback) {
        try {
            // The first page always starts at offset 0; the null previous key means nothing is
            // loaded before it.
            ArrayList<FeedItem> data = feedService.getFeedItems(params.requestedLoadSize, 0);
            ArrayList<FeedItem> FeedItems = filterUnsupportedFeedItems(data);

            // The next key is the offset after all fetched items, including filtered ones.
            callback.onResult(FeedItems, null, data.size());
        } catch (Exception ex) {
            Log.e(TAG, "Encountered exception while fetching initial items", ex);
            ArrayList<FeedItem> FeedItems = new ArrayList<>();
            // On failure the list starts empty, and next key 0 makes the next load start again
            // from the first item.
            callback.onResult(FeedItems, null, 0);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, FeedItem> callback) {
        // Empty since this data source never loads older items
        return;
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, FeedItem> callback) {
        try {
            ArrayList<FeedItem> data = feedService.getFeedItems(params.requestedLoadSize, params.key);
            ArrayList<FeedItem> FeedItems = filterUnsupportedFeedItems(data);

            // The key counts server items, not shown ones. For example, key 20 with 20 items
            // returned and 3 filtered gives next key 40 and delivers 17 items.
            callback.onResult(FeedItems, params.key + data.size());
        } catch (Exception ex) {
            Log.e(TAG, "Encountered exception while fetching items", ex);

            // Using the same key as the current page means the page load can be retried at the same point again.
            callback.onResult(new ArrayList<>(), params.key);
        }
    }

    /**
     * New releases and friend follows are always kept. Other types are kept only with both title
     * and linkUrl, which matches the adapter's generic row branch.
     */
    private ArrayList<FeedItem> filterUnsupportedFeedItems(final ArrayList<FeedItem> data) {
        ArrayList<FeedItem> FeedItems = new ArrayList<>();
        for(int i = 0; i < data.size(); i++) {
            FeedItem feedItem = data.get(i);

            if (feedItem.type == FeedItem.Type.ARTIST_NEW_RELEASE ||
                    feedItem.type == FeedItem.Type.FRIEND_FOLLOW ||
                    (feedItem.title != null && feedItem.linkUrl != null)) {
                FeedItems.add(feedItem);
            }
        }

        return FeedItems;
    }
}
