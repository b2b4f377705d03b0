package com.amazon.digitalmusicplayback;

/**
 * Lowest level of engine log lines passed to the logging listener.
 */
public enum PlayerLogLevel {
    DEBUG,
    INFO,
}
