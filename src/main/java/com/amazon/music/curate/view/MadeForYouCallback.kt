package com.amazon.music.curate.view

/**
 * Told by the made-for-you subsections whether they loaded any content.
 */
interface MadeForYouCallback {
    fun onPersonalizedPlaylistsLoaded(hasData: Boolean)

    fun onMySoundtrackLoaded(hasData: Boolean)
}
