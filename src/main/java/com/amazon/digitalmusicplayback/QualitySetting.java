package com.amazon.digitalmusicplayback;

/**
 * Streaming quality the customer chose.
 */
public enum QualitySetting {
    SAVER,
    STANDARD,
    HD,
    BESTAVAILABLE,
}
