package com.amazon.mp3.cloudqueue

/**
 * Queue page sizes, in tracks, per service tier (PBCQ for every other tier).
 */
object DefaultFeatureControlConstants {
    const val UNLIMITED_PAGE_SIZE_PER_TRACKS = 50
    const val PRIME_PAGE_SIZE_PER_TRACKS = 50
    const val PBCQ_PAGE_SIZE_PER_TRACKS = 50
}
