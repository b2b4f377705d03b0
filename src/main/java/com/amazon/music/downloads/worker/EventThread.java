/*
 * Delivers download events to registered listeners on one background thread, so worker and caller
 * threads never run listener code themselves and listeners see events in the order they were
 * submitted. Each callback wraps the event in a Runnable for a single-thread executor, and the
 * copy-on-write list lets listeners register or unregister while a delivery loop is iterating.
 * Events raised while no listener is registered are dropped, not buffered.
 */
package com.amazon.music.downloads.worker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class EventThread implements DownloadEventListener {
    /**
     * One thread keeps events in submission order and calls one listener at a time; a slow
     * listener delays every later event.
     */
    private final ExecutorService mMessengerThreadService = Executors.newSingleThreadExecutor();
    /**
     * Iteration works on a snapshot, so changes during delivery never throw and take effect for
     * later loops.
     */
    private final List<DownloadEventListener> mListenerList = new CopyOnWriteArrayList<>();

    public void registerDownloadEventListener(DownloadEventListener listener) {
        mListenerList.add(listener);
    }

    public void unregisterDownloadEventListener(DownloadEventListener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public void onAdded(final String id) {
        // The emptiness check runs on the caller's thread; an event raised with no listeners is
        // lost even if one registers right after.
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, not when it was queued, so a listener
                // registered in between also receives this event.
                for (DownloadEventListener listener : mListenerList) {
                    listener.onAdded(id);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }

    @Override
    public void onProgress(final String id, final long bytesDownloaded, final long fileSizeInBytes) {
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadEventListener listener : mListenerList) {
                    // A separate task is queued for every progress call, so progress events are
                    // delivered in the order the worker sent them.
                    listener.onProgress(id, bytesDownloaded, fileSizeInBytes);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }

    @Override
    public void onPaused(final String id) {
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadEventListener listener : mListenerList) {
                    listener.onPaused(id);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }

    @Override
    public void onCanceled(final String id) {
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadEventListener listener : mListenerList) {
                    listener.onCanceled(id);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }

    @Override
    public void onResumed(final String id) {
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadEventListener listener : mListenerList) {
                    listener.onResumed(id);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }

    @Override
    public void onError(final String id, final ErrorReason error) {
        if (mListenerList.isEmpty()) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadEventListener listener : mListenerList) {
                    listener.onError(id, error);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }

    @Override
    public void onError(final String id, final ErrorReason reason, final int errorCode) {
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadEventListener listener : mListenerList) {
                    // This overload forwards the status code unchanged to each listener.
                    listener.onError(id, reason, errorCode);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }

    @Override
    public void onDownloaded(final String id) {
        if (mListenerList.isEmpty()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadEventListener listener : mListenerList) {
                    listener.onDownloaded(id);
                }
            }
        };
        mMessengerThreadService.execute(runnable);
    }
}
