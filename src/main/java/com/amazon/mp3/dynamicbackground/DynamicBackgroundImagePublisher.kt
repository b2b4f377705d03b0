/*
 * Keeps a set of UI subscribers supplied with a blurred and styled background image that follows
 * the currently playing media item. Playback and image-manager callbacks pick a source for each
 * new item: an album-art cache for library items, a CTA artwork URL with album-art fallback for
 * cloud queue items, or the shared image manager for everything else. Fetches run on a computation
 * thread and deliver on the main thread, where each subscriber gets its own transform using the
 * style sheet and condition stored at the same list index. Listeners are attached when the first
 * subscriber arrives and everything is cancelled when the last one leaves.
 */
package com.amazon.mp3.dynamicbackground

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.Log
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem
import com.amazon.mp3.library.cache.image.CacheManager
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.provider.source.nowplaying.LibraryMediaItem
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.store.util.ImageCache
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.media.playback.config.MediaItemImageManager
import com.amazon.music.views.library.styles.StyleSheet
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class DynamicBackgroundImagePublisher private constructor() : OnPlayStateChangedListener,
    MediaItemImageManager.OnBitmapChangedListener {
    private val TAG: String = DynamicBackgroundImagePublisher::class.java.simpleName
    private val mPlaybackController: PlaybackController =
        Playback.getInstance().getPlaybackController(null)
    /**
     * Shared image source for items the two direct fetch paths do not handle, and the fallback
     * when they find no art; it reports results to onBitmapChanged.
     */
    private val mMediaItemImageManager: MediaItemImageManager = MediaItemImageManager(
        mPlaybackController.playback.playbackConfig, 128, 128
    )

    /**
     * These three lists are parallel: index i of each belongs to the same subscriber, so every add
     * and remove must touch all three at the same position.
     */
    private val dynamicBackgroundSubscriberList = ArrayList<DynamicBackgroundSubscriber>()
    private val dynamicBackgroundStyleSheetList = ArrayList<StyleSheet>()
    private val dynamicBackgroundImageConditionList = ArrayList<DynamicBackgroundImageCondition>()
    private val defaultDynamicBackgroundImageCondition = DynamicBackgroundImageCondition()

    /**
     * Compared by identity in onPlayStateChanged; resetting it to null makes the next call treat
     * the current item as new and fetch again.
     */
    private var mPrevMediaItem: MediaItem? = null
    /**
     * Generation id of the last image-manager bitmap sent out, used to drop repeated callbacks for
     * the same bitmap; -1 means nothing has been sent yet.
     */
    private var prevBitmapGenerationId: Int = -1

    /**
     * Holds one transform subscription per subscriber for the latest bitmap; it is cleared, not
     * unsubscribed, so it can be reused afterwards.
     */
    private var mTransformBlurredImageSubscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * Holds the pending fetch from either the library or the cloud queue path, so cancelling it
     * stops whichever one is running.
     */
    private var mGetBitMapForLibraryContentSubscription: Subscription? = null

    /**
     * Lazily created singleton, exposed to Java as a static getInstance()
     */
    companion object {
        /**
         * Renames the JVM getter of the private property so it does not clash with the static
         * getInstance() below.
         */
        @get:JvmName("sharedInstance")
        private val instance: DynamicBackgroundImagePublisher by lazy {
            DynamicBackgroundImagePublisher()
        }

        @JvmStatic
        fun getInstance(): DynamicBackgroundImagePublisher = instance
    }

    @Synchronized
    fun subscribeBackgroundImageUpdate(
        subscriber: DynamicBackgroundSubscriber,
        styleSheet: StyleSheet
    ) {
        // Uses a shared default condition object, so all subscribers registered through this
        // overload hold the same instance.
        subscribeBackgroundImageUpdate(subscriber, styleSheet, defaultDynamicBackgroundImageCondition)
    }

    /**
     *
     * This function will subscribe for background/wallpaper update, it will trigger onPlayStateChanged, and attach the
     * bitmap changed listener for the first subscriber.
     *
     * We will pass {@code subscriber} to {@code getTransformBlurredImageSubscription} as {@code Context} when it is one,
     * otherwise the application context is used.
     */
    fun subscribeBackgroundImageUpdate(
        subscriber: DynamicBackgroundSubscriber,
        styleSheet: StyleSheet,
        dynamicBackgroundImageCondition: DynamicBackgroundImageCondition
    ) {
        dynamicBackgroundSubscriberList.add(subscriber)
        dynamicBackgroundStyleSheetList.add(styleSheet)
        dynamicBackgroundImageConditionList.add(dynamicBackgroundImageCondition)

        // Only the transition from zero to one subscriber registers the listeners; later
        // subscribers reuse them.
        if (dynamicBackgroundSubscriberList.size == 1) {
            attachPlaybackListener()
        }

        // Send an onPlayStateChanged to retrieve the Image
        mPrevMediaItem = null
        // Clearing both caches forces a full reload, so a late subscriber still receives an image
        // even when the item and bitmap have not changed. If nothing is playing, both sides of the
        // item check are null and no fetch starts.
        prevBitmapGenerationId = -1
        try {
            onPlayStateChanged()
        } catch (exception: Exception) {
            Log.e(
                TAG,
                "Error while triggering onPlayStateChanged:\n ${exception.stackTraceToString()}"
            )
        }
    }

    @Synchronized
    fun unSubscribeBackgroundImageUpdate(subscriber: DynamicBackgroundSubscriber) {
        // indexOf finds the first matching entry; a subscriber added twice keeps its second entry
        // after one unsubscribe.
        val index = dynamicBackgroundSubscriberList.indexOf(subscriber)

        if (index < 0)
            return

        // The parallel lists are trimmed by index before the subscriber itself is removed, keeping
        // the three lists aligned.
        dynamicBackgroundStyleSheetList.removeAt(index)
        dynamicBackgroundImageConditionList.removeAt(index)
        dynamicBackgroundSubscriberList.remove(subscriber)

        // When the last subscriber leaves, the listeners are detached and every pending fetch and
        // transform is cancelled.
        if (dynamicBackgroundSubscriberList.size == 0) {
            clear()
        }
    }

    private fun clear() {
        detachPlaybackListener()
        cancelRetrievingImageForLibraryContent()
        cancelTransformBlurredImageSubscription()
    }

    private fun attachPlaybackListener() {
        mPlaybackController.addOnPlayStateChangedListener(this)
        mMediaItemImageManager.addOnBitmapChangedListener(this)
    }

    private fun detachPlaybackListener() {
        mPlaybackController.removeOnPlayStateChangedListener(this)
        mMediaItemImageManager.removeOnBitmapChangedListener(this)
    }

    @Synchronized
    private fun getBitmapForLibraryContent(libraryMediaItem: LibraryMediaItem): Subscription? {
        val albumId = MediaItemHelper.getAlbumId(libraryMediaItem)
        // A missing album id (-1) is not looked up. No fetch starts, and null is stored as the
        // current subscription.
        if (albumId == -1L) {
            return null
        }

        // The cache read is blocking, so it runs on the computation scheduler. Results are
        // observed on the main thread, matching the @UiThread contract of the subscriber
        // callbacks.
        return Observable.create { observer: Subscriber<in Bitmap?> ->
            val albumArt: Drawable? = CacheManager.getInstance().getOnCurrentThread(
                ImageLoaderFactory.ItemType.ALBUM,
                null,
                128,
                albumId.toString(),
                true, false
            )

            observer.onNext(
                if (albumArt == null) {
                    null
                } else {
                    ((albumArt as BitmapDrawable)).bitmap.copy(Bitmap.Config.ARGB_8888, true)
                }
            )
            observer.onCompleted()
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            object: Observer<Bitmap?> {
                override fun onCompleted() {
                    /* no-op */
                }

                override fun onError(throwable: Throwable) {
                    Log.d(TAG, throwable.message, throwable)
                }

                override fun onNext(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        // A found image goes straight to the transform step, skipping the
                        // generation-id check used in onBitmapChanged.
                        onBackgroundImageUpdate(bitmap)
                    } else {
                        // Reset the media item so the image manager loads its image again
                        mMediaItemImageManager.mediaItem = null
                        mMediaItemImageManager.mediaItem = libraryMediaItem
                    }
                }
            }
        )
    }

    @Synchronized
    private fun getBitmapForCloudQueueContent(
        mediaItem: StormTrackMediaItem
    ): Subscription? {
        // An item with no album ASIN starts no fetch and returns null, which replaces the stored
        // subscription.
        val asin = MediaItemHelper.getAlbumAsin(mediaItem)
        if (asin == null || asin.isEmpty()) {
            return null
        }

        return Observable.create { observer: Subscriber<in Bitmap?> ->
            val application = AmazonApplication.getApplication().getApplicationContext()
            val ctaPrimeCache = CTAPrimeCache(application)
            val url: String? = ctaPrimeCache.getArtworkUrlForAsin(asin)
            // A non-empty artwork URL from the prime cache takes priority. Otherwise the album id
            // path is used, the same as for library items.
            var isCTAImageAvailable = !(url == null || url.isEmpty())
            var albumArt: Drawable? = null

            if (isCTAImageAvailable) {
                var imageCache: ImageCache? = ImageCache(
                    application,
                    128,
                    128,
                    Bitmap.Config.RGB_565
                )
                albumArt = imageCache?.cacheOnCurrentThread(url)
            } else {
                val albumId: Long = MediaItemHelper.getAlbumId(mediaItem)

                // With neither a CTA URL nor an album id, albumArt stays null and the subscriber
                // below falls back to the image manager.
                if (-1L != albumId) {
                    albumArt = CacheManager.getInstance().getOnCurrentThread(
                        ImageLoaderFactory.ItemType.ALBUM, null, 128, albumId.toString(),
                        true, false
                    )
                }
            }

            observer.onNext(
                if (albumArt == null || (albumArt !is BitmapDrawable)) {
                    null
                } else {
                    if (albumArt.bitmap == null) {
                        null
                    } else {
                        albumArt.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    }
                }
            )
            observer.onCompleted()
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { bitmap ->
                if (bitmap != null) {
                    onBackgroundImageUpdate(bitmap)
                } else {
                    // Reset the media item so the image manager loads its image again
                    mMediaItemImageManager.mediaItem = null
                    // The same fallback as the library path: the image manager is handed the item
                    // and reports through onBitmapChanged.
                    mMediaItemImageManager.mediaItem = mediaItem
                }
            },
            { e ->
                Log.e(
                    TAG,
                    e.message,
                    e
                )
            }
        )
    }

    /**
     * Wraps the bitmap in a BitmapDrawable using the given resources and delegates to the drawable
     * overload.
     */
    fun setBackgroundWithTransition(
        context: Context,
        resources: Resources,
        imageView: ImageView,
        bitmap: Bitmap
    ) {
        return setBackgroundWithTransition(
            context,
            resources,
            imageView,
            BitmapDrawable(resources, bitmap)
        )
    }

    fun setBackgroundWithTransition(
        context: Context,
        resources: Resources,
        imageView: ImageView,
        drawable: Drawable
    ) {
        // An empty ImageView fades in from the gradient drawable instead of from nothing, so the
        // first image also cross-fades.
        val fromDrawable: Drawable? = if (imageView.drawable == null) {
            AppCompatResources.getDrawable(context, R.drawable.background_gradient)
        } else {
            imageView.drawable
        }

        val transitionDrawable =
            TransitionDrawable(arrayOf(fromDrawable, drawable))
        // With cross-fade enabled, the old layer fades out while the new one fades in, rather than
        // the new layer being drawn over a fully visible old one.
        transitionDrawable.isCrossFadeEnabled = true

        // Checked before the transition drawable replaces the current one
        val isTransitionFromGradient = imageView.drawable == null
        imageView.setImageDrawable(transitionDrawable)
        transitionDrawable.startTransition(
            // Use a longer transition duration when the backgroundImageView begin transitioning from gradient
            // background to actual player background
            resources.getInteger(
                if (isTransitionFromGradient) {
                    // The longer duration applies only to the first image shown over the gradient;
                    // later changes between images use the shorter one.
                    com.amazon.music.find.R.integer.duration_milliseconds_2500
                } else {
                    com.amazon.music.find.R.integer.duration_milliseconds_1000
                }
            )
        )
    }

    override fun onPlayStateChanged() {
        val playbackItem: MediaItem? = mPlaybackController.currentMediaItem

        // If program is playing don't update/render the dynamic-bg
        if (playbackItem != null) {
            val sourceMediaCollectionInfo: MediaCollectionInfo? =
                playbackItem.sourceMediaCollectionInfo
            // A program source returns before mPrevMediaItem is updated, so the next non-program
            // callback for the same item still counts as a change.
            if ((sourceMediaCollectionInfo != null) && (sourceMediaCollectionInfo.primaryType == MediaCollectionId.Type.PROGRAM_ID)) {
                return;
            }
        }

        // Identity rather than equality, so a new MediaItem object for the same track still
        // triggers a fetch.
        if (mPrevMediaItem !== playbackItem) {
            mPrevMediaItem = playbackItem

            if (playbackItem is LibraryMediaItem) {
                // The previous fetch is cancelled first so a slow result for the old item cannot
                // overwrite the new one.
                cancelRetrievingImageForLibraryContent()
                mGetBitMapForLibraryContentSubscription =
                    getBitmapForLibraryContent(playbackItem)
            } else if (playbackItem is StormTrackMediaItem) {
                // trigger CTA image
                cancelRetrievingImageForLibraryContent()
                mGetBitMapForLibraryContentSubscription =
                    getBitmapForCloudQueueContent(playbackItem)
            } else {
                // Covers every other item type and a null item. The null assignment first makes
                // the manager see a change even when the item object is the same.
                mMediaItemImageManager.mediaItem = null
                mMediaItemImageManager.mediaItem = playbackItem
            }
        }
    }

    /**
     * Called by the image manager. A null bitmap is always forwarded, so subscribers can clear
     * their background. A non-null bitmap is forwarded only when its generation id differs from
     * the last one sent: 42 then 42 sends once, 42 then 43 sends twice.
     */
    override fun onBitmapChanged(mediaItemImageManager: MediaItemImageManager) {
        val bitmap = mediaItemImageManager.bitmap

        if (bitmap == null) {
            onBackgroundImageUpdate(null)
        } else if (prevBitmapGenerationId != bitmap.generationId) {
            onBackgroundImageUpdate(bitmap)
            prevBitmapGenerationId = bitmap.generationId
        }
    }

    @Synchronized
    private fun cancelRetrievingImageForLibraryContent() {
        // The null and isUnsubscribed guards make repeated cancels harmless, including when the
        // last fetch returned null or already completed.
        if (mGetBitMapForLibraryContentSubscription != null &&
            !mGetBitMapForLibraryContentSubscription!!.isUnsubscribed
        ) {
            mGetBitMapForLibraryContentSubscription!!.unsubscribe()
        }
    }

    @Synchronized
    private fun cancelTransformBlurredImageSubscription() {
        // CompositeSubscription.clear unsubscribes every child and leaves the container usable for
        // later adds, unlike unsubscribe, which would reject them.
        mTransformBlurredImageSubscriptions.clear()
    }

    @Synchronized
    fun pauseDynamicBackgroundImagePublisher() {
        // Only notifies subscribers; listeners stay attached and fetches keep running.
        dynamicBackgroundSubscriberList.forEach { subscriber ->
            subscriber.onPauseBackgroundImageUpdate()
        }
    }

    @Synchronized
    fun resumeDynamicBackgroundImagePublisher() {
        // With no current item, resume is skipped entirely, so subscribers stay paused until a
        // later call finds an item playing.
        if (mPlaybackController.currentMediaItem == null)
            return

        dynamicBackgroundSubscriberList.forEach { subscriber ->
            subscriber.onResumeBackgroundImageUpdate()
        }
    }

    private fun onBackgroundImageUpdate(
        bitmap: Bitmap?,
    ) {
        // Transforms still running for an older bitmap are dropped so their results cannot arrive
        // after those for this one.
        cancelTransformBlurredImageSubscription()

        if (bitmap == null) {
            // A missing image skips the transform step and sends null to every subscriber
            // directly.
            dynamicBackgroundSubscriberList.forEach { subscriber ->
                subscriber.onBackgroundImageUpdate(null)
            }
        }
        else {
            dynamicBackgroundSubscriberList.forEachIndexed { subscriberIndex, subscriber ->
                val context = if (subscriber is Context) {
                    subscriber
                } else {
                    AmazonApplication.getApplication().applicationContext
                }
                // Each subscriber gets its own transform built from the style sheet and condition
                // at its index, so the same source bitmap can yield different results per
                // subscriber.
                mTransformBlurredImageSubscriptions.add(
                    DynamicBackgroundEffectUtils
                            .getTransformBlurredImageSubscription(
                                bitmap,
                                context,
                                dynamicBackgroundStyleSheetList[subscriberIndex],
                                dynamicBackgroundImageConditionList[subscriberIndex]
                            )
                            .subscribe(object : Observer<Bitmap?> {
                                override fun onCompleted() {
                                    /* no-op */
                                }

                                override fun onError(e: Throwable) {
                                    Log.e(
                                        TAG,
                                        "error occurred when transforming background image",
                                        e
                                    )
                                }

                                override fun onNext(bitmap: Bitmap?) {
                                    // Emits whatever the transform produced, which may be null.
                                    subscriber.onBackgroundImageUpdate(bitmap)
                                }
                            })
                )
            }
        }
    }


    /**
     * Receivers of the transformed background. An implementation that is also a Context is used as
     * the context for its own transform.
     */
    interface DynamicBackgroundSubscriber {
        /**
         * Method that our [DynamicBackgroundImagePublisher] will call when the background is updated.
         *
         * @param bitmap The value of the transformed [Bitmap], or NULL if no image is available.
         */
        @UiThread
        fun onBackgroundImageUpdate(bitmap: Bitmap?)

        /**
         * Method that our [DynamicBackgroundImagePublisher] will call when we need to pause the image updating.
         */
        @UiThread
        fun onPauseBackgroundImageUpdate()

        /**
         * Method that our [DynamicBackgroundImagePublisher] will call when we need to resume the image updating.
         */
        @UiThread
        fun onResumeBackgroundImageUpdate()
    }
}
