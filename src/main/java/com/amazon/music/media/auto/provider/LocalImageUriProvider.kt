package com.amazon.music.media.auto.provider

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.msautils.MsaUrl
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.nio.channels.Channels
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This extension returns the corresponding content URI (served by [MediaItemImageContentProvider])
 * for this file's path.
 */
fun File.getContentProviderUri(): Uri =
    Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.amazon.mp3.media.automotive.provider")
        .appendPath(path)
        .build()

/**
 * Manages local image URIs.
 */
class LocalImageUriProvider(private val context: Context, val coroutineScope: CoroutineScope) {

    private val cacheDir: File by lazy {
        File(context.cacheDir, "img_cache").apply { mkdirs() }
    }

    private val defaultImageUriProvider = DefaultImageUriProvider(context)
    private val cachedImages = mutableMapOf<String, Uri>()
    private val downloadJobs = mutableMapOf<String, Job>()
    private val lock = ReentrantReadWriteLock()

    init {
        coroutineScope.launch { trimAndIndexStorage() }
    }

    /**
     * Trim cache folder to 200 images to conserve disk space and buidling an index map to facilitate
     * quick access to the images.
     */
    private suspend fun trimAndIndexStorage() = lock.write {
        AutoLog.debug(TAG, "Initializing image cache ...")

        // The whole scan holds the write lock, so lookups wait until the index is complete.
        measureTimeMillis {
            withContext(Dispatchers.IO) {
                try {
                    var i = 0
                    cacheDir
                            .walk()
                            .filter { it.isFile && it.canRead() }
                            .sortedByDescending { it.lastModified() }.forEach { file ->
                                if (i < 200 && file.length() > 0) {
                                    AutoLog.debug(TAG, "Adding cached image to index: ${file.name}, ${"size = ${file.length()}, last modified = ${file.lastModified()}"}")
                                    // The key is the file name without ".jpg", matching the names
                                    // written by getFileForKey for keys made only of word
                                    // characters.
                                    cachedImages[file.nameWithoutExtension] = file.getContentProviderUri()
                                    i++
                                }
                                else {
                                    AutoLog.debug(TAG, "Deleting cached image: ${file.name}, ${"size = ${file.length()}, last modified = ${file.lastModified()}"}")
                                    file.delete()
                                }
                            }
                } catch (e: Exception) {
                    AutoLog.error(TAG, "Parsing image cache failed", e)
                }
            }
        }.let { elapsed ->
            AutoLog.debug(TAG, "$elapsed ms elapsed, number of cached images = ${cachedImages.size}")
        }
    }

    /**
     * How many tasks are waiting to download an image.
     */
    fun numberOfPendingJobs(): Int = lock.read { downloadJobs.size }


    private fun getFileForKey(key: String): File {
        // Characters other than letters, digits and '_' become '_', e.g. "-42" gives "_42.jpg".
        val filename = "${key.replace("\\W".toRegex(), "_")}.jpg"
        return File(cacheDir, filename)
    }

    /**
     * Downloads an image using MSA optimizations.
     *
     * @return `true` when MSA optimizations are available and the image can be read from [remoteImageUrl].
     *         `false` otherwise
     */
    private fun downloadUsingMSA(remoteImageUrl: Uri, fileOutputStream: FileOutputStream): Boolean {
        if (!com.amazon.music.msautils.MsaUrl.isMsaUrl(remoteImageUrl.toString())) {
            return false
        }

        try {
            // Requests the longest side scaled to 640 px at 75% quality, matching the Picasso
            // path.
            val url = URL(MsaUrl.with(remoteImageUrl.toString())
                    .scaleToLongest(640)
                    .qualityPercent(75)
                    .toUrl())
            AutoLog.debug(TAG, "Downloading image from MSA, Url = '$url'")
            url.openStream().use { inputStream ->
                Channels.newChannel(inputStream).use { readableByteChannel ->
                    fileOutputStream.channel.transferFrom(
                            readableByteChannel, 0, Long.MAX_VALUE)
                }
            }
        } catch (e: Exception) {
            AutoLog.error(TAG, "Failed to download image from MSA, Url = '$remoteImageUrl'", e)

            return false
        }
        return true
    }

    /**
     * Downloads an image using Picasso.
     *
     * @return `true` when the image can be downloaded. `false` otherwise.
     */
    private fun downloadUsingPicasso(remoteImageUrl: Uri, fileOutputStream: FileOutputStream): Boolean {
        AutoLog.debug(TAG, "Downloading image using Picasso, Url = '$remoteImageUrl'")
        try {
            Picasso.get()
                    .load(remoteImageUrl)
                    .resize(640, 640)
                    .onlyScaleDown()
                    .centerInside()
                    .get()
                    .compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)
        } catch (e: Exception) {
            AutoLog.error(TAG, "Failed to download image using Picasso, Url = '$remoteImageUrl'", e)
            return false
        }
        return true
    }

    /**
     * Returns the [Uri] for [remoteImageUrl] when it exists locally.
     */
    fun getLocalImageUri(remoteImageUrl: Uri?): Uri? {
        // A null URL always yields the default icon and is never cached.
        val key = if (remoteImageUrl != null) calculateKey(remoteImageUrl)
        else return defaultImageUriProvider.getMediaItemIconUri()
        return lock.read { cachedImages[key] }
    }

    /**
     * Returns the [Uri] for [remoteImageUrl] by downloading it when not available locally.
     */
    suspend fun createLocalImageUri(remoteImageUrl: Uri?): Uri? {
        val key = if (remoteImageUrl != null) calculateKey(remoteImageUrl)
        else return defaultImageUriProvider.getMediaItemIconUri()
        lock.read {
            cachedImages[key]
        }?.let {
            return  it
        }
        return loadImage(key, remoteImageUrl)
    }

    /**
     * Downloads the image for [key] once, sharing a single job between concurrent callers,
     * and returns its local [Uri] when the download succeeded.
     */
    private suspend fun loadImage(key: String, remoteImageUrl: Uri): Uri? {
        val job = lock.write {
            // The job is registered under the write lock before it can run, so concurrent callers
            // for the same key join one download instead of starting another. LAZY keeps it idle
            // until join() starts it, after this lock is released.
            downloadJobs[key] ?: coroutineScope.launch(
                    Dispatchers.IO.limitedParallelism(16),
                    CoroutineStart.LAZY
            ) {
                val file = getFileForKey(key)
                try {
                    FileOutputStream(file).use { fileOutputStream ->
                        if (!downloadUsingMSA(remoteImageUrl, fileOutputStream)) {
                            downloadUsingPicasso(remoteImageUrl, fileOutputStream)
                        }
                    }

                    if (file.canRead() && file.length() > 0L) {
                        // The index is updated only after the file is closed and non-empty, so
                        // readers never get a Uri for a half-written file.
                        lock.write {
                            cachedImages[key] = file.getContentProviderUri()
                        }
                    } else {
                        // A failed or empty download is deleted so that indexing never picks it
                        // up.
                        file.delete()
                    }
                } catch (e: IOException) {
                    AutoLog.error(TAG, "Failed to download and save image file ${file.name}", e)
                }
            }.also { downloadJobs[key] = it }
        }
        job.join()

        // Every waiter removes the job once it finishes, so after a failure the next request
        // starts a fresh download.
        lock.write {
            if (downloadJobs[key] === job) downloadJobs.remove(key)
            return cachedImages[key]
        }
    }

    companion object {
        private val TAG = LocalImageUriProvider::class.java.simpleName

        /**
         * Returns a short string being used as key to identify a remote Uri.
         *
         * @param uri The Uri to generate a key from
         */
        private fun calculateKey(uri: Uri): String {
            // The whole URI string is hashed, so URLs that differ in any part get different keys
            // unless their hashes collide. abs(Int.MIN_VALUE) stays negative, so a key can start with '-'.
            return abs(uri.toString().hashCode()).toString()
        }
    }
}
