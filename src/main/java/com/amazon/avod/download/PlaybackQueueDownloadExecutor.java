package com.amazon.avod.download;

import androidx.annotation.VisibleForTesting;

import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.amazon.avod.userdownload.internal.PlaybackDownloadJob;
import com.amazon.avod.userdownload.internal.PlaybackDownloadQueueManager;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;
import javax.inject.Provider;

/**
 * A class which manages executing download and deletion tasks for queued PlaybackDownloadJobs.
 */
public class PlaybackQueueDownloadExecutor {
    /**
     * Guards each runner's request ids and executing task, which are shared between the caller's
     * thread and the executor threads.
     */
    private final Object mTaskLock = new Object();
    private final PlaybackDownloadQueueManager mDownloadQueue;
    private final PlaybackQueueDownloadExecutorTaskFactory mTaskFactory;
    private final PlaybackDownloadListenerInternal mDownloadListener;
    private final ExecutorService mDownloadExecutor;
    private final ExecutorService mDeleteExecutor;
    /**
     * Runnable to process the current download tasks out of the PlaybackDownloadQueueManager
     */
    private final DownloadTaskRunner mDownloadTaskRunner;

    /**
     * Runnable to process the current deletion tasks out of the PlaybackDownloadQueueManager
     */
    private final DownloadTaskRunner mDeletionTaskRunner;

    /**
     * Create an instance.
     * @param taskFactory factory to create PlaybackQueueDownloadExecutorTasks
     * @param downloadQueue queue to get download items from
     * @param downloadListener listener to use so before/after task state is reported
     * @param downloadExecutor executor to run all download tasks
     * @param deleteExecutor executor to run all deletion tasks
     */
    @VisibleForTesting
    PlaybackQueueDownloadExecutor(@Nonnull final PlaybackQueueDownloadExecutorTaskFactory taskFactory,
                                  @Nonnull final PlaybackDownloadQueueManager downloadQueue,
                                  @Nonnull final PlaybackDownloadListenerInternal downloadListener,
                                  @Nonnull final ExecutorService downloadExecutor,
                                  @Nonnull final ExecutorService deleteExecutor) {
        mTaskFactory = Preconditions.checkNotNull(taskFactory, "taskFactory");
        mDownloadQueue = Preconditions.checkNotNull(downloadQueue, "downloadQueue");
        mDownloadListener =  Preconditions.checkNotNull(downloadListener, "downloadListener");
        mDownloadExecutor = Preconditions.checkNotNull(downloadExecutor, "downloadExecutor");
        mDeleteExecutor = Preconditions.checkNotNull(deleteExecutor, "deleteExecutor");
        mDownloadTaskRunner = new DownloadTaskRunner(new DownloadTaskProvider());
        mDeletionTaskRunner = new DownloadTaskRunner(new DeletionTaskProvider());
    }

    /**
     * Re-checks both runners against the head of the queue, deletions before downloads. A runner
     * is cancelled and resubmitted only when its job changed.
     */
    public void refreshCurrentTask() {
        // note - fetch the next jobs outside the lock, then enact the choice while holding the lock
        final Optional<PlaybackDownloadJob> nextDeletion = mDownloadQueue.getNextDeletion();
        final Optional<PlaybackDownloadJob> nextDownload = mDownloadQueue.getNextDownload();
        synchronized (mTaskLock) {
            refreshCurrentTask(nextDeletion, mDeletionTaskRunner, mDeleteExecutor);
            refreshCurrentTask(nextDownload, mDownloadTaskRunner, mDownloadExecutor);
        }
    }

    private void refreshCurrentTask(@Nonnull final Optional<PlaybackDownloadJob> nextJob,
                                    @Nonnull final DownloadTaskRunner runner,
                                    @Nonnull final ExecutorService executor) {
        // A running task is left alone only if its item is equivalent to the job now at the head
        // of the queue. When the queue has no job, null is passed to isEquivalent.
        if (runner.mExecutingTask == null || !runner.mExecutingTask.getItem().isEquivalent(nextJob.orNull())) {
            if (runner.mExecutingTask != null) {
                runner.mExecutingTask.cancel();
            }
            // Bumping the id before submitting makes the older run see a mismatched id on its next
            // loop pass and exit. The new run starts from the latest id.
            ++runner.mLatestRequestId;
            executor.execute(runner);
        }
    }

    /**
     * Each call builds a new task for the current head of the download queue. It returns absent
     * when the queue is empty or the factory declines.
     */
    private class DownloadTaskProvider implements Provider<Optional<PlaybackDownloadExecutorTask>> {
        @Override
        public Optional<PlaybackDownloadExecutorTask> get() {
            Optional<PlaybackDownloadJob> nextDownload = mDownloadQueue.getNextDownload();
            return nextDownload.isPresent() ?
                    mTaskFactory.newDownloadTaskForItem(nextDownload.get(), mDownloadListener) :
                    Optional.<PlaybackDownloadExecutorTask>absent();
        }
    }

    /**
     * Same as DownloadTaskProvider, but for the head of the deletion queue.
     */
    private class DeletionTaskProvider implements Provider<Optional<PlaybackDownloadExecutorTask>> {
        @Override
        public Optional<PlaybackDownloadExecutorTask> get() {
            final Optional<PlaybackDownloadJob> nextDeletion = mDownloadQueue.getNextDeletion();
            return nextDeletion.isPresent() ?
                    mTaskFactory.newDeleteTaskForItem(nextDeletion.get(), mDownloadListener) :
                    Optional.<PlaybackDownloadExecutorTask>absent();
        }
    }

    /**
     * Main runnable logic running PlaybackDownloadExecutorTasks on an ExecutorService
     */
    private class DownloadTaskRunner implements Runnable {
        /**
         * Keep track of the latest request id handed to this DownloadTaskRunner, so that outdated runs exit early
         */
        @GuardedBy("mTaskLock")
        private long mLatestRequestId;

        /**
         * Keep track of the request id that the last finished run of the runner was started with.
         */
        @GuardedBy("mTaskLock")
        private long mLastProcessedRequestId;

        /**
         * Since request ids can become out of sync, keep track of the current executing task
         */
        @GuardedBy("mTaskLock")
        private PlaybackDownloadExecutorTask mExecutingTask;

        /**
         * Function which provides the next task to be executed by the Executor every time it is called
         */
        private final Provider<Optional<PlaybackDownloadExecutorTask>> mTaskProvider;

        DownloadTaskRunner(@Nonnull final Provider<Optional<PlaybackDownloadExecutorTask>> taskProvider) {
            mTaskProvider = Preconditions.checkNotNull(taskProvider, "taskProvider");
        }

        @Override
        public void run() {
            // This run's id is captured once at start. Any later refresh makes it stale.
            final long requestId;
            synchronized (mTaskLock) {
                requestId = mLatestRequestId;
            }
            // Both the download and the deletion runner stop looping once mDownloadExecutor is
            // shut down.
            while (!mDownloadExecutor.isShutdown()) {
                // The provider reads the queue afresh on each pass, outside the lock, so a job
                // queued mid-run is picked up without a refresh.
                PlaybackDownloadExecutorTask runTask = mTaskProvider.get().orNull();

                // acquire the lock to make sure this is synchronized with refreshCurrentTask
                synchronized (mTaskLock) {
                    // This is set before the exit check, so an empty queue leaves mExecutingTask
                    // null and the next refresh submits the runner again.
                    mExecutingTask = runTask;
                    // this will only be true when
                    // - no more tasks are left in the queue
                    // - the requestId has become out of sync with the latestRequestId, so a newer run takes over
                    if (runTask == null || requestId != mLatestRequestId) {
                        // this is the exit point for this Runnable, record the last processed request id before
                        // returning
                        mLastProcessedRequestId = requestId;
                        return;
                    }
                }

                final TraceKey traceKey = Profiler.beginTrace(
                        Profiler.TraceLevel.INFO, runTask.getClass().getSimpleName());
                // The task runs outside mTaskLock, so refreshCurrentTask can cancel it while it
                // executes.
                final PlaybackDownloadExecutorTask.Result result = runTask.execute();
                // The listener hears the outcome of every task that ran, cancelled ones included,
                // before the next task is fetched.
                mDownloadListener.updateState(
                        runTask.getItem(), result.getNewState(), result.getErrorCode());
                Profiler.endTrace(traceKey);
            }

        }
    }
}
