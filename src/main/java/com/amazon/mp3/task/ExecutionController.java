package com.amazon.mp3.task;

import com.amazon.mp3.concurrent.PrioritizedPSTPExecutor;
import com.amazon.mp3.util.Log;

/**
 * Execution Controller is the glue that holds all of the pieces together.
 * It accepts the other pieces and submits tasks.
 */
public class ExecutionController {

    RecurrenceStrategy mRecurrenceStrategy;
    ExceptionHandlingStrategy mExceptionHandlingStrategy;
    RetryStrategy mRetryStrategy;
    PrioritizedPSTPExecutor mExecutorService;
    ConnectStrategy mConnectStrategy;
    String mTAG = this.getClass().getSimpleName();

    public ExecutionController(final PrioritizedPSTPExecutor executor,
            final RecurrenceStrategy strat,
            final RetryStrategy retryStrategy,
            final ExceptionHandlingStrategy excStrategy,
            final ConnectStrategy connStrategy) {
        // Each null argument is replaced by a default, so the scheduling paths never see a null
        // strategy or executor.
        if (executor == null) {
            mExecutorService = new PrioritizedPSTPExecutor(1);
        } else {
            mExecutorService = executor;
        }
        if (excStrategy == null) {
            mExceptionHandlingStrategy = new DefaultExceptionHandlingStrategy();
        } else {
            mExceptionHandlingStrategy = excStrategy;
        }
        if (strat == null) {
            mRecurrenceStrategy = new RandomizedRecurrenceStrategy();
        } else {
            mRecurrenceStrategy = strat;
        }
        if (retryStrategy == null) {
            mRetryStrategy = new DefaultRetryStrategy();
        } else  {
            mRetryStrategy = retryStrategy;
        }
        if (connStrategy == null) {
            mConnectStrategy = new NullConnectStrategy();
        } else {
            mConnectStrategy = connStrategy;
        }

    }

    public ExecutionController() {
        this(null, null, null, null, null);
    }

    public ExecutionController(final RetryStrategy retryStrategy , final ExceptionHandlingStrategy excStrategy,
                            final ConnectStrategy connStrategy) {
        this(null, null, retryStrategy, excStrategy, connStrategy);
    }

    /**
     * Schedules the given task using the delay provided by the
     * Execution Controller's RetryStrategy for the task's run count
     *
     * @param task
     */
    private void scheduleTask(final Task task) {
        // The delay depends on how many times the task has already run. A null result means the
        // retry strategy has given up.
        DelayInfo di = mRetryStrategy.getRetryDelay(task.getRunCount());
        if (di == null) {
            // The task is dropped here with only a log entry. No error reaches the caller.
            Log.warning(mTAG, "Null retry delay provided - not resubmitting the task");
        } else if (task.isPreemptive() == true) {
            mExecutorService.schedulePreempt(task, di.getDelay(), di.getTimeUnit());
        } else {
            mExecutorService.schedule(task, di.getDelay(), di.getTimeUnit());
        }
    }

    /**
     * Submits the given task for execution
     *
     * @param task
     */
    public void submitTask(final Task task) {
        // Set before scheduling so the running task can report back through handleException or
        // handleCompletion.
        task.setExecutionController(this);
        scheduleTask(task);
    }


    /**
     * Invoked from task on any exception case
     *
     * @param task
     * @param ex
     */
    void handleException(final Task task, final Throwable ex) {
        // The same task object is rescheduled. Its run count selects the retry delay, and the
        // retry strategy can stop it by returning null.
        if (mExceptionHandlingStrategy.retryOnException(ex)) {
            Log.warning(mTAG, "retrying task due to exception", ex);
            scheduleTask(task);
        } else {
            //don't submit a new task - operation will die
            Log.warning(mTAG, "Encountered exception - not resubmiting the task", ex);
        }
    }

    /**
     * Invoked on successful completion of the task
     *
     * @param task
     */
    void handleCompletion(final Task task) {
    }

    /**
     * Return the client's current connection (if it exists)
     * @return the client's connection object
     */
    public Object getConnection() {
        // Delegates to the connect strategy. The default strategy is used when none was supplied.
        return mConnectStrategy.getConnection();
    }
}
