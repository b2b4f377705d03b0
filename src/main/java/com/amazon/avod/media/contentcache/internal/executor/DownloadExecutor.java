/*
 * Runs queue work on a single-thread executor. Both start and setDownloadIsEnabled end by calling
 * refreshCurrentTask, which cancels any running task and submits a new runQueue loop tagged with a
 * fresh request id; older loops see that their id is stale and exit, so only the newest loop keeps
 * pulling items. Each loop takes items until the queue has none, builds a DeleteTask or a
 * DownloadTask under the lock, runs it outside the lock, and reports the result through
 * updateItem. The queue, the enable flag, the current task and the latest request id are shared
 * state guarded by mLock.
 */
package com.amazon.avod.media.contentcache.internal.executor;

import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.ContentStore;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.download.Downloadable.DownloadableState;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.media.contentcache.CacheRecord;
import com.amazon.avod.media.contentcache.internal.LiveCache;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Runs the items of a {@link DownloadQueue} one at a time on its own thread: deletes the content of the items
 * marked for deletion and fetches the others with a {@link DownloadTask}, reporting each outcome to the queue.
 */
public class DownloadExecutor {
    /**
     * Tasks run outside this lock, so refreshCurrentTask can take it and cancel a task while it
     * runs.
     */
    private final Object mLock = new Object();
    private final BaseDrmSystem mDrmSystem;
    private final ContentStore mContentStore;
    private final ContentSessionFactory mContentSessionFactory;
    private final QoSEventManagerFactory mQoSEventManagerFactory;
    private final ContentUrlFetcher mUrlFetcher;
    private final RendererSchemeController mRendererSchemeController;
    private final LiveCache mLiveCache;
    /**
     * One thread, so at most one task runs at a time, and a newly submitted loop waits until the
     * previous loop returns.
     */
    private final ExecutorService mExecutor;

    @GuardedBy("mLock")
    private DownloadQueue mQueue;
    @GuardedBy("mLock")
    private boolean mIsDownloadEnabled = true;
    @GuardedBy("mLock")
    private DownloadExecutorTask mCurrentTask;
    @GuardedBy("mLock")
    private long mLatestRequestId;

    public DownloadExecutor(@Nonnull final BaseDrmSystem drmSystem,
                            @Nonnull final ContentStore contentStore,
                            @Nonnull final ContentSessionFactory contentSessionFactory,
                            @Nonnull final String threadName,
                            @Nonnull final QoSEventManagerFactory qosEventManagerFactory,
                            @Nonnull final ContentUrlFetcher urlFetcher,
                            @Nonnull final RendererSchemeController rendererSchemeController,
                            @Nonnull final LiveCache liveCache) {
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
        mContentStore = Preconditions.checkNotNull(contentStore, "contentStore");
        mContentSessionFactory = Preconditions.checkNotNull(contentSessionFactory, "contentSessionFactory");
        mQoSEventManagerFactory = Preconditions.checkNotNull(qosEventManagerFactory, "qosEventManagerFactory");
        mUrlFetcher = Preconditions.checkNotNull(urlFetcher, "urlFetcher");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mLiveCache = Preconditions.checkNotNull(liveCache, "liveCache");
        mExecutor = ScheduledExecutorBuilder.newBuilder(Preconditions.checkNotNull(threadName, "threadName"))
                .withFixedThreadPoolSize(1)
                .build();
    }

    /** Starts working through the queue. */
    public void start(@Nonnull final DownloadQueue queue) {
        synchronized (mLock) {
            mQueue = Preconditions.checkNotNull(queue, "queue");
        }
        refreshCurrentTask();
    }

    /** While disabled, items marked for deletion are still deleted but nothing is fetched. */
    public void setDownloadIsEnabled(final boolean isEnabled) {
        synchronized (mLock) {
            mIsDownloadEnabled = isEnabled;
        }
        refreshCurrentTask();
    }

    /** Cancels the running task (its item goes back to the queue) and starts again from the head of the queue. */
    public void refreshCurrentTask() {
        synchronized (mLock) {
            // Before start there is no queue, so refreshes, including those from
            // setDownloadIsEnabled, do nothing.
            if (mQueue == null) {
                return;
            }
            if (mCurrentTask != null) {
                // Cancelling only asks the task to end early; the old loop still reports that
                // task's result and then exits at its next id check, after which the new loop runs
                // on the same thread.
                mCurrentTask.cancel();
            }
            // Pre-increment, so the first refresh gives id 1 and each later one a larger id.
            final long requestId = ++mLatestRequestId;
            mExecutor.execute(() -> runQueue(requestId));
        }
    }

    private void runQueue(final long requestId) {
        while (true) {
            final DownloadQueue queue;
            synchronized (mLock) {
                if (requestId != mLatestRequestId) {
                    return;
                }
                queue = mQueue;
            }
            // Asked outside the lock, so a slow queue does not block refreshes.
            final Downloadable item = queue.getNextItem();
            if (item == null) {
                return;
            }
            final DownloadExecutorTask task;
            synchronized (mLock) {
                // Checked again because a refresh may have happened while the queue was being
                // asked; a stale loop must not start a task.
                if (requestId != mLatestRequestId) {
                    return;
                }
                // Deletion is chosen before the enable flag is looked at. When fetching is
                // disabled and the item is not marked, the loop returns without reporting the
                // item.
                if (isMarkedForDeletion(item)) {
                    task = new DeleteTask(item);
                } else if (mIsDownloadEnabled) {
                    task = new DownloadTask(mDrmSystem, mContentSessionFactory, item, mQoSEventManagerFactory,
                            mUrlFetcher, mRendererSchemeController, mLiveCache);
                } else {
                    return;
                }
                // Published so that refreshCurrentTask can cancel it.
                mCurrentTask = task;
            }
            DownloadExecutorTask.Result result;
            try {
                result = task.execute();
            } catch (final RuntimeException e) {
                DLog.exceptionf(e, "DownloadExecutor: task for %s failed", item.getSpecification());
                result = new DownloadExecutorTask.Result(DownloadableState.ERRORED, null,
                        Optional.fromNullable(item.getOfflineKeyId()), null, 0);
            }
            synchronized (mLock) {
                // Cleared before reporting, so a refresh during updateItem has no finished task to
                // cancel.
                mCurrentTask = null;
            }
            // Reported outside the lock. A loop that went stale while its task ran still reports
            // this result before exiting at the next check.
            queue.updateItem(item, result.getState(), result.getContentSession(), result.getOfflineKeyId(),
                    result.getDurationCached(), result.getSizeInKiloBytes());
        }
    }

    /** Records marked DELETE_IMMEDIATELY or TOMBSTONED have their content deleted rather than fetched. */
    private static boolean isMarkedForDeletion(@Nonnull final Downloadable item) {
        // Only CacheRecord items carry a state this method reads; any other item is fetched.
        if (!(item instanceof CacheRecord)) {
            return false;
        }
        final DownloadableState state = ((CacheRecord) item).getDownloadableState();
        return state == DownloadableState.DELETE_IMMEDIATELY || state == DownloadableState.TOMBSTONED;
    }

    /** Removes an item's content from the store; the item is then DELETED. */
    private final class DeleteTask implements DownloadExecutorTask {
        private final Downloadable mItem;

        DeleteTask(@Nonnull final Downloadable item) {
            mItem = item;
        }

        @Override
        @Nonnull
        public Result execute() {
            DLog.logf("DownloadExecutor: deleting the content of %s", mItem.getSpecification());
            mContentStore.deleteContent(mItem.getStoragePath());
            // No session, duration or size; the item's offline key is passed through unchanged.
            return new Result(DownloadableState.DELETED, null, Optional.fromNullable(mItem.getOfflineKeyId()), null, 0);
        }

        @Override
        public void cancel() {
        }
    }
}
