/*
 * Holds three download and offline-play flags and compares by value: equals and hashCode both use
 * all three flags, so instances with matching flags are equal and hash alike.
 */
package com.amazon.music.platform.playback

class OfflineStatus(val isDownloadable: Boolean, val isDownloaded: Boolean, val isPlayableOffline: Boolean){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineStatus) return false

        if (isDownloadable != other.isDownloadable) return false
        if (isDownloaded != other.isDownloaded) return false
        return isPlayableOffline == other.isPlayableOffline
    }

    override fun hashCode(): Int {
        // Folds the flags as digits of a base-31 number; all three true gives 31*(31*1+1)+1 = 993.
        var result = if (isDownloadable) 1 else 0
        result = 31 * result + (if (isDownloaded) 1 else 0)
        result = 31 * result + (if (isPlayableOffline) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "OfflineStatus(isDownloadable=$isDownloadable, isDownloaded=$isDownloaded, isPlayableOffline=$isPlayableOffline)"
    }
}
