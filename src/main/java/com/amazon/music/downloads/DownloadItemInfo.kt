package com.amazon.music.downloads

/**
 * Information about a download item, including an ID, the quality
 * of download the user has requested, and the priority request the
 * requester provided.
 *
 * @param id The ID of the item being requested for download. Should correspond
 *           to a string that can be used as a path segment of a URL.
 * @param quality The string representation of a quality the download item should be
 *                downloaded as.
 * @param priorityInfo Information about the priority of the request being made.
 */
class DownloadItemInfo(val id: String, private val quality: String, val priorityInfo: PriorityInfo) {
    /**
     * This text appears in DMMDownloader's download log.
     */
    override fun toString(): String {
        return "DownloadItemInfo(id=$id, quality=$quality, priorityInfo=$priorityInfo)"
    }

    /**
     * All three fields take part, so the same id with another quality or priority is unequal.
     * DMMDownloader keys its map by id alone, so such items share one mapping.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadItemInfo) return false
        return !(id != other.id
                || quality != other.quality
                || priorityInfo != other.priorityInfo)
    }

    /**
     * Built from the same three fields as equals, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + priorityInfo.hashCode()
        return result
    }
}
