/*
 * Deletes downloaded .m4a files from the app's private music storage, visiting the device location
 * and then the SD card. On LOLLIPOP_MR1 and lower, both passes use the preferred storage directory
 * rather than a location-specific one. Errors from one location are logged and do not stop the
 * other. sync returns 5 without deleting anything when no context is available, and 0 otherwise.
 */
package com.amazon.mp3.library.service.sync

import android.content.Context
import android.os.Build
import android.os.Environment

import com.amazon.mp3.util.FileUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.externalstorage.ExternalStorageNotSupportedException
import com.amazon.music.externalstorage.StorageLocation
import com.amazon.music.externalstorage.StorageLocationFileManager

import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException

class PreWidevineDRMContentDeletionOperation(private val context: Context?) {
    private val TAG = PreWidevineDRMContentDeletionOperation::class.java.simpleName

    fun sync(): Int {
        // A null context makes sync return 5 before any file work.
        context ?: return 5

        Log.info(TAG, "Begin deleting PreWidevine content.")
        deletePreWidevineDRMTracks(context)
        return 0
    }

    private fun deletePreWidevineDRMTracks(context: Context) {
        val fileManager =
            StorageLocationFileManager.create(context, Environment.DIRECTORY_MUSIC)
        deleteDRMFilesInStorage(fileManager, StorageLocation.DEVICE)
        deleteDRMFilesInStorage(fileManager, StorageLocation.SDCARD)
    }

    private fun deleteDRMFilesInStorage(storageLocationFileManager: StorageLocationFileManager, storageLocation: StorageLocation) {
        try {
            // On LOLLIPOP_MR1 and lower, the location argument is ignored, so both calls resolve
            // to the same preferred directory.
            val dir = if(PlatformUtil.isVersionOrLower(Build.VERSION_CODES.LOLLIPOP_MR1)) {
                storageLocationFileManager.getPreferredStorageDirectory(StorageLocationFileManager.Visibility.PRIVATE)
            } else {
                storageLocationFileManager.getStorageDirectory(storageLocation, StorageLocationFileManager.Visibility.PRIVATE)
            }
            dir?.let {
                // listFiles returns null for a directory that cannot be read, and the empty array
                // then makes the loop a no-op. Each top-level entry is handed to
                // FileUtil.deleteFilesInDir with the DRM filter.
                for (subfile in dir.listFiles() ?: arrayOf()) {
                    FileUtil.deleteFilesInDir(subfile, true, DRMFileFilter())
                }
            }
        } catch (e: ExternalStorageNotSupportedException) {
            // Each location has its own try, so an error here still lets the other location be
            // processed.
            Log.error(TAG, "Error while deleting DRM files", e)
        } catch (e: FileNotFoundException) {
            Log.error(TAG, "Error while deleting DRM files", e)
        }
    }

    private inner class DRMFileFilter : FileFilter {
        override fun accept(file: File): Boolean {
            // Directories are accepted so that nested folders are visited. The suffix test is
            // case-sensitive, so a name ending in ".M4A" is not matched.
            return (file.isDirectory || file.path.endsWith(".m4a"))
        }
    }

}
