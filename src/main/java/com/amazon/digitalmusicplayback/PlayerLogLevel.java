package com.amazon.digitalmusicplayback;

/**
 * Level of an engine log line, lowest first; the player passes lines at or above its set level to
 * the logging listener.
 */
public enum PlayerLogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL,
}
