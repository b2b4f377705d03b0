package com.amazon.digitalmusicplayback;

/**
 * Receives the playback engine's log lines.
 */
public abstract class LoggingListener {
    public abstract void logMessage(long time, PlayerLogLevel level, String message);
}
