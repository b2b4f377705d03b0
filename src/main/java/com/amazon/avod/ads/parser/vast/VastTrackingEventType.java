package com.amazon.avod.ads.parser.vast;

/**
 * The VAST tracking events, named as in the VAST documents, and the audit ping of measured streams.
 */
public enum VastTrackingEventType {
    impression,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    progress,
    auditPingEvent
}
