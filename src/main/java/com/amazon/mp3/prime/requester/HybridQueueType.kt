package com.amazon.mp3.prime.requester

/**
 * Which queue a hybrid queue request fills.
 */
enum class HybridQueueType {
    DEFAULT_QUEUE,
    VIDEO_QUEUE,
    BACKGROUND_AUDIO
}
