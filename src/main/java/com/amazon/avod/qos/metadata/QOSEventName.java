package com.amazon.avod.qos.metadata;

/**
 * The event names QOS reports are filed under.
 */
public enum QOSEventName {
    Information,
    CacheStatus
}
