package com.amazon.bolthttp.internal;

import android.os.Trace;

import com.amazon.bolthttp.BoltConfig;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Runs the commands of one affinity, each with the affinity's shared state.
 */
public abstract class Commander<T, S extends Commander.SharedState<T>> {
    private final S mSharedState;

    protected Commander(@Nonnull final S sharedState) {
        mSharedState = Preconditions.checkNotNull(sharedState, "sharedState");
    }

    public abstract void handleCommand(@Nonnull Command<T, S> command);

    /** Runs the command on the calling thread; a command that throws is logged, not rethrown. */
    protected final void runCommand(@Nonnull final Command<T, S> command) {
        Trace.beginSection(truncate(command.getTraceName()));
        try {
            command.run(mSharedState);
        } catch (final RuntimeException e) {
            mSharedState.getLogger().log(Logger.Type.ERROR, "%s failed: %s", command, e);
        } finally {
            Trace.endSection();
        }
    }

    private static String truncate(final String name) {
        // Trace section names are limited to 127 characters.
        return name.length() > 127 ? name.substring(0, 127) : name;
    }

    /**
     * What the commands of one affinity share: the dispatcher to hand on to, the config and the
     * logger.
     */
    public abstract static class SharedState<T> {
        private final Dispatcher mDispatcher;
        private final BoltConfig mConfig;
        private final Logger mLogger;

        protected SharedState(@Nonnull final Dispatcher dispatcher, @Nonnull final BoltConfig config) {
            mDispatcher = Preconditions.checkNotNull(dispatcher, "dispatcher");
            mConfig = Preconditions.checkNotNull(config, "config");
            mLogger = new Logger(config);
        }

        @Nonnull
        public Dispatcher getDispatcher() {
            return mDispatcher;
        }

        @Nonnull
        public BoltConfig getConfig() {
            return mConfig;
        }

        @Nonnull
        public Logger getLogger() {
            return mLogger;
        }
    }
}
