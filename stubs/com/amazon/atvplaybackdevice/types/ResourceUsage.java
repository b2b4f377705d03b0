// Stand-in for the playback device service model's ResourceUsage, which the registry doesn't serve.
package com.amazon.atvplaybackdevice.types;

/**
 * Whether asked-for resources are used at once or kept for later.
 */
public enum ResourceUsage {
    ImmediateConsumption,
    CacheResources
}
