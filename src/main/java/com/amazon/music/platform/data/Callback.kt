package com.amazon.music.platform.data

/**
 * Notified that something happened (e.g. the library changed, a configuration was fetched).
 */
fun interface Callback {
    fun callback()
}
