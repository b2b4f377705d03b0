/*
 * Relays download status and progress callbacks to registered DownloadListeners on a background
 * thread. Each callback returns at once if no listener is registered. Otherwise it wraps a loop
 * over the listener list in a Runnable and hands it to an executor that has at most one thread and
 * an unbounded queue. Tasks therefore run one at a time, in the order they were submitted. Inside
 * the loop, each listener is filtered by hasRequestId when the task runs.
 */
package com.amazon.music.downloads.notification;

import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread used for notifying listeners. Processes will enqueue their status updates to this thread using this class to notify listeners.
 */
class MessageThread implements DownloadCallbacks {

    /**
     * The tag is the name of the DownloadCallbacks interface, not this class, so log lines appear
     * under that name.
     */
    private static final String TAG = DownloadCallbacks.class.getSimpleName();
    private Logger mLog = LoggerFactory.getLogger(TAG);
    private final ExecutorService mMessengerThreadService;
    /**
     * Copy-on-write means each delivery loop walks a snapshot. Registering or unregistering during
     * a loop cannot break it; the change shows up from the next task on.
     */
    private final CopyOnWriteArrayList<DownloadListener> mListenerList;
    
    /**
     * Default constructor.
     */
    MessageThread() {
        // single notification thread, kept alive for one minute when idle
        mMessengerThreadService = new ThreadPoolExecutor(
                   0, 
                   1, 
                   1L, 
                   TimeUnit.MINUTES, 
                   new LinkedBlockingQueue<Runnable>());
        mListenerList = new CopyOnWriteArrayList<DownloadListener>();
    }
    
    /**
     * Registers a set of callbacks intended for UI notification.
     * 
     * @param listener Callbacks to be used for notification.
     */
    public void registerDownloadListener(DownloadListener listener) {
        // Duplicates are kept, so a listener added twice gets every callback twice. Remove drops
        // only one occurrence.
        mListenerList.add(listener);
    }
    
    /**
     * Unregisters a set of callbacks.
     * 
     * @param listener Callbacks to be removed from list.
     */
    public void unregisterDownloadListener(DownloadListener listener) {
        mListenerList.remove(listener);
    }
    
    @Override
    public void onStatusUpdate(DownloadState state, final String id, final Group group) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final DownloadState fState = state;
        mLog.debug("Download status update for groupID " + id + "download state: " + fState);
        // Checked on the caller's thread, after the debug log. An update that arrives while no
        // listener is registered is dropped, not queued.
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable threadTask = new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : mListenerList) {
                    // The filter runs at delivery time, so a requestId added after the update was
                    // enqueued still matches.
                    if (listener.hasRequestId(id)) {
                        listener.onStatusUpdate(fState, id, group);
                    }
                }
            }
        };
        // A slow listener delays every later notification. An exception from one listener ends
        // this loop, so listeners after it miss this update.
        mMessengerThreadService.execute(threadTask);
    }
    
    @Override
    public void onStatusUpdate(DownloadState state, final String id, final Item item) {
        final DownloadState fState = state;
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable threadTask = new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : mListenerList) {
                    if (listener.hasRequestId(id)) {
                        listener.onStatusUpdate(fState, id, item);
                    }
                }
            }
        };
        mMessengerThreadService.execute(threadTask);
    }
    
    @Override
    public void onProgressUpdate(final String id, final Group group, final float percentageDownloaded) {
        // Same early return as for status updates: no task is queued when nobody listens.
        if (mListenerList.isEmpty()) {
            return;
        } 
        Runnable threadTask = new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : mListenerList) {
                    if (listener.hasRequestId(id)) {
                        listener.onProgressUpdate(id, group, percentageDownloaded);
                    }
                }
            }
        };
        mMessengerThreadService.execute(threadTask);
    }

    @Override
    public void onProgressUpdate(final String id, final Item item, final float percentageDownloaded) {
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable threadTask = new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : mListenerList) {
                    if (listener.hasRequestId(id)) {
                        listener.onProgressUpdate(id, item, percentageDownloaded);
                    }
                }
            }
        };
        mMessengerThreadService.execute(threadTask);
    }
}
