/*
 * Collects download status text for two redownload groups and the most recent failing item, so
 * both can be reported later as strings. Group updates overwrite one entry per group id, item
 * updates keep only the latest ERROR, and the two getters format whatever has been seen so far.
 */
package com.amazon.mp3.download.widevineMigration

import android.content.Context
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.notification.DownloadListener

class WidevineDownloadStateListener (
    context: Context
) : DownloadListener(true) {
    private var lastItemError: Pair<String, String>? = null
    private val downloadStateMap = mutableMapOf<String, String>()
    /**
     * Group names are read from string resources at construction; status updates for any other
     * group id are ignored.
     */
    private val groupIds = arrayOf(
        context.resources.getString(R.string.dmusic_redownload_group_name_tracks),
        context.resources.getString(R.string.dmusic_redownload_group_name_prime_playlists),
    )

    override fun onProgressUpdate(groupId: String?, group: Group?, progress: Float) {}

    override fun onProgressUpdate(itemId: String?, item: Item?, progress: Float) {}

    override fun onStatusUpdate(
        downloadState: DownloadState?,
        groupId: String,
        group: Group?,
    ) {
        if(groupId !in groupIds) return
        if(downloadState == DownloadState.ERROR) {
            downloadStateMap[groupId] = "DownloadState = $downloadState, ERROR REASON = ${group?.errorReason}"
        } else {
            downloadStateMap[groupId] = "DownloadState = $downloadState"
        }
    }

    override fun onStatusUpdate(
        downloadState: DownloadState,
        itemId: String,
        item: Item
    ) {
        when(downloadState) {
            DownloadState.ERROR -> {
                // Replaces any earlier error, so only the last failing item is reported; non-error
                // states leave it untouched.
                lastItemError = itemId to "DownloadState = $downloadState, ERROR REASON = ${item.errorReason}"
            }
            else -> Unit
        }
    }

    fun getDownloadStateString(): String {
        // Each entry becomes 'id: state' in single quotes, joined by the default comma-and-space
        // separator; an empty map gives an empty string.
        return downloadStateMap.map { (id, state) -> "$id: $state" }.joinToString {
            "'$it'"
        }
    }

    fun getLastErrorString(): String {
        return lastItemError?.let{ (id, error) ->
            "$id: $error"
        } ?: ""
    }
}
