package com.amazon.avod.qos.metadata;

/**
 * Event types of QOS metrics that aren't errors.
 */
public enum QOSEventName {
    Information
}
