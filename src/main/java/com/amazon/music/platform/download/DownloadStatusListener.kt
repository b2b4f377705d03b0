package com.amazon.music.platform.download

/**
 * Told of the download events of the items it subscribed to; registered under its unique
 * identity.
 */
interface DownloadStatusListener {
    fun getUniqueIdentity(): String

    fun onEvent(event: DownloadStatusEvent)
}
