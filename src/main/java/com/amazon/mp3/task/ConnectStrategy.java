package com.amazon.mp3.task;

/**
 * How an Execution Controller gets the connection a task needs before it runs.
 */
public interface ConnectStrategy {
    /**
     * @return the connection, once there is one; may block until then
     */
    public Object getConnection();
}
