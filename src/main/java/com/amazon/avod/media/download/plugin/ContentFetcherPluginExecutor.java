/*
 * Runs a fixed list of content fetcher plugins on a fresh single-thread executor for each start().
 * The background runnable walks each plugin's chain of actions under that plugin's lock and
 * reports the elapsed time to registered listeners when the chain finishes. Listeners get
 * onDownloadStart for every plugin on the calling thread before the work is submitted. A later
 * start() or cancel() flags the previous runnable, which then stops between actions and runs the
 * plugin's cleanup action, while waitForPluginsToFinish() blocks on the latest run up to a
 * configured timeout.
 */
package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.download.internal.PlaybackDownloadQueueConfig;
import com.amazon.avod.media.download.plugin.action.ContentFetcherPluginAction;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleCounterMetric;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implementation for an executor class that has the ability to start plugin runnables as well as
 * clear those plugins.
 */
public class ContentFetcherPluginExecutor {
    /**
     * The caller's list is kept as given, and both runnables iterate it directly.
     */
    private final List<ContentFetcherPlugin> mPlugins;
    /**
     * Future of the most recent start(); while null, waitForPluginsToFinish() returns at once.
     */
    private Future<?> mCompletionFuture;

    /**
     * Guarded by locking the list itself, which addPluginListener, start() and the background
     * notifier all do.
     */
    private final List<ContentFetcherPluginExecutorListener> mPluginListeners =
            Lists.newLinkedList();

    /**
     * Each start() swaps in its own runnable and cancels the one it replaced, so only the latest
     * run is left uncanceled.
     */
    private final AtomicReference<StartPluginsRunnable> mCurrentStartPluginsRunnable =
            new AtomicReference<StartPluginsRunnable>();
    /**
     * When replaced, the old executor is shut down; by JDK rules its submitted task still runs,
     * but it accepts no new work.
     */
    private final AtomicReference<ExecutorService> mExecutorService =
            new AtomicReference<ExecutorService>();
    private final PlaybackDownloadQueueConfig mPlaybackDownloadQueueConfig =
            new PlaybackDownloadQueueConfig();

    private final Runnable mPluginClear = new ClearPluginsRunnable();

    public ContentFetcherPluginExecutor(final List<ContentFetcherPlugin> plugins) {
        mPlugins = plugins;
    }

    /**
     * Run the listed plugins, notifying listeners with the time each plugin took to complete
     */
    protected class StartPluginsRunnable implements Runnable {
        /**
         * Volatile because cancel() is called from other threads while the loop reads the flag on
         * the executor thread.
         */
        private volatile boolean mIsCanceled = false;

        @Override
        public void run() {
            // Skips the whole run if it was canceled before the executor thread picked it up.
            if (!mIsCanceled) {
                startPlugins(mPlugins, mPluginListeners);
            }
        }

        /**
         * Cancel the runnable and ensure that any plugin in the middle gets cleaned up
         */
        public void cancel() {
            mIsCanceled = true;
        }

        private void startPlugins(
                @Nonnull final List<ContentFetcherPlugin> plugins,
                @Nonnull final List<ContentFetcherPluginExecutorListener> listeners) {
            for (final ContentFetcherPlugin plugin : plugins) {
                // Checked before each plugin, so a canceled run starts no further plugins.
                if (mIsCanceled) {
                    break;
                }

                final Optional<TimeSpan> duration = processPlugin(plugin);
                if (duration.isPresent()) {
                    notifyListeners(listeners, plugin, duration.get());
                }
            }
        }

        private Optional<TimeSpan> processPlugin(@Nonnull final ContentFetcherPlugin plugin) {
            // The same lock is taken by ClearPluginsRunnable, so a plugin is never cleared while
            // its chain is running.
            synchronized (plugin.getLock()) {
                // A plugin that is already complete still reports a duration, of zero, so
                // listeners are notified for it.
                if (plugin.isComplete()) {
                    return Optional.of(TimeSpan.ZERO);
                }

                final Stopwatch stopwatch = Stopwatch.createStarted(Tickers.androidTicker());
                // Absent means the chain was cut off by cancellation, and no listener hears about
                // that plugin.
                if (performActionChain(plugin.getFirstAction(), plugin)) {
                    return Optional.of(new TimeSpan(stopwatch.stop()));
                } else {
                    return Optional.absent();
                }
            }
        }

        private boolean performActionChain(
                @Nullable ContentFetcherPluginAction action,
                @Nonnull final ContentFetcherPlugin plugin) {
            // Cancellation is only seen between actions; an action already running always finishes
            // first.
            while (action != null && !mIsCanceled) {
                action = performAction(action);
            }

            // A non-null action means the chain broke off early, so cleanup runs only then. For
            // example, with A then B, a cancel during A leaves B pending: cleanup runs and false
            // is returned. A cancel during B leaves null: no cleanup, and true is returned.
            if (mIsCanceled && action != null) {
                cleanupPlugin(plugin);
            }

            return (action == null);
        }

        private void notifyListeners(
                @Nonnull final List<ContentFetcherPluginExecutorListener> listeners,
                @Nonnull final ContentFetcherPlugin plugin,
                @Nonnull final TimeSpan duration) {
            // Callbacks run on the executor thread while holding the list lock, so a listener that
            // calls addPluginListener from another thread will wait.
            synchronized (listeners) {
                for (final ContentFetcherPluginExecutorListener listener : listeners) {
                    listener.onDownloadComplete(plugin, duration);
                }
            }
        }
    }

    /**
     * Clears all the plugins
     */
    protected class ClearPluginsRunnable implements Runnable {

        @Override
        public void run() {
            // Each plugin is locked in turn, so clearing waits for any chain that is in progress.
            // A failing clear is logged and the remaining plugins are still cleared.
            for (final ContentFetcherPlugin plugin : mPlugins) {
                synchronized (plugin.getLock()) {
                    try {
                        plugin.clear();
                    } catch (final Throwable t) {
                        DLog.exceptionf(t, "[ContentFetcherPluginExecutor] Could not clear plugin: %s", plugin);
                    }
                }
            }
        }
    }

    @Nullable
    private static ContentFetcherPluginAction performAction(
            @Nonnull final ContentFetcherPluginAction action) {
        try {
            // A failing action is only logged; next() is still followed, so later steps run
            // anyway.
            action.call();
        } catch (final Throwable t) {
            DLog.exceptionf(t, "[ContentFetcherPluginExecutor] Could not run action: %s", action);
        }

        return action.next();
    }

    private static void cleanupPlugin(@Nonnull final ContentFetcherPlugin plugin) {
        // Plugins without a cleanup action are skipped, and a failing cleanup is only logged.
        final Optional<ContentFetcherPluginAction> action = plugin.getCleanupAction();
        try {
            if (action.isPresent()) {
                action.get().call();
            }
        } catch (final Throwable t) {
            DLog.exceptionf(t, "[ContentFetcherPluginExecutor] Could not run CleanupAction action: %s", action);
        }
    }

    /**
     * Start the plugins on a background thread
     */
    public void start() {
        // Start notifications go out for every plugin, including already complete ones, before any
        // background work begins.
        for (final ContentFetcherPlugin plugin : mPlugins) {
            synchronized (mPluginListeners) {
                for (final ContentFetcherPluginExecutorListener listener : mPluginListeners) {
                    listener.onDownloadStart(plugin);
                }
            }
        }

        final StartPluginsRunnable startPluginRunnable = new StartPluginsRunnable();
        // The old runnable stops at its next action boundary, not at once, so two runs can overlap
        // briefly.
        final StartPluginsRunnable oldRunnable = mCurrentStartPluginsRunnable.getAndSet(startPluginRunnable);
        if (oldRunnable != null) {
            oldRunnable.cancel();
        }

        // a new single-thread executor is made for each call
        final ExecutorService executorService = ExecutorBuilder.newBuilderFor(this, "PluginStart")
                .withFixedThreadPoolSize(1)
                .withProfilerTraceLevel(Profiler.TraceLevel.INFO)
                .build();
        final ExecutorService previousExecutorService = mExecutorService.getAndSet(executorService);
        if (previousExecutorService != null) {
            previousExecutorService.shutdown();
        }

        try {
            // Shutting down straight after submit lets the single task finish and then lets the
            // thread end. The finally block still shuts the executor down if submit throws, in
            // which case mCompletionFuture keeps the previous run's future.
            mCompletionFuture = executorService.submit(startPluginRunnable);
        } finally {
            executorService.shutdown();
        }
    }

    /**
     * Waits (blocks) the client thread until all plugins in this call have finished or the timeout expires
     *
     */
    public void waitForPluginsToFinish() {
        // Nothing was ever started, so there is nothing to wait for.
        if (mCompletionFuture == null) {
            return;
        }
        try {
            // A timeout only stops the waiting; the run itself carries on in the background.
            mCompletionFuture.get(mPlaybackDownloadQueueConfig.getPluginDownloadTimeoutMillis(), TimeUnit.MILLISECONDS);
        } catch (final ExecutionException e) {
            // If the plugin threw, we won't rethrow
        } catch (final InterruptedException e) {
            // Restores the interrupt flag that get() cleared, so the caller can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (final TimeoutException e) {
            DLog.warnf("[ContentFetcherPluginExecutor] Timed out waiting for plugins to finish downloading");
            Profiler.reportCounterMetric(new SimpleCounterMetric("AmazonVideo:Download:PluginTimeout"));
        }
    }

    /**
     * Cancels any ongoing download.  There is no way to interrupt a download once it has started.
     */
    public void cancel() {
            // Clearing the reference means a later start() finds nothing to cancel. The canceled
            // run finishes its current action and then runs the plugin's cleanup action.
            final StartPluginsRunnable currentPluginRunnable = mCurrentStartPluginsRunnable.getAndSet(null);
        if (currentPluginRunnable != null) {
            currentPluginRunnable.cancel();
        }
    }

    /**
     * Adds a plugin listener to the list of listeners.
     *
     * @param listener listener to add
     */
    public void addPluginListener(@Nullable final ContentFetcherPluginExecutorListener listener) {
        // Null listeners are ignored rather than stored.
        if (listener == null) {
            return;
        }

        synchronized (mPluginListeners) {
            // Duplicates are detected with equals(), so each listener is notified once per event.
            if (!mPluginListeners.contains(listener)) {
                mPluginListeners.add(listener);
            }
        }
    }
}
