package com.amazon.music.downloads

import kotlin.jvm.JvmStatic

object GroupDownloadProgressCalculator {
    /**
     * Calculates overall progress of download based on the percentage progress of individual tracks
     */
    @JvmStatic
    fun calculate(items: Collection<Item>): Float {
        // Filter out canceled items - the calculated progress should not be affected by them.
        val effectiveItems = items.filterNot { item -> item.downloadState == DownloadState.CANCELED }

        // Without this guard, average() over an empty sequence would give NaN; an empty or
        // all-canceled collection reports 0 instead.
        if(effectiveItems.isEmpty())
            return 0f

        // Items are weighted equally, e.g. one item at 50 and one DOWNLOADED give (50 + 100) / 2 =
        // 75.
        return effectiveItems.asSequence()
            .map {
                when {
                    // Items in DownloadState.DOWNLOADED always count as 100 percent.
                    it.downloadState == DownloadState.DOWNLOADING -> it.percentageDownloaded
                    it.downloadState == DownloadState.DOWNLOADED -> 100f
                    else -> it.percentageDownloaded
                }
            }
            .average()
            .toFloat()
    }
}
