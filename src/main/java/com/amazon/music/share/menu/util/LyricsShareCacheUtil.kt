/*
 * Gathers decodable images stored in a named subdirectory of the app's internal files directory.
 * It filters by image extension and returns the bitmaps that decode, leaving out any file that
 * fails to decode.
 */
package com.amazon.music.share.menu.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object LyricsShareCacheUtil {

    fun loadImagesFromCache(context: Context, dir: String): MutableList<Bitmap> {
        val cacheDir = File(context.filesDir, dir)
        // listFiles returns null when the directory is missing or unreadable, which leaves the
        // result empty, and it promises no particular file order.
        val imageFiles = cacheDir.listFiles { file ->
            file.isFile && (
                file.extension.equals("png", ignoreCase = true) ||
                    file.extension.equals("jpg", ignoreCase = true) ||
                    file.extension.equals("jpeg", ignoreCase = true) ||
                    file.extension.equals("svg", ignoreCase = true))
        }

        val bitmapList = mutableListOf<Bitmap>()

        imageFiles?.forEach { file ->
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            // decodeFile returns null for data it cannot decode, so such files are dropped rather
            // than added.
            if (null != bitmap) {
                bitmapList.add(bitmap)
            }
        }
        return bitmapList
    }
}
