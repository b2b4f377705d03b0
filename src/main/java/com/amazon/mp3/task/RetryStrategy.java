package com.amazon.mp3.task;

/**
 * Decides how long an Execution Controller waits before the next run of a task.
 */
public interface RetryStrategy {
    /**
     * @return the delay before the run with the given run count, or null if the task should
     *         not be run again
     */
    public DelayInfo getRetryDelay(long runCount);
}
