package com.amazon.mp3.library.util

import android.content.ContentResolver
import com.amazon.mp3.library.provider.MediaProvider

/**
 * True when the customer's library holds no artist. Runs the provider query on the calling
 * thread, so callers keep it off the main thread.
 */
fun isLibraryArtistsEmpty(contentResolver: ContentResolver): Boolean {
    contentResolver.query(
        MediaProvider.Artists.getContentUri("cirrus"), arrayOf("_id"), null, null, null
    )?.use { cursor ->
        return !cursor.moveToFirst()
    }
    return true
}
