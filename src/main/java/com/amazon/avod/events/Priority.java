package com.amazon.avod.events;

/**
 * Priority of a queued event. Stored by ordinal: append new values only.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
