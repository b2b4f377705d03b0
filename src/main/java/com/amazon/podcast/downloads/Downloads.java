/*
 * Sits between the download worker's events and the rest of the podcast code. Worker callbacks
 * arriving here are forwarded to one DownloadEventListener, which DownloadSyncData sets to itself.
 * Progress is also cached per id, and progress and request notices are posted to per-episode
 * EventsListeners on the foreground handler. Download requests pass through
 * checkSettingsAndDispatchOnDownload, which may show download settings and a storage-permission
 * prompt before handing the methods to the engine. cancel sends an intent to DownloadService.
 */
package com.amazon.podcast.downloads;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.downloads.worker.DownloadEventListener;
import com.amazon.music.downloads.worker.ErrorReason;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.bootstrap.DownloadSettingsProvider;
import com.amazon.soa.core.Engine;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the downloads in progress and the listeners for their progress for the podcast
 * skill. This class controls download requests and cancellations, and dispatches download
 * events to the registered listeners.
 */
public final class Downloads implements DownloadEventListener {
    /** Listener interface. NOTE: These listener callbacks are executed on the foreground thread. */
    public interface EventsListener {
        /**
         * Called when a download has been requested for the episode.
         */
        void onDownloadRequested();

        /**
         * Once a download has been requested, this is called when that request finishes.
         */
        void onDownloadRequestCompleted();

        /**
         * Called as the download progresses.
         */
        void onProgress(final long bytesDownloaded,
                        final long fileSizeInBytes);
    }

    /**
     * Holds one listener only. While it is null, every forwarded callback is dropped, but
     * onProgress still caches progress and notifies EventsListeners.
     */
    @Nullable
    private DownloadEventListener downloadEventListener;
    @NonNull
    private final Engine engine;
    @NonNull
    private final Context context;
    /**
     * Guards listenersLookup and the sets inside it. Registration, removal and every posted
     * notification loop hold this lock.
     */
    @NonNull
    private final Object listenersLock = new Object();
    @NonNull
    private final Map<String, Set<EventsListener>> listenersLookup = new HashMap<>();
    /**
     * Holds the most recent bytes reported for each id and is overwritten on every progress event.
     */
    @NonNull
    private final Map<String, DownloadProgress> progressMap =
            Collections.synchronizedMap(new HashMap<String, DownloadProgress>());
    /**
     * Contains ids added by downloadRequested and not yet removed by downloadRequestFailed.
     */
    @NonNull
    private final Set<String> requestedDownloads =
            Collections.synchronizedSet(new HashSet<String>());

    public Downloads(@NonNull final Engine engine,
                     @NonNull final Context context) {

        this.engine = engine;
        this.context = context;
    }

    /**
     * When settings must be shown, the flow continues only if the settings screen invokes
     * startDownload on the callback. Otherwise it goes straight to the permission check.
     */
    public void checkSettingsAndDispatchOnDownload(final String ownerId, final List<Method> methods) {
        DownloadSettingsProvider downloadSettingsProvider = Podcast.getDownloadSettingsProvider();
        if (downloadSettingsProvider.shouldShowDownloadSettings()) {
            downloadSettingsProvider.showDownloadSettings(new PodcastDownloader() {
                @Override
                public void startDownload() {
                    checkAndRequestStoragePermission(
                            ownerId,
                            methods,
                            downloadSettingsProvider);
                }
            });
        } else {
            checkAndRequestStoragePermission(
                    ownerId,
                    methods,
                    downloadSettingsProvider);
        }
    }

    /**
     * Follows the same pattern: when permission must be requested, the methods reach the engine
     * only once the permission flow calls startDownload.
     */
    private void checkAndRequestStoragePermission(final String ownerId,
                                                  final List<Method> methods,
                                                  final DownloadSettingsProvider downloadSettingsProvider) {
        PodcastDownloader podcastDownloader = new PodcastDownloader() {
            @Override
            public void startDownload() {
                engine.handleMethods(ownerId, methods);
            }
        };
        if (downloadSettingsProvider.shouldRequestStoragePermission()) {
            downloadSettingsProvider.requestStoragePermission(podcastDownloader);
        } else {
            engine.handleMethods(ownerId, methods);
        }
    }

    /**
     * Null until the first progress event for this id.
     */
    @Nullable
    public DownloadProgress getProgress(final String id) {
        return progressMap.get(id);
    }

    public boolean isDownloadRequested(final String id) {
        return requestedDownloads.contains(id);
    }

    /**
     * Creates the set for an id on first use. Because it is a HashSet, adding the same listener
     * twice keeps a single entry.
     */
    public void addEventsListener(final String id,
                                  @NonNull final EventsListener listener) {
        synchronized (listenersLock) {
            Set<EventsListener> set = listenersLookup.get(id);

            if (set == null) {
                set = new HashSet<>();
                listenersLookup.put(id, set);
            }

            set.add(listener);
        }
    }

    public void removeEventsListener(final String id, @NonNull final EventsListener listener) {
        synchronized (listenersLock) {
            Set<EventsListener> set = listenersLookup.get(id);

            if (set == null) {
                return;
            }

            set.remove(listener);

            // Keep the other listeners registered for this id
            if (set.isEmpty()) {
                listenersLookup.remove(id);
            }
        }
    }

    /**
     * Mirrors the start intent built by DownloadSyncData, with action "cancel" and the episode id
     * as extras.
     */
    public void cancel(final String id) {
        Intent startIntent = new Intent(context, DownloadService.class);
        startIntent.putExtra("action", "cancel");
        startIntent.putExtra("id", id);
        context.startService(startIntent);
    }

    void setDownloadEventListener(@NonNull final DownloadEventListener downloadEventListener) {
        this.downloadEventListener = downloadEventListener;
    }

    /**
     * The flag is set synchronously, so isDownloadRequested is true at once, while listeners hear
     * about the request later on the foreground thread.
     */
    void downloadRequested(final String id) {
        requestedDownloads.add(id);

        Runnable notifyRequested = new Runnable() {
            @Override
            public void run() {
                synchronized (listenersLock) {
                    Set<EventsListener> listeners = listenersLookup.get(id);

                    if (listeners == null) {
                        return;
                    }

                    for (EventsListener listener : listeners) {
                        listener.onDownloadRequested();
                    }
                }
            }
        };

        Handlers.INSTANCE.getForeground().post(notifyRequested);
    }

    /**
     * Clears the requested flag and tells the id's listeners that the request completed.
     */
    void downloadRequestFailed(final String id) {
        requestedDownloads.remove(id);

        Runnable notifyFailed = new Runnable() {
            @Override
            public void run() {
                synchronized (listenersLock) {
                    Set<EventsListener> listeners = listenersLookup.get(id);

                    if (listeners == null) {
                        return;
                    }

                    for (EventsListener listener : listeners) {
                        listener.onDownloadRequestCompleted();
                    }
                }
            }
        };

        Handlers.INSTANCE.getForeground().post(notifyFailed);
    }

    @Override
    public void onAdded(final String id) {
        if (downloadEventListener == null) {
            return;
        }
        downloadEventListener.onAdded(id);
    }

    /**
     * Runs in this order: cache the progress, forward it to the event listener on the calling
     * thread, then post the listener notification. The posted runnable captures this event's byte
     * counts, so each notification reports its own numbers.
     */
    @Override
    public void onProgress(@NonNull final String id, final long progressInBytes,
                           final long totalInBytes) {
        DownloadProgress downloadProgress = new DownloadProgress(progressInBytes,
                totalInBytes);
        progressMap.put(id, downloadProgress);
        if (downloadEventListener != null) {
            downloadEventListener.onProgress(id, progressInBytes, totalInBytes);
        }
        Runnable notifyProgress = new Runnable() {
            @Override
            public void run() {
                synchronized (listenersLock) {
                    Set<EventsListener> listeners = listenersLookup.get(id);

                    if (listeners == null) {
                        return;
                    }

                    for (EventsListener listener : listeners) {
                        listener.onProgress(progressInBytes, totalInBytes);
                    }
                }
            }
        };

        Handlers.INSTANCE.getForeground().post(notifyProgress);
    }

    @Override
    public void onPaused(final String id) {
        if (downloadEventListener == null) {
            return;
        }
        downloadEventListener.onPaused(id);
    }

    @Override
    public void onResumed(final String id) {
        if (downloadEventListener == null) {
            return;
        }
        downloadEventListener.onResumed(id);
    }

    @Override
    public void onCanceled(final String id) {
        if (downloadEventListener == null) {
            return;
        }
        downloadEventListener.onCanceled(id);
    }

    /**
     * The id may be null, and it is passed through unchanged to the listener.
     */
    @Override
    public void onError(final String id, @NonNull final ErrorReason errorReason) {
        if (downloadEventListener == null) {
            return;
        }
        downloadEventListener.onError(id, errorReason);
    }

    @Override
    public void onError(final String id,
                        @NonNull final ErrorReason errorReason, final int statusCode) {
        if (downloadEventListener == null) {
            return;
        }
        downloadEventListener.onError(id, errorReason, statusCode);
    }

    @Override
    public void onDownloaded(final String id) {
        if (downloadEventListener == null) {
            return;
        }
        downloadEventListener.onDownloaded(id);
    }
}
