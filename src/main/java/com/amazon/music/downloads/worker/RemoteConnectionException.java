package com.amazon.music.downloads.worker;

/**
 * Thrown when reading from the remote connection failed, after the reconnection was handled.
 */
class RemoteConnectionException extends Exception {
    RemoteConnectionException() {
        super("Remote connection failed");
    }
}
