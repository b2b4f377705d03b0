package com.amazon.mp3.library.fetcher;

import android.os.AsyncTask;
import android.os.Handler;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.Log;
import com.amazon.musicensembleservice.AllowedParentalControls;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base class for fetching paged results. Each page is fetched in the
 * background and registered listeners are informed of fetch events.
 * Failed fetches are retried with exponential backoff.
 */
public abstract class Fetcher<T> {
    /**
     * The page number of the next page to fetch.
     */
    protected int mPageNo = 0;

    /**
     * True if there are more pages left.
     */
    protected boolean mHasMore = true;

    /**
     * Determines whether or not the most recent response was empty.
     */
    protected boolean mIsResponseEmpty = false;

    /**
     * True if the fetcher is currently fetching.
     */
    protected boolean mIsFetching = false;

    /**
     * These listeners should receive notifications during fetch events.  Can be empty.
     */
    protected Collection<FetchListener<T>> mFetchListeners = new ArrayList<FetchListener<T>>(1);

    /**
     * Set to true if there was an error during the fetch.
     */
    private boolean mHasError = false;

    /**
     * Contains the type of error if mHasError is true.
     */
    private ErrorType mErrorType;

    /**
     * Holds every successfully fetched page in order. A failed fetch adds nothing.
     */
    private Collection<T> mFetchedItems = new ArrayList<>();

    /**
     * Used to perform exponential backoff when request retries are needed.
     */
    private Handler mRetryHandler = new Handler();

    /**
     * Wait time before requesting the next page after the first failure.
     */
    private long mRetryWaitTimeMs = 1000l;

    /**
     * Register a listener that will be informed of fetch events.
     *
     * @param fetchListener the listener to register
     */
    public void addFetchListener(FetchListener<T> fetchListener) {
        // Duplicate registrations are ignored. A listener added mid-fetch gets onFetchStarted at
        // once, so it still sees a start before the completion or error.
        if (!mFetchListeners.contains(fetchListener)) {
            mFetchListeners.add(fetchListener);
            if (mIsFetching) {
                fetchListener.onFetchStarted(mPageNo);
            }
        }
    }

    /**
     * Fetch the next page. If there are no more pages,
     * no-op will occur.
     *
     */
    public void requestNextPage() {
        // Only one fetch runs at a time. Calls made while fetching, or after an empty page, are
        // dropped.
        if (!mIsFetching && hasMore()) {
            mIsFetching = true;
            for (FetchListener<T> fetchListener : mFetchListeners) {
                fetchListener.onFetchStarted(mPageNo);
            }

            new FetchingAsyncTask().execute();
        }
    }

    private class FetchingAsyncTask extends AsyncTask<Void, Void, Collection<T>> {

        @Override
        protected Collection<T> doInBackground(final Void... params) {
            Thread.currentThread().setName("FetchingAsyncTask");

            return fetch();
        }

        @Override
        protected void onPostExecute(final Collection<T> result) {
            // Cleared before listeners run, so a callback, or the scheduled retry, can call
            // requestNextPage.
            mIsFetching = false;

            // The error state is set by doFetch on the background thread through setHasError and
            // read here on the main thread.
            if (mHasError) {
                FetcherError<T> error = new FetcherError<T>(Fetcher.this);

                for (FetchListener<T> listener : mFetchListeners) {
                    if (mErrorType == ErrorType.PROCESSING) {
                        listener.onProcessingError(mPageNo, error);
                    } else {
                        listener.onNetworkError(mPageNo, error);
                    }
                }

                // Cleared so the retry starts clean. mPageNo is not advanced, so the same page is
                // requested again.
                mHasError = false;
                // The retry waits the current delay, which then doubles: 1, 2, 4, 8, 16, 32, 64
                // seconds, staying at 64 until a success resets it to 1 second.
                mRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestNextPage();
                        Log.debug(Fetcher.this.getClass().getSimpleName(), "Retrying Hermes call");
                    }
                }, mRetryWaitTimeMs);
                // Exponential backoff with a max waiting time of 64 secs.
                mRetryWaitTimeMs = Math.min(64000l, mRetryWaitTimeMs * 2);
            } else {
                mFetchedItems.addAll(result);
                for (FetchListener<T> listener : mFetchListeners) {
                    listener.onFetchCompleted(mPageNo, result);
                }
                // Advanced only after listeners are told, so onFetchCompleted receives the number
                // of the page just fetched.
                mPageNo++;
                // Reset wait for retrying since there was no failure
                mRetryWaitTimeMs = 1000l;
            }
        }

    }

    /**
     * Attempts to fetch the next page.
     *
     * @return the next page of items, for the request associated with the fetcher
     */
    private Collection<T> fetch() {
        if (!hasMore()) {
            throw new IllegalStateException("Fetcher has no more data");
        }

        Collection<T> digests = doFetch();

        if (!mHasError) {
            // An empty page ends paging for good. Nothing here sets mHasMore back to true.
            mHasMore = (digests.size() > 0);
            mIsResponseEmpty = digests.isEmpty();
        }

        return digests;
    }

    /**
     * @see #fetch()
     */
    protected abstract Collection<T> doFetch();

    /**
     * @return the current page number we will fetch.
     */
    public int getPageNo() {
        return mPageNo;
    }

    /**
     * Convenience method that returns the number of items
     * the fetcher is currently configured to fetch.
     *
     * @return the cached item fetch size
     */
    public abstract int getItemsPerPage();

    /**
     * Convenience method to determine if there are more pages.
     *
     * @return true if there are more pages left to fetch
     */
    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * Returns the items we've fetched so far.
     *
     * @return mFetchedItems
     */
    public Collection<T> getFetchedItems() {
        return mFetchedItems;
    }

    /**
     * Indicates whether the fetcher has items to return.
     *
     * @return true if there are not items to return
     */
    public boolean isEmpty() {
        return mFetchedItems.isEmpty();
    }

    /**
     * @return mIsFetching
     */
    public boolean isFetching() {
        return mIsFetching;
    }

    /**
     * Meant to be called during doFetch. When set, the returned page is neither stored nor
     * counted, and onPostExecute clears the flag.
     */
    protected void setHasError(boolean hasError, ErrorType type) {
        mHasError = hasError;
        mErrorType = type;
    }


    protected AllowedParentalControls getParentalControls() {
        AllowedParentalControls parentalControls = new AllowedParentalControls();
        // Explicit language is allowed only when the explicit filter is off.
        parentalControls.setHasExplicitLanguage(!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());
        return parentalControls;
    }

    /**
     * The type of error that might occur during a fetch.
     */
    public enum ErrorType {
        PROCESSING, NETWORK
    }
}
