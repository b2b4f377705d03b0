package com.amazon.music.platform.download

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * This class is used to represent a particular item's download state (i.e. state and corresponding progress).
 * @param state one of the values of [DownloadState]
 * @param progress float value of the download progress, or null
 */
@Serializable
class DownloadStatus(val state: DownloadState, val progress: Float?) {

    /**
     * This returns the object's state, as a string, in json format.
     * @return a string of json in the format
     * ```
     * {
     * "state" : "DOWNLOADING",
     * "progress" : 0.67
     * }
     * ```
     */
    val json: String
        get() = buildJsonObject {
            put("state", state.name)
            // A null progress is written as 0, so the JSON cannot tell an unknown progress from
            // zero.
            put("progress", progress ?: 0)
        }.toString()

    override fun equals(other: Any?) =
        this === other || (other is DownloadStatus && state == other.state && progress == other.progress)

    /**
     * Combines the same two fields equals compares, so equal statuses hash alike; a null progress
     * contributes 0.
     */
    override fun hashCode() = 31 * state.hashCode() + (progress?.hashCode() ?: 0)

    override fun toString() = "DownloadStatus(state='$state', " +
            "progress='$progress')"
}
