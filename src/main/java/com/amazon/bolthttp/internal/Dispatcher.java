package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.BoltConfig;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.ThreadingModel;
import com.amazon.bolthttp.internal.command.CheckDuplicateRequests;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Handle to dispatch commands to.
 */
public final class Dispatcher {
    private final Logger mLogger;
    /**
     * Filled only in the constructor and only read afterwards; each affinity class maps to exactly
     * one commander.
     */
    private final Map<Class<?>, Commander<?, ?>> mCommanders;

    /**
     * Creates a new Dispatcher.
     *
     * @param config the {@link BoltConfig}
     * @param logger the {@link Logger}
     */
    public Dispatcher(@Nonnull final BoltConfig config, @Nonnull final Logger logger) {
        Preconditions.checkNotNull(config, "config");
        mLogger = Preconditions.checkNotNull(logger, "logger");
        mCommanders = new HashMap<>();
        mCommanders.put(
                Affinity.OverlordAffinity.class,
                new Overlord(new OverlordSharedState(this, config)));
        mCommanders.put(
                Affinity.NetworkAffinity.class,
                new ExecutorCommander<>(
                        new NetworkSharedState(this, config), ThreadingModel.ExecutorType.NETWORK));
        mCommanders.put(
                Affinity.CPUAffinity.class,
                new ExecutorCommander<>(
                        new CPUSharedState(this, config), ThreadingModel.ExecutorType.CPU));
        mCommanders.put(
                Affinity.DiskAffinity.class,
                new ExecutorCommander<>(
                        new DiskSharedState(this, config), ThreadingModel.ExecutorType.DISK));
    }

    /**
     * Initiates/starts a Request.
     * @param request the {@link Request} to handle.
     * @param responseHandler the {@link ResponseHandler} to handle the result
     * @param <T> the type of response.
     */
    public <T> void initiateRequest(@Nonnull final Request<T> request,
                                    @Nonnull final ResponseHandler<T> responseHandler) {
        Preconditions.checkNotNull(request, "request");
        Preconditions.checkNotNull(responseHandler, "responseHandler");
        mLogger.log(Logger.Type.DEBUG, "Received %s from thread %s",
                request, Thread.currentThread().getName());
        // Start by checking whether this request is already being handled.
        dispatch(new CheckDuplicateRequests<T>(request, responseHandler));
    }

    /**
     * Dispatches a {@link Command} to the commander registered for the {@link
     * Affinity} value of the Command.
     * @param command the command to dispatch.
     * @param <T> The type of Response
     * @param <S> the SharedState
     */
    <T, S extends Commander.SharedState<T>> void dispatch(@Nonnull final Command<T, S> command) {
        Preconditions.checkNotNull(command, "command");
        final Class<T> affinityClass = command.getAffinityClass();
        // An unregistered affinity fails here with the class name rather than reaching the cast
        // below.
        if (!mCommanders.containsKey(affinityClass)) {
            throw new IllegalStateException("unknown affinity class: " + affinityClass.getName());
        }
        // The unchecked cast holds only because each affinity class is registered with a commander
        // built for that affinity's shared state; registering a mismatched pair would fail later,
        // when the command is handled.
        @SuppressWarnings("unchecked") final Commander<T, S> commander =
                (Commander<T, S>) mCommanders.get(affinityClass);
        mLogger.log(Logger.Type.VERBOSE, "Dispatching %s from thread %s", command,
                Thread.currentThread().getName());
        commander.handleCommand(command);
    }
}
