package com.amazon.mp3.library.mylibrary.likesandfollows

import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.metadata.AlbumMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AlbumsLikeHandler {
    internal val TAG = AlbumsLikeHandler::class.simpleName
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Update the passed metadata's like status
     *
     * @param metadata the album metadata object to update
     * @param performLike whether the album should be liked or unliked
     * @param likeStateCallback the callback to run when the local update is done
     */
    fun updateAlbumLikeStatus(
        metadata: AlbumMetadata,
        performLike: Boolean,
        likeStateCallback: ((Boolean) -> Unit)? = null
    ) {
        // The caller returns at once; both updates run later on the IO dispatcher.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // update local DB first
                if (LikesAndFollowsDBOperations.updateAlbumLikeStatusInLocalDB(performLike, metadata)) {
                    // The callback runs only when the local DB write reports success, and always
                    // on the main thread. The remote update below runs either way, after the
                    // callback.
                    withContext(Dispatchers.Main) {
                        likeStateCallback?.invoke(performLike)
                    }
                }

                // then talk to FF and update the status
                updateFireflyAlbumLikeStatus(
                    asin = metadata.asin,
                    performLike = performLike
                )
            } catch (e: Exception) {
                Log.error(TAG, "Failed to update like status of the Album, ${e.message}")
            }
        }
    }
}
