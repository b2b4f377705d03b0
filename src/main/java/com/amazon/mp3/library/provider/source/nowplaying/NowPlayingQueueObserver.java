package com.amazon.mp3.library.provider.source.nowplaying;

import com.amazon.mp3.util.Log;

import rx.Observer;

/**
 * A basic observer that handles the exception.
 * If the child class does not need to handle onCompleted event, they should only override onNext
 */
public class NowPlayingQueueObserver<T> implements Observer<T> {

    private static final String TAG = NowPlayingQueueUtil.class.getSimpleName();

    /**
     * Errors go to the shared NowPlayingQueueUtil handler, which only logs them.
     */
    @Override
    public void onError(final Throwable throwable) {
        NowPlayingQueueUtil.getInstance().handleException(throwable);
    }

    /**
     * This is final so subclasses cannot hook completion and override onNext instead.
     */
    @Override
    public final void onCompleted() {
        Log.debug(TAG, "onCompleted called");
    }

    @Override
    public void onNext(final T aVoid) {
        Log.debug(TAG, "onNext called");
    }
}
