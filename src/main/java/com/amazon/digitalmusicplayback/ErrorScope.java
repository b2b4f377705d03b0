package com.amazon.digitalmusicplayback;

/**
 * How far an engine error reaches: one action, a track, the stream or its category, the system for now, or the system for good.
 */
public enum ErrorScope {
    NONE,
    ACTION,
    TRACK,
    STREAMING,
    STREAMINGCATEGORY,
    SYSTEMTEMPORARY,
    SYSTEMCATASTROPHIC,
}
