package com.amazon.mp3.task;

/**
 * Exception Handling Strategy is used in conjunction with an Execution Controller to make
 * decisions on whether an action should be retried or not in the case of an exception.
 *
 */
public interface ExceptionHandlingStrategy {
    /**
     * @return true - if the action should be retried
     *         false - if the action should not be retried
     */
    public boolean retryOnException(Throwable t);
}
