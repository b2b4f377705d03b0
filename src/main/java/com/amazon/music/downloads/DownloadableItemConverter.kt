package com.amazon.music.downloads

/**
 * Turns a requested item into the [DownloadableItem] a [Downloader] downloads.
 */
interface DownloadableItemConverter<T> {
    fun convert(item: T): DownloadableItem
}
