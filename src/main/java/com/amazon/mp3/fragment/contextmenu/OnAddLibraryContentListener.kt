package com.amazon.mp3.fragment.contextmenu

import android.net.Uri

/**
 * Told when content has been added to the library, with the content's library URI.
 */
interface OnAddLibraryContentListener {
    fun onAddContentComplete(uri: Uri)
}
