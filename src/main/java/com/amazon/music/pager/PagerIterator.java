package com.amazon.music.pager;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

/**
 * Fetches the pages of a paginated result one at a time. Called on the Pager's own thread, so
 * next() may block on the network.
 *
 * @param <T> the page type
 */
public interface PagerIterator<T> {

    /**
     * @return true while another page can be fetched
     */
    boolean hasNext();

    /**
     * @return the next page
     * @throws NoSuchElementException when no page is left
     * @throws ExecutionException     when fetching the page failed; its cause is reported
     */
    T next() throws NoSuchElementException, ExecutionException;
}
