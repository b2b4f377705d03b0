package com.amazon.mp3.library.fetcher;

import java.util.Collection;

/**
 * Told as a {@link Fetcher} loads a page: when it starts, what it got, or why it failed.
 *
 * @param <T> the type of a fetched item
 */
public interface FetchListener<T> {
    void onFetchStarted(int pageNo);

    void onFetchCompleted(int pageNo, Collection<T> items);

    void onNetworkError(int pageNo, FetcherError<T> error);

    void onProcessingError(int pageNo, FetcherError<T> error);
}
