package com.amazon.mp3.task;

/**
 * A dependent task that takes the response of the task it depends on as its input.
 */
public interface InputDataExpected {
    /**
     * @return true if the task can run with the given response as its input
     */
    public boolean canHandleData(Object data);
}
