package com.amazon.mp3.store.html5.map;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPFuture;

import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Use a queue to keep track of newly added callbacks as we refresh cookies/token.
 *
 * A single instance is passed to MAP as the callback of a request. Every callback added while the
 * request is outstanding is kept until the refresh is completed. Once the refresh is complete, it drains
 * the queue, executes every callback and then removes them, and finally notifies its observers.
 * The queue keeps the callbacks in FIFO order and is thread-safe.
 */
public class MAPCallbackSimpleQueue extends Observable implements Callback {

    private BlockingQueue<Callback> mQueue;
    private MAPFuture<Bundle> mFuture;

    public MAPCallbackSimpleQueue() {
        // use an unbounded queue
        mQueue = new LinkedBlockingQueue<Callback>();
    }


    public MAPCallbackSimpleQueue(BlockingQueue<Callback> queue) {
        mQueue = queue;
    }

    public void setFuture(MAPFuture<Bundle> future) {
        mFuture = future;
    }

    public MAPFuture<Bundle> getFuture() {
        return mFuture;
    }

    /**
     * An equal callback already waiting is not added again, so it is notified only once per
     * request; the result is false in that case.
     */
    public boolean add(Callback callback) {
        if(mQueue.contains(callback)){
            return false;
        }
        return mQueue.add(callback);
    }

    /**
     * Clears the current queue into another queue, so that the original is
     * empty and ready for reuse.
     *
     * @return new queue containing the callbacks previously on the original queue
     */
    public MAPCallbackSimpleQueue drainToNewQueue() {
        BlockingQueue<Callback> queue = new LinkedBlockingQueue<Callback>();
        mQueue.drainTo(queue);
        // The new queue has no future, so the next fetch through it starts its own request; this
        // queue keeps its future and is left empty.
        return new MAPCallbackSimpleQueue(queue);
    }

    @Override
    public void onError(Bundle bundle) {
        internalEventHandler(bundle, false);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        internalEventHandler(bundle, true);
    }

    private void internalEventHandler(Bundle bundle, boolean bIsSuccess) {
        // Callbacks added while this loop runs are also notified, since polling continues until
        // the queue is empty.
        Callback callback = mQueue.poll();
        while (callback != null) {
            if (bIsSuccess) {
                callback.onSuccess(bundle);
            } else {
                callback.onError(bundle);
            }
            callback = mQueue.poll();
        }

        // Clearing the future lets the next fetch start a fresh request rather than returning this
        // finished one.
        mFuture = null;
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers(bundle);
    }
}
