package com.amazon.music.connect.feed;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

/**
 * Creates the data source of the feed's paged list. The latest one is kept in liveData so a
 * refresh can invalidate it, which makes the paged list create a new one.
 */
public class FeedDataSourceFactory extends DataSource.Factory<Integer, FeedItem> {

    private final FeedService feedService;

    public final MutableLiveData<FeedDataSource> liveData = new MutableLiveData<>();

    public FeedDataSourceFactory(final FeedService feedService) {
        this.feedService = feedService;
    }

    @Override
    public DataSource<Integer, FeedItem> create() {
        final FeedDataSource dataSource = new FeedDataSource(feedService);
        liveData.postValue(dataSource);
        return dataSource;
    }
}
