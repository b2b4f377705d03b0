package com.amazon.mp3.view.stage.util

/**
 * All possible states of memory that are supported by stage
 */

enum class MemoryState(val value:String) {
    /**
     * These strings are the values sent in metrics events, so renaming one changes what is
     * reported.
     */
    DEVICE_MEMORY_LOW("deviceMemoryLow"),
    DEVICE_MEMORY_MODERATE("deviceMemoryModerate"),
    DEVICE_MEMORY_CRITICAL("deviceMemoryCritical"),
}
