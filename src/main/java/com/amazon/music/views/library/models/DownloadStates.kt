package com.amazon.music.views.library.models

/**
 * Whether this stored download state code is the one of downloaded content (0); null, or any
 * other code, is not downloaded.
 */
fun Int?.isDownloaded(): Boolean = this == 0
