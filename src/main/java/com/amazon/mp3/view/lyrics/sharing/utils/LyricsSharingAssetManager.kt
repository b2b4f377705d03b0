package com.amazon.mp3.view.lyrics.sharing.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.amazon.mp3.AmazonApplication
import com.amazon.music.find.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Object that manages downloading and cache storing of lyrics sharing background assets
 */
object LyricsSharingAssetManager {
    private val TAG: String? = LyricsSharingAssetManager::class.simpleName

    /*
     * List of image urls used for lyrics share feature.
     */
    private val imageUrls = listOf(
        "https://media.example/images/backgrounds/Ripple_Cyan.jpg",
        "https://media.example/images/backgrounds/Ripple_Orange.jpg",
        "https://media.example/images/backgrounds/Ripple_Purple.jpg",
        "https://media.example/images/backgrounds/Ripple_Red.jpg",
        "https://media.example/images/backgrounds/Ripple_Violet.jpg",
        "https://media.example/images/backgrounds/Ripple_Yellow.jpg"
    )

    /**
     * Each pending target maps to its image URL. This entry keeps the target reachable until
     * onBitmapLoaded removes it. Save jobs read and remove entries on IO threads while the main
     * thread fills and clears the map, so it is a concurrent map.
     */
    private val targets = ConcurrentHashMap<Target, String?>()
    private val jobs = mutableMapOf<Target, Job>()
    private fun getContext(): Context {
        return AmazonApplication.getApplication().applicationContext
    }

    private fun getTarget() = ImageTarget()

    fun downloadAndCacheLyricsSharingBackgroundAssets() {
        // The whole download is skipped once the lyrics_share directory exists, so a directory
        // holding only some images is not refilled here.
        if (!isImageDirectoryPresent()) {
            for (imageUrl in imageUrls) {
                downloadImage(imageUrl)
            }
        }
    }

    private fun downloadImage(imageUrl: String) {
        //Target is used here because picasso holds a weak reference to the target on which this request will be queued.
        // This might cause the asset save logic to get skipped if the target is garbage collected
        val target = getTarget()
        targets[target] = imageUrl

        Picasso.get()
            .load(imageUrl)
            .placeholder(R.drawable.placeholder)
            .into(target)
    }

    private fun isImageDirectoryPresent(): Boolean {
        val imageDirectory = File(getContext().filesDir, "lyrics_share")
        return imageDirectory.exists() && imageDirectory.isDirectory()
    }

    /**
     * A custom target class provided to picasso to override callback methods such
     * as onLoad onFailed
     */
    private class ImageTarget : Target {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            Log.e(TAG, "Failed loading lyrics share card background , ${e}")
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // Saving runs on the IO dispatcher because Picasso calls onBitmapLoaded on the main
            // thread.
            jobs[this] = GlobalScope.launch(context = Dispatchers.IO) {
                // Read and remove the URL before saving. A target with no entry, such as one left
                // after destroy cleared the map, gives null and saves nothing.
                val fileName = targets.getOrDefault(this@ImageTarget, null)?.let { getFileNameFromUrl(it) }
                targets.remove(this@ImageTarget)
                if (fileName != null && bitmap != null) {
                    LyricsShareCacheUtil.saveBitmapToFile(
                        AmazonApplication.getApplication().applicationContext,
                        fileName,
                        bitmap
                    )
                }
            }
        }
    }

    /**
     * For example, ".../backgrounds/Ripple_Red.jpg" gives "Ripple_Red.jpg". A string with no '/'
     * is returned whole, because lastIndexOf gives -1.
     */
    private fun getFileNameFromUrl(imageUrl: String): String {
        return imageUrl.substring(imageUrl.lastIndexOf('/') + 1)
    }

    /**
     * Cancels queued Picasso requests, then running save jobs, then empties both maps.
     */
    fun destroy(){
        targets.entries.forEach{
            Picasso.get().cancelRequest(it.key)
        }

        jobs.entries.forEach{
            it.value.cancel()
        }

        targets.clear()
        jobs.clear()
    }

}
