package com.amazon.bolthttp.internal;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * One step of handling a request, run by the commander of its affinity with that commander's
 * shared state.
 *
 * @param <T> the affinity class.
 * @param <S> the shared state of the affinity's commander.
 */
public abstract class Command<T, S extends Commander.SharedState<T>> {
    private final Class<T> mAffinityClass;
    private S mSharedState;

    protected Command(@Nonnull final Class<T> affinityClass) {
        mAffinityClass = Preconditions.checkNotNull(affinityClass, "affinityClass");
    }

    @Nonnull
    public Class<T> getAffinityClass() {
        return mAffinityClass;
    }

    /** Runs the command with the commander's shared state; called by the commander only. */
    final void run(@Nonnull final S sharedState) {
        mSharedState = sharedState;
        execute();
    }

    protected abstract void execute();

    /** Set while the command runs. */
    protected S getSharedState() {
        return mSharedState;
    }

    protected Logger getLogger() {
        return mSharedState.getLogger();
    }

    /** Hands the next step to its commander. */
    protected <U, R extends Commander.SharedState<U>> void dispatch(@Nonnull final Command<U, R> command) {
        mSharedState.getDispatcher().dispatch(command);
    }

    /** The name the command's run is traced under. */
    public String getTraceName() {
        return getClass().getSimpleName();
    }
}
