package com.amazon.mp3.task;

/**
 * Retries every exception. Any limit on attempts comes from the retry strategy.
 */
public class DefaultExceptionHandlingStrategy implements ExceptionHandlingStrategy {

    public DefaultExceptionHandlingStrategy() {
    }

    /**
     * Default behavior is to retry on all exceptions
     * @see com.amazon.mp3.task.ExceptionHandlingStrategy#retryOnException(java.lang.Throwable)
     */
    @Override
    public boolean retryOnException(Throwable t) {
        return true;
    }

}
