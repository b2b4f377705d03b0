/*
 * Holds mutable hybrid queue state: the current queue type, maps in both directions between audio
 * and video ids, and the ids already requested. The three boolean properties each test the current
 * type.
 */
package com.amazon.mp3.starlight.provider

import com.amazon.mp3.prime.requester.HybridQueueType

data class HybridQueueStateProvider(
    var hybridQueueType: HybridQueueType = HybridQueueType.DEFAULT_QUEUE,
    val audioToVideoMap: MutableMap<String, String> = LinkedHashMap(),
    val videoToAudioMap: MutableMap<String, String> = LinkedHashMap(),
    val asinsAlreadyRequested: MutableSet<String> = LinkedHashSet(),
) {
    val isDefault: Boolean
        get() = hybridQueueType == HybridQueueType.DEFAULT_QUEUE

    val isVideo: Boolean
        get() = hybridQueueType == HybridQueueType.VIDEO_QUEUE

    val isBackgroundAudio: Boolean
        get() = hybridQueueType == HybridQueueType.BACKGROUND_AUDIO

    /**
     * Resets only the queue type. The two maps and the requested set keep their entries.
     */
    fun reset() {
        hybridQueueType = HybridQueueType.DEFAULT_QUEUE
    }
}
