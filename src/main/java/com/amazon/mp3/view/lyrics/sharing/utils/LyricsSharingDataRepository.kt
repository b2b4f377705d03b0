package com.amazon.mp3.view.lyrics.sharing.utils

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.AmazonApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository class that fetches lyrics share card backgrounds from the file cache and return
 * a MutableLiveData list of backgrounds for further client use cases
 */
object LyricsSharingDataRepository {
    private val TAG = LyricsSharingDataRepository::class.java.simpleName
    private val lyricsShareCardsBackgrounds = MutableLiveData<List<Bitmap>>()
    private var job:Job? = null

    /**
     * Public function that initializes the call to extract bitmaps,
     * this will be called on a non-ui thread
     */
    fun fetchLyricsShareCardsBackgroundBitmaps() {

        if (shouldFetchLyricsShareCardBackgrounds()) {
            // Each fetch gets a new scope. Keeping the job lets cancelBackgroundFetch and the
            // active check see it.
            job = CoroutineScope(context = Dispatchers.IO).launch {
                try {
                    val images = LyricsShareCacheUtil.loadImagesFromFile(
                        AmazonApplication.getApplication().applicationContext,
                        "lyrics_share"
                    )
                    // LiveData.value may only be set on the main thread.
                    withContext(Dispatchers.Main) {
                        lyricsShareCardsBackgrounds.value = images
                    }

                } catch (e: Exception) {
                    // Failures are only logged. The value stays null, so a later call retries.
                    Log.e(TAG, "Failed fetching Lyrics share cards background  ${e}")
                }
            }
        }

    }

    /**
     * Logic that decides whether we should continue fetching background bitmaps
     * @return false if already fetched from cache or if thread is already running
     */
    private fun shouldFetchLyricsShareCardBackgrounds(): Boolean {
        // Fetch only while nothing has been published and no earlier job is active. Once a list is
        // set, even an empty one, later calls do nothing.
        return lyricsShareCardsBackgrounds.value == null && (job == null || job?.isActive == false)
    }

    /**
     * @return Livedata list of bitmaps
     */
    fun getBackgroundBitmapsLiveData(): LiveData<List<Bitmap>> {
        return lyricsShareCardsBackgrounds
    }

    fun cancelBackgroundFetch(){
        job?.cancel()
    }

}
