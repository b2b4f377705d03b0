package com.amazon.mp3.download

/**
 * Result codes of a download coordinator configuration update.
 */
object ConfigUpdateResult {
    const val SUCCESSFUL = 0L
    const val FAILED = 1L
    const val FAILED_BECAUSE_DOWNLOADS_IN_PROGRESS = 2L
}
