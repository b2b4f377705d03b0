package com.amazon.mp3.task;

/**
 * The strategy of a controller whose tasks need no connection: it waits for nothing and has no
 * connection to give.
 */
public class NullConnectStrategy implements ConnectStrategy {
    @Override
    public Object getConnection() {
        return null;
    }
}
