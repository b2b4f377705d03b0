/*
 * Routes app-sync engine methods for nine podcast data owners (follow, bookmark, bite bookmark,
 * save, download, playback metrics, UI metrics, completed, category follow) to one Sync per owner.
 * The constructor registers the owners and the handled method classes with the Engine. It then
 * builds a SyncData and a Sync for each owner and indexes the Syncs by owner id. executeMethod
 * picks a handler by method type: write methods fan their elements out by element class, resolve
 * and retry look up the Sync by owner id, and start asks Syncs to report pending operations. Every
 * Sync sends its report methods back through dispatch, which hands them to the engine.
 */
package com.amazon.podcast.appsync;

import Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkWriteElement;
import Podcast.BookmarkInterface.v1_0.BookmarkMetadataWriteElement;
import Podcast.BookmarkInterface.v1_0.BookmarkWriteElement;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElement;
import Podcast.CompletedInterface.v1_0.CompletedMetadataWriteElement;
import Podcast.CompletedInterface.v1_0.CompletedWriteElement;
import Podcast.DownloadInterface.v1_0.DownloadWriteElement;
import Podcast.FollowInterface.v1_0.FollowMetadataWriteElement;
import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElement;
import Podcast.SaveInterface.v1_0.SaveMetadataWriteElement;
import Podcast.SaveInterface.v1_0.SaveWriteElement;
import Podcast.UIMetricsInterface.v1_0.UIMetricWriteElement;

import SOAAppSyncInterface.v1_0.ResolveOperationMethod;
import SOAAppSyncInterface.v1_0.RetryOperationMethod;
import SOAAppSyncInterface.v1_0.StartMethod;
import SOAAppSyncInterface.v1_0.WriteElement;
import SOAAppSyncInterface.v1_0.WriteLocalMethod;
import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.biteBookmark.BiteBookmark;
import com.amazon.podcast.biteBookmark.BiteBookmarkQueryParameters;
import com.amazon.podcast.biteBookmark.BiteBookmarkSyncData;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.bookmark.BookmarkQueryParameters;
import com.amazon.podcast.bookmark.BookmarkSyncData;
import com.amazon.podcast.categoryFollow.CategoryFollow;
import com.amazon.podcast.categoryFollow.CategoryFollowSyncData;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.completed.CompletedQueryParameters;
import com.amazon.podcast.completed.CompletedSyncData;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadQueryParameters;
import com.amazon.podcast.downloads.DownloadSyncData;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.follow.FollowSyncData;
import com.amazon.podcast.metrics.playback.PlaybackMetricSyncData;
import com.amazon.podcast.metrics.ui.UiMetricSyncData;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.save.SaveQueryParameters;
import com.amazon.podcast.save.SaveSyncData;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts both as the engine's callback for incoming methods and as the MethodsDispatcher that every
 * Sync uses to send its report methods back to the same engine.
 */
public final class AppSync implements MethodCallback, MethodsDispatcher {

    /**
     * Maps owner id to Sync and is read only by resolveOperation and retryOperation. Its keys must
     * be the same strings passed to registerOwner and to each Sync, or those lookups throw.
     */
    private final Map<String, Sync> syncs = new HashMap<>();
    private final Engine engine;
    private final Context context;
    private final PodcastRoomDatabase database;
    private final FollowSyncData followSyncData;
    private final BookmarkSyncData bookmarkSyncData;
    private final BiteBookmarkSyncData biteBookmarkSyncData;
    private final SaveSyncData saveSyncData;
    private final DownloadSyncData downloadSyncData;
    private final PlaybackMetricSyncData playbackMetricSyncData;
    private final UiMetricSyncData uiMetricSyncData;
    private final CompletedSyncData completedSyncData;
    private final CategoryFollowSyncData categoryFollowSyncData;
    private final Sync<FollowWriteElement, FollowMetadataWriteElement,
            Follow, QueryParameters> followSync;
    private final Sync<BookmarkWriteElement, BookmarkMetadataWriteElement,
            Bookmark, BookmarkQueryParameters> bookmarkSync;
    private final Sync<BiteBookmarkWriteElement, WriteElement,
            BiteBookmark, BiteBookmarkQueryParameters> biteBookmarkSync;
    private final Sync<SaveWriteElement, SaveMetadataWriteElement,
            Save, SaveQueryParameters> saveSync;
    private final Sync<DownloadWriteElement, WriteElement,
            Download, DownloadQueryParameters> downloadSync;
    private final Sync<PlaybackMetricWriteElement, WriteElement, Void,
            QueryParameters> playbackMetricsSync;
    private final Sync<UIMetricWriteElement, WriteElement, Void,
            QueryParameters> uiMetricsSync;
    private final Sync<CompletedWriteElement, CompletedMetadataWriteElement,
            Completed, CompletedQueryParameters> completedSync;
    private final Sync<CategoryFollowWriteElement, WriteElement,
            CategoryFollow, QueryParameters> categoryFollowSync;

    /**
     * registerMethods receives this before the SyncData and Sync fields below are assigned, so
     * those fields are still null until the constructor finishes.
     */
    public AppSync(Engine engine, Context context, PodcastRoomDatabase database) {
        this.engine = engine;
        this.context = context;
        this.database = database;

        // Each owner id registered here is reused verbatim as the SyncData owner, the Sync owner
        // and the syncs key. Adding an owner means adding the same string in all four places.
        engine.registerOwner("follow");
        engine.registerOwner("bookmark");
        engine.registerOwner("biteBookmark");
        engine.registerOwner("save");
        engine.registerOwner("download");
        engine.registerOwner("playbackMetrics");
        engine.registerOwner("uiMetrics");
        engine.registerOwner("completed");
        engine.registerOwner("categoryFollow");

        // Methods are registered by canonical class name, but executeMethod matches them with
        // instanceof, so this set and the branches in executeMethod must be kept in step.
        Set<String> handledMethods = new HashSet<>();
        handledMethods.add(StartMethod.class.getCanonicalName());
        handledMethods.add(WriteMethod.class.getCanonicalName());
        handledMethods.add(WriteLocalMethod.class.getCanonicalName());
        handledMethods.add(ResolveOperationMethod.class.getCanonicalName());
        handledMethods.add(RetryOperationMethod.class.getCanonicalName());
        engine.registerMethods(Collections.<String>emptySet(), handledMethods, this);

        followSyncData = new FollowSyncData(engine, "follow", context, database);
        bookmarkSyncData = new BookmarkSyncData(engine, "bookmark", context, database);
        biteBookmarkSyncData = new BiteBookmarkSyncData(engine, "biteBookmark",
                                                        context, database);
        saveSyncData = new SaveSyncData(engine, "save", context, database);
        downloadSyncData = new DownloadSyncData(engine, "download", context, database);
        playbackMetricSyncData = new PlaybackMetricSyncData(engine, "playbackMetrics",
                                                            context, database);
        uiMetricSyncData = new UiMetricSyncData(engine, "uiMetrics", context, database);
        completedSyncData = new CompletedSyncData(engine, "completed", context, database);
        categoryFollowSyncData = new CategoryFollowSyncData(engine, "categoryFollow",
                                                            context, database);

        // Every Sync receives this as its dispatcher, so reports from any owner return to the
        // engine through dispatch.
        followSync = new Sync<>("follow", followSyncData, this);
        bookmarkSync = new Sync<>("bookmark", bookmarkSyncData, this);
        biteBookmarkSync = new Sync<>("biteBookmark", biteBookmarkSyncData, this);
        saveSync = new Sync<>("save", saveSyncData, this);
        downloadSync = new Sync<>("download", downloadSyncData, this);
        playbackMetricsSync = new Sync<>("playbackMetrics", playbackMetricSyncData, this);
        uiMetricsSync = new Sync<>("uiMetrics", uiMetricSyncData, this);
        completedSync = new Sync<>("completed", completedSyncData, this);
        categoryFollowSync = new Sync<>("categoryFollow", categoryFollowSyncData, this);

        syncs.put("follow", followSync);
        syncs.put("bookmark", bookmarkSync);
        syncs.put("biteBookmark", biteBookmarkSync);
        syncs.put("save", saveSync);
        syncs.put("download", downloadSync);
        syncs.put("playbackMetrics", playbackMetricsSync);
        syncs.put("uiMetrics", uiMetricsSync);
        syncs.put("completed", completedSync);
        syncs.put("categoryFollow", categoryFollowSync);
    }

    /**
     * Queues a report of pending operations on eight Syncs, all but download, then signals
     * completion straight away. Each report runs later on that Sync's own executor and dispatches
     * nothing when the device is offline.
     */
    private void startMethod(Method method, OnMethodExecutedListener onMethodExecutedListener) {
        followSync.submitForReporting(context);
        bookmarkSync.submitForReporting(context);
        biteBookmarkSync.submitForReporting(context);
        saveSync.submitForReporting(context);
        playbackMetricsSync.submitForReporting(context);
        uiMetricsSync.submitForReporting(context);
        completedSync.submitForReporting(context);
        categoryFollowSync.submitForReporting(context);

        onMethodExecutedListener.onMethodExecuted(method);
    }

    public Sync<FollowWriteElement, FollowMetadataWriteElement,
            Follow, QueryParameters> follow() {
        return followSync;
    }

    public Sync<BookmarkWriteElement, BookmarkMetadataWriteElement,
            Bookmark, BookmarkQueryParameters> bookmark() {
        return bookmarkSync;
    }

    public Sync<BiteBookmarkWriteElement, WriteElement,
            BiteBookmark, BiteBookmarkQueryParameters> biteBookmark() {
        return biteBookmarkSync;
    }

    public Sync<SaveWriteElement, SaveMetadataWriteElement,
            Save, SaveQueryParameters> save() {
        return saveSync;
    }

    public Sync<DownloadWriteElement, WriteElement,
            Download, DownloadQueryParameters> download() {
        return downloadSync;
    }

    public Sync<PlaybackMetricWriteElement, WriteElement, Void, QueryParameters>
        playbackMetrics() {
        return playbackMetricsSync;
    }

    public Sync<UIMetricWriteElement, WriteElement, Void, QueryParameters>
        uiMetrics() {
        return uiMetricsSync;
    }

    public Sync<CompletedWriteElement, CompletedMetadataWriteElement,
            Completed, CompletedQueryParameters> completed() {
        return completedSync;
    }

    public Sync<CategoryFollowWriteElement, WriteElement,
            CategoryFollow, QueryParameters> categoryFollow() {
        return categoryFollowSync;
    }

    /**
     * Static, so stored data can be wiped without an AppSync instance or an engine. It only
     * forwards the Context to each SyncData type's own clearData.
     */
    public static void clearData(final Context context) {
        FollowSyncData.clearData(context);
        BookmarkSyncData.clearData(context);
        BiteBookmarkSyncData.clearData(context);
        SaveSyncData.clearData(context);
        DownloadSyncData.clearData(context);
        PlaybackMetricSyncData.clearData(context);
        UiMetricSyncData.clearData(context);
        CompletedSyncData.clearData(context);
        CategoryFollowSyncData.clearData(context);
    }

    /**
     * Only the five registered method types are handled. Any other Method falls through every
     * branch, and the listener is never told that it finished.
     */
    @Override
    public void executeMethod(final Method method, final String ownerId, final
    OnMethodExecutedListener onMethodExecutedListener) {
        if (method instanceof StartMethod) {
            startMethod(method, onMethodExecutedListener);
        } else if (method instanceof WriteMethod) {
            writeMethod((WriteMethod) method, onMethodExecutedListener);
        } else if (method instanceof WriteLocalMethod) {
            writeLocalMethod((WriteLocalMethod) method, onMethodExecutedListener);
        } else if (method instanceof ResolveOperationMethod) {
            resolveOperation(ownerId, (ResolveOperationMethod) method, onMethodExecutedListener);
        } else if (method instanceof RetryOperationMethod) {
            retryOperation(ownerId, (RetryOperationMethod) method, onMethodExecutedListener);
        }
    }

    @Override
    public void dispatch(String ownerId, List<Method> methods) {
        engine.handleMethods(ownerId, methods);
    }

    /**
     * Routes each element by its runtime class to the matching Sync. Every non-metadata write gets
     * the method's single condition; metadata elements take no condition and no Context. Elements
     * of any other class are skipped without error.
     */
    private void writeMethod(WriteMethod writeMethod, OnMethodExecutedListener
            onMethodExecutedListener) {
        // Branches are tested top to bottom, so an element matching more than one class would go
        // to the first match. The write-element checks come before the metadata ones.
        for (WriteElement element : writeMethod.getElement()) {
            if (element instanceof FollowWriteElement) {
                followSync.write(context, (FollowWriteElement) element, writeMethod.getCondition());
            } else if (element instanceof BookmarkWriteElement) {
                bookmarkSync.write(context, (BookmarkWriteElement) element,
                                   writeMethod.getCondition());
            } else if (element instanceof BiteBookmarkWriteElement) {
                biteBookmarkSync.write(context, (BiteBookmarkWriteElement) element,
                                       writeMethod.getCondition());
            } else if (element instanceof SaveWriteElement) {
                saveSync.write(context, (SaveWriteElement) element, writeMethod.getCondition());
            } else if (element instanceof DownloadWriteElement) {
                downloadSync.write(context, (DownloadWriteElement) element,
                                   writeMethod.getCondition());
            } else if (element instanceof PlaybackMetricWriteElement) {
                playbackMetricsSync.write(context, (PlaybackMetricWriteElement) element,
                                          writeMethod.getCondition());
            } else if (element instanceof UIMetricWriteElement) {
                uiMetricsSync.write(context, (UIMetricWriteElement) element,
                                    writeMethod.getCondition());
            } else if (element instanceof CompletedWriteElement) {
                completedSync.write(context, (CompletedWriteElement) element,
                                    writeMethod.getCondition());
            } else if (element instanceof CategoryFollowWriteElement) {
                categoryFollowSync.write(context, (CategoryFollowWriteElement) element,
                                         writeMethod.getCondition());
            } else if (element instanceof BookmarkMetadataWriteElement) {
                bookmarkSync.writeMetadata((BookmarkMetadataWriteElement) element);
            } else if (element instanceof CompletedMetadataWriteElement) {
                completedSync.writeMetadata((CompletedMetadataWriteElement) element);
            } else if (element instanceof SaveMetadataWriteElement) {
                saveSync.writeMetadata((SaveMetadataWriteElement) element);
            } else if (element instanceof FollowMetadataWriteElement) {
                followSync.writeMetadata((FollowMetadataWriteElement) element);
            }
        }

        // Sync.write and writeMetadata only queue work, so completion is reported before the
        // writes reach storage.
        onMethodExecutedListener.onMethodExecuted(writeMethod);
    }

    /**
     * Only bookmark write elements are handled; every other element is ignored. These writes
     * record an operation without starting a report, so the operation goes out with that Sync's
     * next report.
     */
    private void writeLocalMethod(WriteLocalMethod writeLocalMethod, OnMethodExecutedListener
            onMethodExecutedListener) {
        for (WriteElement element : writeLocalMethod.getElement()) {
            if (element instanceof BookmarkWriteElement) {
                bookmarkSync.writeLocal(context, (BookmarkWriteElement) element,
                                        writeLocalMethod.getCondition());
            }
        }

        onMethodExecutedListener.onMethodExecuted(writeLocalMethod);
    }

    private void resolveOperation(final String ownerId,
                                  final ResolveOperationMethod resolveOperationMethod,
                                  OnMethodExecutedListener onMethodExecutedListener) {
        // The owner id chooses the Sync. An unknown id throws before the listener is called, so
        // the method is never marked as executed.
        final Sync sync = syncs.get(ownerId);
        if (sync == null) {
            throw new IllegalArgumentException(String.format("OwnerId %s does not exist", ownerId));
        }

        // Deletion of the resolved operations is queued on the Sync's executor, so it finishes
        // after the listener below has been called.
        sync.resolveOperations(resolveOperationMethod.getOperations());

        onMethodExecutedListener.onMethodExecuted(resolveOperationMethod);
    }

    private void retryOperation(final String ownerId,
                                  final RetryOperationMethod retryOperationMethod,
                                  OnMethodExecutedListener onMethodExecutedListener) {
        final Sync sync = syncs.get(ownerId);
        if (sync == null) {
            throw new IllegalArgumentException(String.format("OwnerId %s does not exist", ownerId));
        }

        List<String> operations = retryOperationMethod.getOperations();
        // A null or empty list completes the method without asking the Sync to retry anything.
        if (operations == null || operations.isEmpty()) {
            onMethodExecutedListener.onMethodExecuted(retryOperationMethod);
            return;
        }

        // Sync.retryOperations does not use this list. It re-dispatches whatever report methods
        // its SyncData returns, synchronously on this thread.
        sync.retryOperations(retryOperationMethod.getOperations());

        onMethodExecutedListener.onMethodExecuted(retryOperationMethod);
    }
}
