package com.amazon.music.pager;

/**
 * Receives the pages of a {@link Pager}, on the Pager's thread.
 *
 * @param <T> the page type
 */
public interface PagerObserver<T> {

    void onNext(T page);

    void onError(Throwable throwable);

    /** No page is left. */
    void onCompleted();
}
