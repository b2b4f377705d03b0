package com.amazon.video.sdk.download

/** Something that stands for one title's download, known by the title's id. */
interface DownloadIdentifiable {
    fun getIdentifier(): String
}
