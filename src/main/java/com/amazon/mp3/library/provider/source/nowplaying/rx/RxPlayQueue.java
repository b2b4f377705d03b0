package com.amazon.mp3.library.provider.source.nowplaying.rx;

import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.library.provider.source.nowplaying.PlayQueue;

import rx.Observable;
import rx.Subscriber;

/**
 * The play queue's changes as Observables: each runs on the subscribing thread when subscribed,
 * emits once (null) when done, or the queue's exception as an error.
 */
public class RxPlayQueue {

    private interface QueueChange {
        void apply(PlayQueue playQueue) throws Exception;
    }

    private final PlayQueue mPlayQueue;

    public RxPlayQueue(final PlayQueue playQueue) {
        mPlayQueue = playQueue;
    }

    /**
     * Replaces the queue with the tracks of the cursor, starting at initialPos.
     */
    public Observable<Void> replace(final Cursor cursor, final Uri tracksUri, final int initialPos, final boolean shuffled) {
        return change(new QueueChange() {
            @Override
            public void apply(final PlayQueue playQueue) throws Exception {
                playQueue.replace(cursor, tracksUri, initialPos, shuffled);
            }
        });
    }

    /**
     * Shuffles the queue around the current track.
     */
    public Observable<Void> shuffle(final int currentTrackPosition) {
        return change(new QueueChange() {
            @Override
            public void apply(final PlayQueue playQueue) throws Exception {
                playQueue.shuffle(currentTrackPosition);
            }
        });
    }

    private Observable<Void> change(final QueueChange queueChange) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                try {
                    queueChange.apply(mPlayQueue);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
