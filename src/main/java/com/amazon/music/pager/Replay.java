package com.amazon.music.pager;

/**
 * Keeps the last event a Pager produced while no observer was subscribed, to hand it to the next
 * one.
 */
interface Replay<T> {

    void replay(PagerObserver<T> pagerObserver);

    void setError(Throwable error);

    void setNext(T next);

    void setComplete();
}
