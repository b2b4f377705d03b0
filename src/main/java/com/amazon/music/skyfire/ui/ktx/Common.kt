package com.amazon.music.skyfire.ui.ktx

import android.content.SharedPreferences
import android.net.Uri
import java.util.Collections

fun String.toUri(): Uri = Uri.parse(this)

fun <T> MutableList<T>.unmodifiable(): List<T> = Collections.unmodifiableList(this)

/**
 * Runs the block on an editor and applies it.
 */
fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
    edit().apply(block).apply()
}
