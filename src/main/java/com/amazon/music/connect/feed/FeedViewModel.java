/*
 * Gives the feed screen a paged list of feed items as LiveData, plus a separate LiveData channel
 * for feed events. Pages of 10 items are loaded on a five-thread pool through
 * FeedDataSourceFactory, which wraps a FeedService. A background HandlerThread runs an optional
 * periodic refresh, and each refresh invalidates the current data source so a fresh paged list is
 * built. The handler thread starts in the constructor. onCleared cancels pending refreshes and
 * then stops both the handler thread and the pool. lastRefreshTime is written by refresh and read
 * by the periodic task on the handler thread.
 */
package com.amazon.music.connect.feed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.amazon.music.connect.IdentityProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FeedViewModel extends ViewModel {
    private static final String TAG = FeedViewModel.class.getSimpleName();

    /**
     * The periodic task fires every 2 hours, but it skips the reload when any refresh happened
     * within the last 15 minutes.
     */
    private static final long BACKGROUND_REFRESH_DELAY_IN_MILLISECONDS = TimeUnit.HOURS.toMillis(2);
    private static final long MIMIMUM_REFRESH_DELAY_IN_MILLISECONDS = TimeUnit.MINUTES.toMillis(15);

    private final HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
    private final Handler periodicRefreshHandler;
    /**
     * Starting at 0 makes the first periodic tick always refresh.
     */
    private long lastRefreshTime = 0;

    private final LiveData<PagedList<FeedItem>> feedItemLiveData;
    private final MutableLiveData<FeedEvent> feedEventLiveData;

    private final FeedDataSourceFactory feedDataSourceFactory;
    private final ExecutorService fixedPool;

    public final IdentityProvider identityProvider;
    public boolean artistFollowSupported;

    public FeedViewModel(IdentityProvider identityProvider, String feedVersion, String feedApiEndpoint, boolean artistFollowSupported) {
        FeedService feedService = new FeedService(identityProvider, feedVersion, feedApiEndpoint);

        feedDataSourceFactory = new FeedDataSourceFactory(feedService);
        fixedPool = Executors.newFixedThreadPool(5);
        // Placeholders are off, so the list holds only loaded items. Both the first load and later
        // pages ask for 10 items.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(10)
                .setPageSize(10)
                .build();
        // Page fetches run on the fixed pool instead of the paging library's default executor.
        feedItemLiveData = new LivePagedListBuilder<>(feedDataSourceFactory, pagedListConfig).setFetchExecutor(fixedPool).build();
        feedEventLiveData = new MutableLiveData<>();

        this.artistFollowSupported = artistFollowSupported;

        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        handlerThread.start();
        periodicRefreshHandler = new Handler(handlerThread.getLooper());

        this.identityProvider = identityProvider;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pending callbacks are removed before the thread's looper quits, and then the pool is
        // shut down, which stops new page loads from being taken.
        stopPeriodicRefresh();
        handlerThread.quit();
        fixedPool.shutdown();
    }

    public LiveData<PagedList<FeedItem>> getFeedItemsLiveData() {
        return feedItemLiveData;
    }

    /**
     * The mutable type is returned, so callers can post feed events as well as observe them.
     */
    public MutableLiveData<FeedEvent> getFeedEventLiveData() {
        return feedEventLiveData;
    }

    public void startPeriodicRefresh() {
        // Clearing first means repeated calls keep a single scheduled loop rather than stacking
        // several.
        stopPeriodicRefresh();
        Runnable periodicRefresh = new Runnable() {
            public void run() {
                try {
                    // Only refresh data if lastRefreshTime + Minimum delay is less than current time
                    if (lastRefreshTime + MIMIMUM_REFRESH_DELAY_IN_MILLISECONDS < System.currentTimeMillis()) {
                        refresh();
                    }

                    // The next tick is queued only if refresh did not throw. An exception is
                    // logged and the loop stops until startPeriodicRefresh is called again.
                    periodicRefreshHandler.postDelayed(this, BACKGROUND_REFRESH_DELAY_IN_MILLISECONDS);
                } catch (Exception e) {
                    Log.e(TAG, "error", e);
                }
            }
        };


        // The first tick runs as soon as the handler thread reaches it, not after the 2-hour
        // delay.
        periodicRefreshHandler.post(periodicRefresh);
    }

    public void stopPeriodicRefresh() {
        // A null token removes every pending callback and message on this handler.
        periodicRefreshHandler.removeCallbacksAndMessages(null);
    }

    public void refresh() {
        // The timestamp is recorded even when nothing is invalidated, which still resets the
        // 15-minute window.
        lastRefreshTime = System.currentTimeMillis();

        // Invalidating the value held by the factory's liveData makes the paged LiveData build a
        // new data source and emit a new list. Nothing happens until that value exists.
        if (feedDataSourceFactory.liveData != null && feedDataSourceFactory.liveData.getValue() != null) {
            feedDataSourceFactory.liveData.getValue().invalidate();
        }
    }

}
