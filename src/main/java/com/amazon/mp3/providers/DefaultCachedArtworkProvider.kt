package com.amazon.mp3.providers

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageView
import androidx.annotation.VisibleForTesting

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.cache.image.CacheManager
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType.ALBUM
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType.ARTIST
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType.PLAYLIST_SMART
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType.PLAYLIST_UDO
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType.PLAYLIST_UDO_THUMBNAIL
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.MediaProvider.Playlists
import com.amazon.mp3.library.provider.MediaProvider.PrimePlaylists
import com.amazon.mp3.library.provider.MediaProvider.SmartPlaylists
import com.amazon.mp3.library.provider.MediaProvider.UdoPlaylists
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItemBinder
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager
import com.amazon.mp3.util.BitmapUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.subscribe
import com.amazon.music.find.R
import com.amazon.music.imageloader.ImageLoader.ImageLoaderCallback
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.providers.CachedArtworkProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ScreenSizeKey.LARGE
import com.amazon.music.views.library.styles.keys.ScreenSizeKey.MEDIUM
import com.amazon.music.views.library.styles.keys.ScreenSizeKey.SMALL
import com.amazon.music.views.library.styles.keys.ScreenSizeKey.XLARGE
import com.amazon.music.views.library.styles.keys.ScreenSizeKey.XSMALL

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Default Cache Artwork Provider for Amazon Music components. Receives a [ContentMetadata] and
 * loads cached artwork into a view or image loader callback. Supported [ContentMetadata] types
 * include:
 * - Album
 * - Artist
 * - Playlist
 * - Track
 * - Recents
 *
 * Any other [ContentMetadata] type will result in no artwork being set.
 */
class DefaultCachedArtworkProvider(
    private val activity: Activity?,
    private val styleSheet: StyleSheet? = null,
    private var isSonicRushEnabled: Boolean = Feature.SR_page_headers.isEnabled
) : CachedArtworkProvider {
    /**
     * Artwork provider for the recently played item.
     */
    @VisibleForTesting
    val recentsBinder: RecentlyPlayedItemBinder = RecentlyPlayedItemBinder(activity)

    /**
     * Manager responsible for converting recents metadata to a recently played item.
     */
    private val recentlyPlayedManager: RecentlyPlayedManager = RecentlyPlayedManager.getInstance(activity)

    /**
     * Holds every subscription started by this provider; it is disposed when the owning activity
     * is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        // With a null activity no lifecycle callback is registered, so the subscriptions here are
        // not disposed by any activity's destruction.
        activity?.application?.registerActivityLifecycleCallbacks(
            LifecycleCallback(compositeDisposable, recentsBinder, activity.hashCode())
        )
    }

    override fun loadCachedArtwork(imageLoaderCallback: ImageLoaderCallback, imageView: ImageView?, metadata: ContentMetadata) {
        // The callback variant serves only album, playlist and artist metadata; any other type
        // returns without calling the callback.
        val isApplicableMetadata = metadata is AlbumMetadata || metadata is PlaylistMetadata || metadata is ArtistMetadata
        if (isApplicableMetadata) {
            // Without an activity there are no resources to read a size from, so nothing is loaded
            // and the callback is never invoked.
            val artworkSize = getCollectionDetailHeaderArtworkSize() ?: return
            loadCachedArtwork(getContentMetadataArtwork(artworkSize, metadata), imageView, imageLoaderCallback)
        }
    }

    override fun loadCachedArtwork(imageView: ImageView?, metadata: ContentMetadata) {
        when (metadata) {
            is TrackMetadata, is ArtistMetadata, is AlbumMetadata -> {
                imageView?.let {
                    loadCachedArtworkForUnknownSize(it, metadata)
                }
            }

            is PlaylistMetadata, is UserPlaylistMetadata -> {
                // Smart playlists take their own path, which reads the id with
                // SmartPlaylists.getPlaylistId instead of Playlists.getPlaylistId.
                if (MediaProvider.SmartPlaylists.isSmartPlaylist(metadata.uri)) {
                    imageView?.let {
                        // Special case for Smart Playlist
                        loadSmartPlaylistCachedArtwork(it, metadata.uri)
                    }
                } else {
                    imageView?.let {
                        loadCachedArtworkForUnknownSize(it, metadata)
                    }
                }
            }

            is RecentsMetadata -> {
                // The recent item is resolved on a background thread
                val obs: Observable<RecentlyPlayedItem> = Observable.create { emitter ->
                    emitter.onNext(recentlyPlayedManager.toRecentItem(metadata, false))
                    // Exactly one recent item is emitted per request.
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                obs.subscribe(compositeDisposable, onSuccess = { recentItem ->
                    // Set callback to retrigger view width
                    // Width needs to be set for the artwork provider to determine the tile size for the ImageView
                    if (imageView != null && imageView.width == 0) {
                        // A zero width means the view has not been laid out yet; binding waits for
                        // the first layout so the tile size can be computed.
                        imageView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // A global layout listener fires on every layout pass, so it
                                // removes itself first and the artwork is bound once.
                                imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                recentsBinder.setArtworkDrawable(imageView, imageView.width, recentItem)
                            }
                        })
                    } else {
                        // With no image view the width falls back to 0.
                        recentsBinder.setArtworkDrawable(imageView, imageView?.width ?: 0, recentItem)
                    }
                }, onError = { error ->
                    Log.error(TAG, "Error retrieving recent item: $error")
                })
            }
            else -> return // Unknown metadata
        }
    }

    private fun loadCachedArtworkForUnknownSize(imageView: ImageView, metadata: ContentMetadata) {
        // The view may not be measured yet, and the cache needs a non-zero width to pick the tile
        // size.
        if (imageView.width == 0) {
            // Set callback to retrigger view width
            // Width needs to be set for the artwork provider to determine the tile size for the ImageView
            imageView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed before loading so that later layout passes do not start another
                    // load.
                    imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // By now layout has run, so the width used for the cache size is the measured
                    // one.
                    loadCachedArtwork(getContentMetadataArtwork(imageView.width, metadata), imageView)
                }
            })
        } else {
            loadCachedArtwork(getContentMetadataArtwork(imageView.width, metadata), imageView)
        }
    }

    /**
     * The width given to the cache is read on the main thread after layout, before the lookup
     * runs on the io thread.
     */
    private fun loadSmartPlaylistCachedArtwork(imageView: ImageView, uri: Uri) {
        if (imageView.width == 0) {
            imageView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    loadSmartPlaylistCachedArtwork(imageView, uri)
                }
            })
            return
        }
        val width = imageView.width
        // Smart playlist artwork is looked up by the playlist id taken from the uri
        val obs: Observable<Drawable> = Observable.create { emitter ->
            emitter.onNext(
                CacheManager.getInstance().getOnCurrentThread(
                    ImageLoaderFactory.ItemType.PLAYLIST_SMART,
                    MediaProvider.getSource(uri),
                    width,
                    SmartPlaylists.getPlaylistId(uri).toString(),
                    true
                )
            )
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // The drawable is set after layout when the view has no width yet.
        obs.subscribe(compositeDisposable, onSuccess = { drawable ->
            // Set callback to retrigger view width
            // Width needs to be set for the artwork provider to determine the tile size for the ImageView
            if (imageView.width == 0) {
                imageView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        imageView.setImageDrawable(drawable)
                    }
                })
            } else {
                imageView.setImageDrawable(drawable)
            }
        }, onError = { error ->
            Log.error(TAG, "Error retrieving/generating playlist image: $error")
        })
    }

    private fun loadCachedArtwork(obs: Observable<Drawable>, imageView: ImageView?, callback: ImageLoaderCallback) {
        // The cache work inside the observable runs on the io scheduler, and results arrive on the
        // main thread so the view and callback can be touched.
        val imageLoadObservable = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        imageLoadObservable.subscribe(compositeDisposable,
            onSuccess = { drawable ->
                // Set callback to retrigger view width
                // Width needs to be set for the artwork provider to determine the tile size for the ImageView
                if (imageView != null && imageView.width == 0) {
                    // The loaded bitmap goes to the callback only after layout, once the view has
                    // a width.
                    imageView.viewTreeObserver?.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val bitmap = convertDrawableToBitmap(imageView, drawable)
                            callback.onBitmapLoaded(bitmap)
                        }
                    })
                } else {
                    val bitmap = convertDrawableToBitmap(imageView, drawable)
                    callback.onBitmapLoaded(bitmap)
                }
            },
            onError = { error ->
                Log.error(TAG, error.message)
            }
        )
    }

    private fun loadCachedArtwork(obs: Observable<Drawable>, imageView: ImageView?) {
        // Same threading as the callback variant: lookup on io, view update on the main thread.
        val imageLoadObservable = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        imageLoadObservable.subscribe(compositeDisposable,
            onSuccess = { drawable ->
                // Set callback to retrigger view width
                // Width needs to be set for the artwork provider to determine the tile size for the ImageView
                if (imageView != null && imageView.width == 0) {
                    imageView.viewTreeObserver?.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            imageView.setImageDrawable(drawable)
                        }
                    })
                } else {
                    // A null image view drops the drawable.
                    imageView?.setImageDrawable(drawable)
                }
            },
            onError = { error ->
                Log.error(TAG, error.message)
            }
        )
    }


    @VisibleForTesting
    fun convertDrawableToBitmap(imageView: ImageView?, drawable: Drawable): Bitmap {
        // ImageView is only used to translate between Drawable and Bitmap.
        // TODO replace with a more efficient technique, which may require using Observable<Bitmap> instead of Observable<Drawable>
        imageView?.setImageDrawable(drawable)
        // Requires a BitmapDrawable, since the bitmap is read back from the view's drawable, or
        // from the given drawable when there is no view, through a cast.
        val bitmap = ((imageView?.drawable ?: drawable) as BitmapDrawable).bitmap
        // The view is cleared again so that it is only a conversion step; the bitmap goes to the
        // callback instead.
        imageView?.setImageDrawable(null)
        return bitmap
    }

    /**
     * Gets the header artwork size in pixels for the style sheet's width screen size key.
     */
    private fun getCollectionDetailHeaderArtworkSize(): Int? {
        // A null style sheet or a key not listed here falls to the else branch and gets the large
        // square size.
        val dimen: Int = when (styleSheet?.getWidthScreenSizeKey()) {
            XSMALL -> R.dimen.collection_detail_header_artwork_size_small_square
            SMALL, MEDIUM -> {
                // Small and medium screens use the medium size only when the flag is on, otherwise
                // the small size.
                if (isSonicRushEnabled) {
                    R.dimen.collection_detail_header_artwork_size_medium_square
                } else {
                    R.dimen.collection_detail_header_artwork_size_small_square
                }
            }
            LARGE, XLARGE -> R.dimen.collection_detail_header_artwork_size_medium_square
            else -> R.dimen.collection_detail_header_artwork_size_large_square
        }
        // Null when there is no activity, which makes the callback variant skip loading.
        return activity?.resources?.getDimensionPixelSize(dimen)
    }

    @VisibleForTesting
    @SuppressLint("CheckResult")
    fun getContentMetadataArtwork(size: Int, metadata: ContentMetadata): Observable<Drawable> {
        // The cache lookups below run on the current thread, so callers subscribe on the io
        // scheduler before this work starts.
        return Observable.create { emitter ->
            val drawable = when (metadata) {
                is PlaylistMetadata -> getPlaylistArtworkForMetadata(size, metadata)
                is UserPlaylistMetadata -> getLibraryPlaylistArtwork(size, metadata)
                is AlbumMetadata -> metadata.cachedImageId?.let { cachedImageId ->
                    getAlbumArtworkForCachedImageId(size, cachedImageId)
                }
                is ArtistMetadata -> metadata.artistId?.let { artistId ->
                    getArtistArtworkForCachedImageId(size, artistId)
                }
                is TrackMetadata -> {
                    val cachedImageId = metadata.cachedImageId
                    // A cached image id of 0 is treated the same as a missing one, and the track
                    // falls back to the prime playlist track cache keyed by its asin.
                    if (cachedImageId == null || cachedImageId == 0L) {
                        getPrimePlaylistTrackArtworkForMetadata(size, metadata)
                    } else {
                        getAlbumArtworkForCachedImageId(size, cachedImageId)
                    }
                }
                else -> null
            }

            if (drawable != null) {
                // Only non-null artwork is emitted; a missing drawable becomes an error, which the
                // subscribers only log.
                emitter.onNext(cropDrawable(drawable, metadata))
            } else {
                emitter.onError(
                    NullPointerException(
                        "Artwork drawable is null, " +
                                "metadata type is ${metadata::class.java.simpleName} " +
                                "and its uri is ${metadata.uri}"
                    )
                )
            }
            // After onError the emitter is already terminated, so this completes only the success
            // path.
            emitter.onComplete()
        }
    }

    /**
     * Only BitmapDrawables are cropped: artists as a circle; tracks, playlists and albums as
     * rounded rectangles; everything else is returned unchanged.
     */
    private fun cropDrawable(drawable: Drawable, metadata: ContentMetadata): Drawable {
        // Without an activity the drawable is returned uncropped.
        return activity?.applicationContext?.let { context ->
            when (drawable) {
                is BitmapDrawable -> when (metadata) {
                    is TrackMetadata, is PlaylistMetadata, is AlbumMetadata ->
                        BitmapUtil.cropDrawableAsRoundedCornerRect(context, drawable)
                    is ArtistMetadata -> BitmapUtil.cropDrawableAsCircle(context, drawable)
                    else -> drawable
                }
                else -> drawable
            }
        } ?: drawable
    }

    private fun getArtistArtworkForCachedImageId(size: Int, cachedImageId: String): Drawable? {
        return CacheManager.getInstance().getOnCurrentThread(ARTIST, size, cachedImageId, true)
    }

    private fun getAlbumArtworkForCachedImageId(size: Int, cachedImageId: Long): Drawable? {
        return CacheManager.getInstance().getOnCurrentThread(ALBUM, size, cachedImageId.toString(), true)
    }

    private fun getPrimePlaylistTrackArtworkForMetadata(size: Int, metadata: TrackMetadata): Drawable? {
        // Keyed by the hash code of the track's asin
        return CacheManager.getInstance().getOnCurrentThread(
            PRIME_PLAYLIST_TRACK,
            metadata.source,
            size,
            (metadata.asin?.hashCode() ?: 0).toString(),
            true
        )
    }

    private fun getPlaylistArtworkForMetadata(size: Int, metadata: PlaylistMetadata): Drawable? {
        // Prime playlists use the thumbnail cache under a fixed "cirrus" source, keyed by the
        // asin.
        if (PrimePlaylists.isPrimePlaylist(metadata.uri)) {
            // Handle Prime Playlists
            return CacheManager.getInstance().getOnCurrentThread(
                PRIME_PLAYLIST_THUMBNAIL,
                "cirrus",
                size,
                metadata.asin,
                true
            )
        } else {
            // Handle all other playlists
            return getLibraryPlaylistArtwork(size, metadata)
        }
    }

    /**
     * Retrieves cached artwork for Amazon Music playlists.
     *
     * @param size Artwork size
     * @param metadata Playlist metadata (think of it as a wrapper class that holds a media item)
     * @return The cached artwork for the Amazon Music playlist
     */
    private fun getLibraryPlaylistArtwork(size: Int, metadata: ContentMetadata): Drawable? {
        val uri = metadata.uri
        // UDO playlists try the thumbnail first and fall back to the playlist image, both keyed by
        // the playlist id.
        return if (UdoPlaylists.isUdoPlaylist(uri)) {
            // First, check for a cached UDO playlist thumbnail
            val custom = CacheManager.getInstance().getOnCurrentThread(
                PLAYLIST_UDO_THUMBNAIL,
                "cirrus",
                size,
                Playlists.getPlaylistId(uri).toString(),
                true
            )
            // Then, if there's no cached thumbnail, fall back to the cached UDO playlist image
            custom ?: CacheManager.getInstance().getOnCurrentThread(
                PLAYLIST_UDO,
                MediaProvider.getSource(metadata.uri),
                size,
                Playlists.getPlaylistId(uri).toString(),
                true
            )
        } else {
            // Any non-UDO library playlist is looked up under the smart playlist item type.
            CacheManager.getInstance().getOnCurrentThread(
                PLAYLIST_SMART,
                MediaProvider.getSource(metadata.uri),
                size,
                Playlists.getPlaylistId(uri).toString(),
                true
            )
        }
    }

    /**
     * Ties the provider's work to one activity: on its destruction, pending loads are disposed and
     * the recents binding is cleared. All other lifecycle events are ignored.
     */
    class LifecycleCallback(
        private val compositeDisposable: CompositeDisposable?,
        private val recentsBinder: RecentlyPlayedItemBinder?,
        val hashCode: Int
    ) :
        Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(p0: Activity) {
            // The callback is registered on the application and so hears about every activity;
            // only the activity that created this provider, matched by hash code, disposes its
            // work.
            if (p0.hashCode() == hashCode) {
                p0.application.unregisterActivityLifecycleCallbacks(this)
                compositeDisposable?.dispose()
                // Clears the recents binder's bindings along with the pending loads.
                recentsBinder?.clearBinding()
            }
        }

        override fun onActivityCreated(p0: Activity, p1: Bundle?) {}

        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

        override fun onActivityPaused(p0: Activity) {}

        override fun onActivityStopped(p0: Activity) {}

        override fun onActivityResumed(p0: Activity) {}

        override fun onActivityStarted(p0: Activity) {}
    }

    companion object {
        @JvmField
        @VisibleForTesting
        internal val TAG = DefaultCachedArtworkProvider::class.java.simpleName
    }

}
