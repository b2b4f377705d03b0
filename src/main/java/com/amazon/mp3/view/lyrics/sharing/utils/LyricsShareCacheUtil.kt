/*
 * Stores bitmaps as PNG files under a lyrics_share folder in app-internal storage. It reads image
 * files back from a named folder and returns only those whose base name is in a fixed list, in
 * that list's order. Write errors are printed and swallowed, so the caller gets no result or
 * exception from a failed save.
 */
package com.amazon.mp3.view.lyrics.sharing.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Contains helper functions to save and load images from from files.
 */
object LyricsShareCacheUtil {

    /**
     * Sets both which images loadImagesFromFile returns and their order. A file named anything
     * else is decoded but dropped.
     */
    private val backgroundGradientsSequence = listOf(
        "Ripple_Cyan",
        "Ripple_Orange",
        "Ripple_Purple",
        "Ripple_Red",
        "Ripple_Violet",
        "Ripple_Yellow"
    )

    /**
     * FileOutputStream truncates an existing file, so saving under a name that already exists
     * replaces the old image.
     */
    fun saveBitmapToFile(context: Context, fileName: String, bitmap: Bitmap) {
        val directory = File(context.getFilesDir(), "lyrics_share")
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(directory, fileName)
        var outputStream: FileOutputStream? = null // Assign null to the variable
        try {
            outputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * dir is resolved under filesDir. If it does not exist, listFiles returns null, and the result
     * is an empty list.
     */
    fun loadImagesFromFile(context: Context, dir : String): List<Bitmap> {
        val directory = File(context.filesDir, dir)
        val imageMap = mutableMapOf<String, Bitmap>()
        val imageFiles = directory.listFiles{file -> isImageFile(file)}
        val orderedImages = mutableListOf<Bitmap>()

        // Load images from directory store and save them in map
        imageFiles?.forEach { file ->
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val fileNameWithoutExtension = removeExtension(file.name)
            // If two files share a base name, such as Ripple_Cyan.png and Ripple_Cyan.jpg, the one
            // listed later replaces the first.
            imageMap[fileNameWithoutExtension] = bitmap
        }

        // Load images in desired sequence given by backgroundGradientsSequence
        backgroundGradientsSequence.forEach { gradientName ->
            imageMap[gradientName]?.let { bitmap ->
                orderedImages.add(bitmap)
            }
        }

        return orderedImages
    }

    private fun isImageFile(file: File): Boolean {
        return file.isFile && (
                file.extension.equals("png", true) ||
                        file.extension.equals("jpg", true) ||
                        file.extension.equals("jpeg", true) ||
                        file.extension.equals("svg", true))
    }

    /**
     * For example, Ripple_Cyan.png becomes Ripple_Cyan. isImageFile only passes names with a
     * listed extension, so a dot is always present.
     */
    private fun removeExtension(fileName: String): String {
        // Remove the extension from the file name
        return fileName.substring(0, fileName.lastIndexOf("."))
    }
}
