package com.amazon.alexa.voice.core;

import com.amazon.alexa.voice.core.internal.RealExecutable;
import com.amazon.alexa.voice.core.internal.util.Functions;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Each execute() call schedules a new run using the schedulers and onCancel set at that moment.
 */
public final class Executable<T> {
    private final Function<Task<T>, T> function;
    private Scheduler executeScheduler;
    private Scheduler consumeScheduler;
    private Action onCancel;

    /**
     * Construct a new {@link Executable}
     *
     * @param function a function that should be executed by the {@link Executable}
     */
    public Executable(final Function<Task<T>, T> function) {
        Preconditions.notNull(function, "function == null");

        this.function = function;
        // By default the task runs and reports on the calling thread.
        this.executeScheduler = Schedulers.immediate();
        this.consumeScheduler = Schedulers.immediate();
        this.onCancel = Functions.emptyAction();
    }

    /**
     * Construct a new {@link Executable}
     *
     * @param action a function that should be executed by the {@link Executable}
     * @see ActionValueFunction
     */
    public Executable(final ActionValue<Task<T>> action) {
        this(new ActionValueFunction<>(action));

        // The check follows this() because Java requires the constructor call to come first. The
        // wrapper only stores the action, so null is still rejected before use.
        Preconditions.notNull(action, "action == null");
    }

    /**
     * Construct a new {@link Executable}
     *
     * @param action a function that should be executed by the {@link Executable}
     * @see ActionFunction
     */
    public Executable(final Action action) {
        this(new ActionFunction<>(action));

        Preconditions.notNull(action, "action == null");
    }

    /**
     * Set the {@link Scheduler} that will be used for consuming the task's completion or error
     * methods
     *
     * @param consumeScheduler the consume {@link Scheduler}
     */
    public Executable<T> consumeOn(final Scheduler consumeScheduler) {
        Preconditions.notNull(consumeScheduler, "scheduler == null");

        // Setters change this instance and return it, while runs already started keep the values
        // they captured.
        this.consumeScheduler = consumeScheduler;
        return this;
    }

    /**
     * Set the {@link Scheduler} that will be used for executing the task.
     *
     * @param executeScheduler the execute {@link Scheduler}
     */
    public Executable<T> executeOn(final Scheduler executeScheduler) {
        Preconditions.notNull(executeScheduler, "scheduler == null");

        this.executeScheduler = executeScheduler;
        return this;
    }

    /**
     * Set the cancellation block for the task.
     *
     * @param onCancel the cancellation block to call
     */
    public Executable<T> onCancel(final Action onCancel) {
        Preconditions.notNull(onCancel, "onCancel == null");

        this.onCancel = onCancel;
        return this;
    }

    /**
     * Execute the task. Returns a {@link Cancellable} object which owns the task and can cancel it
     * or check when the task was cancelled.
     *
     * @param consumer a block that will be called on task completion
     * @param rejecter a block that will be called on task error
     */
    public Cancellable execute(
            final Consumer<T> consumer,
            final Consumer<Throwable> rejecter
    ) {
        Preconditions.notNull(consumer, "onComplete == null");
        Preconditions.notNull(rejecter, "onError == null");

        // Groups the run itself with any cancellables the function registers through Task, so the
        // returned handle cancels all of them.
        final CompositeCancellable tasks = new CompositeCancellable();

        final Action cancelTasksAction = new Action() {
            @Override
            public void call() throws Exception {
                tasks.cancel();
            }
        };

        // Results and errors are delivered on consumeScheduler and combined with
        // cancelTasksAction, which cancels the whole group.
        final Consumer<T> acceptor =
                Functions.actionConsumer(
                        Functions.scheduledConsumer(
                                consumer,
                                consumeScheduler
                        ),
                        cancelTasksAction
                );

        final Consumer<Throwable> rejector =
                Functions.actionConsumer(
                        Functions.scheduledConsumer(
                                rejecter,
                                consumeScheduler
                        ),
                        cancelTasksAction
                );

        // onCancel also runs on consumeScheduler.
        final Action cancelAction =
                Functions.scheduledAction(
                        onCancel,
                        consumeScheduler
                );

        final RealExecutable executable =
                new RealExecutable<>(
                        new Callable<T>() {
                            @Override
                            public T call() throws Exception {
                                return function.apply(new Task<T>() {
                                    @Override
                                    public void add(final Cancellable cancellable) {
                                        Preconditions.notNull(cancellable, "cancellable == null");

                                        // Anything added after the group is cancelled is cancelled
                                        // immediately.
                                        tasks.add(cancellable);
                                    }
                                });
                            }
                        },
                        acceptor,
                        rejector,
                        cancelAction
                );

        // Registered before scheduling so the handle covers the run even when the scheduler runs
        // it synchronously inside this call.
        tasks.add(executable);

        executeScheduler.schedule(executable);

        return tasks;
    }

    /**
     * See {@link #execute(Consumer, Consumer)}
     */
    public Cancellable execute(
            final Consumer<Throwable> rejecter
    ) {
        Preconditions.notNull(rejecter, "onError == null");

        // The result value is discarded.
        return execute(
                Functions.emptyConsumer(),
                rejecter
        );
    }

    /**
     * Wraps provided {@link ActionValue} into a {@link Function} implementation
     *
     * @param <T> result type value
     */
    static class ActionValueFunction<T> implements Function<Task<T>, T> {
        private final ActionValue<Task<T>> action;

        /**
         * Construct a new {@link ActionValueFunction}
         *
         * @param action a {@link ActionValue} to wrap
         */
        public ActionValueFunction(final ActionValue<Task<T>> action) {
            this.action = action;
        }

        @Override
        public T apply(final Task<T> task) throws Exception {
            action.call(task);
            // Both wrappers always yield null, so consumers receive a null result.
            return null;
        }
    }

    /**
     * Wraps provided {@link Action} into a {@link Function} implementation
     */
    static class ActionFunction<T> implements Function<Task<T>, T> {
        private final Action action;

        /**
         * Construct a new {@link ActionFunction}
         *
         * @param action a {@link Action} to wrap
         */
        public ActionFunction(final Action action) {
            this.action = action;
        }

        @Override
        public T apply(final Task<T> task) throws Exception {
            action.call();
            return null;
        }
    }
}
