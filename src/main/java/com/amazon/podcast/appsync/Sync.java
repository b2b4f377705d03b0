/*
 * Wraps one owner's SyncData with a private single-thread executor, so reads through read, writes,
 * metadata writes, reports and operation deletions for that owner run one at a time in submission
 * order. A successful unconditional write stores the state and records an operation. When the
 * device is online, it also replaces any queued report with a new one. Reporting asks SyncData for
 * report methods and sends them through the MethodsDispatcher. The engine later resolves
 * operations, which deletes them, or asks for a retry, which re-sends the report. Live and query
 * reads go straight to SyncData.
 */
package com.amazon.podcast.appsync;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.WriteElement;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Networks;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Sync<T extends WriteElement,
        M extends WriteElement,
        D,
        Q extends QueryParameters> {

    private static final Logger logger = LoggerFactory.getLogger("Sync");

    private final String ownerId;
    private final SyncData<T, M, D, Q> syncData;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * One thread per Sync, so tasks never run in parallel. A task submitted from inside another
     * task waits until the current one ends.
     */
    private final ExecutorService executorService;
    /**
     * operationLock guards recording, reading and reporting of operations; reportingFutureLock
     * guards reportingFuture. Where both are held, reportingFutureLock is taken inside
     * operationLock, never the reverse.
     */
    private final Object operationLock = new Object();
    private final Object reportingFutureLock = new Object();
    /**
     * Most recently queued report, kept so that a new write can cancel it before it runs.
     */
    private Future reportingFuture;

    protected Sync(String ownerId,
                   SyncData<T, M, D, Q> syncData,
                   MethodsDispatcher methodsDispatcher) {
        this.ownerId = ownerId;
        this.syncData = syncData;
        this.methodsDispatcher = methodsDispatcher;
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Blocks the caller until the executor has run every earlier task and then this read, so it
     * sees writes queued before it. Any failure is logged and null is returned. It must not be
     * called from a task on this executor, where future.get would wait on its own thread.
     */
    public D read(final Context context, final String id) {
        try {
            Callable<D> callable = new Callable<D>() {
                @Override
                public D call() throws Exception {
                    return syncData.read(id);
                }
            };

            Future<D> future = executorService.submit(callable);
            return future.get();
        } catch (Exception e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * These reads bypass the executor, so they can run alongside queued writes and may not reflect
     * writes still waiting.
     */
    public LiveData<D> readLive(final Context context, final String id) {
        return syncData.readState(id);
    }

    public LiveData<List<D>> readAll(final Context context) {
        return syncData.readStates();
    }

    public LiveData<List<D>> readAll(final Set<String> ids) {
        return syncData.readStates(ids);
    }

    /**
     * Throws UnsupportedOperationException unless the SyncData subclass overrides the
     * query-parameter methods.
     */
    public List<D> readAll(final Q queryParameters) {
        return syncData.readStates(queryParameters);
    }

    public LiveData<List<D>> readAllLiveData(final Q queryParameters) {
        return syncData.readStatesLiveData(queryParameters);
    }

    /**
     * Runs on the executor and stamps the write with the current time before storing the state. An
     * operation is recorded and reported only if the store succeeded and there was no condition. A
     * conditional write therefore changes state without creating an operation to report.
     */
    public void write(final Context context, final T writeElement, final ConditionElement
            condition) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                long updatedTime = System.currentTimeMillis();

                boolean writeSuccess = syncData.writeState(writeElement, condition,
                                                           updatedTime);

                if (!writeSuccess) {
                    return;
                }

                if (condition != null) {
                    return;
                }

                writeToOperationsInternal(context, writeElement, updatedTime);
            }
        });
    }

    /**
     * Queued behind earlier writes on the same executor. Metadata creates no operation and
     * triggers no report.
     */
    public void writeMetadata(final M writeElement) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                syncData.writeMetadata(writeElement);
            }
        });
    }

    /**
     * Works like write but never reports. The operation is recorded and stays until a later report
     * from write or submitForReporting picks it up.
     */
    public void writeLocal(final Context context, final T writeElement, final ConditionElement
            condition) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                long updatedTime = System.currentTimeMillis();

                logger.debug("Writing element to state and operations table without reporting: {}.",
                             writeElement.getId());

                boolean writeSuccess = syncData.writeState(writeElement, condition,
                                                           updatedTime);

                // Unlike write, the condition is checked before the success flag, so a failed
                // conditional write returns without being logged.
                if (condition != null) {
                    return;
                }

                if (!writeSuccess) {
                    logger.error("Failed to write element to state table via WriteLocalMethod: {}",
                            writeElement.getId());
                    return;
                }

                synchronized (operationLock) {
                    syncData.writeToOperations(writeElement, updatedTime);
                }
            }
        });
    }

    /**
     * Taken under operationLock so the read never overlaps an operation being recorded or
     * reported.
     */
    public ClientStates.Entry clientState(String id) {
        synchronized (operationLock) {
            return syncData.getClientState(id);
        }
    }

    /**
     * Runs inside a write task on the executor thread, so any queued report cannot be running now,
     * and cancelling it just drops it. The report queued below then runs after this operation is
     * recorded.
     */
    private void writeToOperationsInternal(final Context context,
                                           final T writeElement,
                                           final long updatedTime) {
        synchronized (reportingFutureLock) {
            if (reportingFuture != null && !reportingFuture.isDone()) {
                reportingFuture.cancel(true);
            }
        }

        synchronized (operationLock) {
            syncData.writeToOperations(writeElement, updatedTime);

            // When offline, the operation stays recorded and the cancelled report is not replaced;
            // the next submitForReporting sends it.
            if (Networks.isNetworkConnected(context)) {
                submitForReporting(context);
            }
        }
    }

    /**
     * Package-private; called by AppSync on start and by writeToOperationsInternal. Each call
     * replaces reportingFuture, so a later write can cancel only the latest report.
     */
    void submitForReporting(final Context context) {
        synchronized (reportingFutureLock) {
            reportingFuture = executorService.submit(new Runnable() {
                @Override
                public void run() {
                    reportOperations(context);
                }
            });
        }
    }

    /**
     * Connectivity is checked again when the task runs, because the network may have dropped after
     * the report was queued. Dispatching under operationLock keeps the operations from changing
     * while they are built and sent.
     */
    private void reportOperations(final Context context) {
        synchronized (operationLock) {
            if (!Networks.isNetworkConnected(context)) {
                return;
            }

            methodsDispatcher.dispatch(ownerId, syncData.reportOperationMethods());
        }
    }

    /**
     * Only the submission is inside operationLock. The deletion itself runs later on the executor
     * without that lock, ordered after earlier queued tasks.
     */
    public void resolveOperations(final List<String> opIds) {
        synchronized (operationLock) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    syncData.deleteOperations(opIds);
                }
            });
        }
    }

    /**
     * opIds is not used. Every report method SyncData returns is dispatched at once on the calling
     * thread, with no connectivity check.
     */
    public void retryOperations(List<String> opIds) {
        synchronized (operationLock) {
            methodsDispatcher.dispatch(ownerId, syncData.reportOperationMethods());
        }
    }
}
