/*
 * The download states that curate code distinguishes, six in all.
 */
package com.amazon.music.curate.provider

enum class DownloadStatus {
    NOT_DOWNLOADED,
    QUEUED,
    DOWNLOADING,
    DOWNLOADED,
    ERROR_DOWNLOADING,
    DOWNLOAD_CORRUPTED
}
