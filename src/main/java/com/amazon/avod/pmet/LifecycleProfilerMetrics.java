package com.amazon.avod.pmet;

/**
 * The stages of a playback's life that the lifecycle profiler times.
 */
public enum LifecycleProfilerMetrics {
    /**
     * Preparing the playback session's workflow, from its start until the player engine is ready.
     */
    DAG_PREPARE,
    /**
     * Acquiring the license for the content.
     */
    LICENSING
}
