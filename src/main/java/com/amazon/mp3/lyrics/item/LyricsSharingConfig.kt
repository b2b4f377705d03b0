/*
 * Holds one flag saying whether lyrics may be shared.
 */
package com.amazon.mp3.lyrics.item

data class LyricsSharingConfig(
    val isLyricsSharable: Boolean
)
