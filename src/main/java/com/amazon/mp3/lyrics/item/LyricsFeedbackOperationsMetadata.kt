/*
 * Carries a track's ASIN, title and report timestamp for a lyrics feedback operation.
 */
package com.amazon.mp3.lyrics.item

data class LyricsFeedbackOperationsMetadata(
    val trackAsin: String,
    val trackTitle: String,
    val reportTimeStamp: Long
): LyricsOperationsMetadata
