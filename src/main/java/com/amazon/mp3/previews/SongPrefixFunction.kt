package com.amazon.mp3.previews

import android.content.Context

import com.amazon.music.find.R

/**
 * Function object which produces a localized prefix for Songs
 */
internal class SongPrefixFunction(private val context: Context) : () -> String {
    /**
     * Resolved on each call, so it reflects the current locale.
     */
    override fun invoke(): String = context.getString(R.string.song)
}
