package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.PlayerLogLevel;

/**
 * Told by the engine when the lowest level of the log lines it passes on changes.
 */
public abstract class LoggingSettingsListener {
    public abstract void logLevelChanged(PlayerLogLevel logLevel);
}
