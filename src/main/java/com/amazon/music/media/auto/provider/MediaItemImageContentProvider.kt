/*
 * Serves image files to other apps as read-only file descriptors through openFile. A request must
 * carry the authority that File.getContentProviderUri in LocalImageUriProvider writes. Its path is
 * resolved to a canonical file, which must exist and lie under the app's cache directory before it
 * is opened. Query, insert, update, delete and getType are not supported and return null or 0.
 */
package com.amazon.music.media.auto.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.amazon.music.media.auto.util.AutoLog

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Some car screens (or emulators) may attempt to use [Uri]s instead to display album art in media items.
 * This class provides a basic mechanism to expose locally cached [File]s read-only.
 *
 * Only files inside the application's cache directory are served.
 */
class MediaItemImageContentProvider : ContentProvider() {

    companion object {
        private val TAG = MediaItemImageContentProvider::class.java.simpleName

        @Throws(IOException::class)
        fun queryFile(file: File, context: Context): Boolean {
            // Canonical paths resolve ".." segments and symbolic links, so both sides of the
            // prefix check compare real locations.
            val canonicalPath = context.cacheDir.canonicalPath
            return file.exists() && (file.canonicalPath.startsWith(canonicalPath))
        }
    }

    override fun onCreate() = false

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context ?: return null
        // Only URIs built by File.getContentProviderUri carry this authority.
        if (uri.authority != "com.amazon.mp3.media.automotive.provider") {
            AutoLog.error(TAG, "Cannot open file not created by media browser authority")
            return null
        }
        // getContentProviderUri appends the file's path as a single segment, so uri.path returns
        // that path decoded; canonicalFile resolves it before the cache-directory check.
        val file = File(uri.path).canonicalFile
        AutoLog.debug(TAG, "openFile uri $uri mode $mode")
        var fileDescriptor: ParcelFileDescriptor? = null

        // The requested mode is only logged; a file that passes the check is always opened
        // read-only.
        if (queryFile(file, context)) {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
            AutoLog.error(TAG, "Could find image file corresponding to local URI $uri")
        }

        return fileDescriptor
    }

    /**
     * No rows are offered, so every query returns null.
     */
    override fun query(uri: Uri, projection: Array<String>?,
        selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?): Cursor? =
        null

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
