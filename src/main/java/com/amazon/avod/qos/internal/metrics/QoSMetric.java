package com.amazon.avod.qos.internal.metrics;

/**
 * The kinds of QoS metric a playback reports.
 */
public enum QoSMetric {
    /** a piece of information (e.g. the renderer's debugging information), no measurement */
    Information
}
