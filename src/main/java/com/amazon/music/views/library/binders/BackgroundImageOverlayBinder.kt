/*
 * Loads artwork from a URL through an ImageBinder, scales it to the display metrics, optionally
 * tints it with an overlay color, and shows the result in the artwork ImageView when the loader
 * calls back. Separately, it builds two gradient bitmaps on a computation thread once the layout's
 * first child has been laid out, and sets them on the layout's first two children. The nullable
 * view and bitmap fields are shared state: the bind and setup methods fill them, the callbacks
 * read them, and clearBitmaps detaches the views and recycles both gradient bitmaps.
 */
package com.amazon.music.views.library.binders

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.imageloader.transformation.Transformation
import com.amazon.ui.foundations.styles.GradientStyle
import com.amazon.ui.foundations.utils.BitmapEffectUtils

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * A null colorOverlayColor means the scaled artwork is shown without a tint; the binder passes
 * itself to loadImage as the callback.
 */
class BackgroundImageOverlayBinder(private val imageBinder: ImageBinder,
                                   private val colorOverlayColor: Int?)
    : ImageLoader.ImageLoaderCallback {


    /**
     * add [ImageView]'s to this class and handle their lifecycle
     */
    private var artworkImageView: ImageView? = null
    /**
     * Filled by setupGradientBackgroundOverlay from the layout's child 0; child 1 goes to the
     * lockable field below.
     */
    private var gradientBackgroundImageView: ImageView? = null
    private var lockableGradientBackgroundImageView: ImageView? = null

    /**
     * add [Bitmap]'s to this class and handle their lifecycle
     */
    private var gradientBackgroundBitmap: Bitmap? = null
    /**
     * Assigned on the computation thread and kept here so that clearBitmaps can recycle them
     * later.
     */
    private var lockableGradientBackgroundBitmap: Bitmap? = null

    private val TAG = BackgroundImageOverlayBinder::class.simpleName

    /**
     * Called to update the image post transformation
     */
    override fun onBitmapLoaded(artworkBitmap: Bitmap?) {
        // A null bitmap here leaves whatever the view already shows unchanged.
        if (artworkBitmap == null) {
            Log.e(TAG, "Can't load artworkBitmap with overlay: artworkBitmap == null.")
            return
        }

        // If clearBitmaps ran before the load finished, the field is null and the loaded bitmap is
        // dropped.
        artworkImageView?.setImageBitmap(artworkBitmap)
    }

    /**
     * Given a draw on url image bind the image to the View
     */
    fun bindBackgroundViewWithImageOverlay(artistArtworkLayout: View,
                                           artistArtwork: View,
                                           imageUrl: String?) {

        // The cast throws ClassCastException if the view passed in is not an ImageView.
        artworkImageView = artistArtwork as ImageView

        // Get screen dimensions
        val widthPixels = Resources.getSystem().displayMetrics.heightPixels
        val heightPixels = Resources.getSystem().displayMetrics.widthPixels

        imageBinder.loadImage(imageUrl, this, artistArtworkLayout, object : Transformation {
            override fun key(): String {
                // The key combines both dimensions and the URL, so different sizes or URLs get
                // separate entries; with displayMetrics 1080 wide and 2340 high, the key is
                // "BackgroundImageOverlayBinder:1080x2340-<url>".
                return "$TAG:${heightPixels}x$widthPixels-$imageUrl"
            }

            override fun transform(sourceBitmap: Bitmap?): Bitmap? {
                // A null source is passed through, and onBitmapLoaded then logs it.
                if(sourceBitmap == null){
                    Log.d(TAG, "error occurred: sourceBitmap is null while transforming it")
                    return sourceBitmap
                }

                // With widthPixels 2340 and heightPixels 1080 the condition is false, so the crop
                // branch runs with (1080, 2340).
                val scaledBitmap: Bitmap = if (widthPixels < heightPixels) {
                    BitmapEffectUtils.getWidthScaledBitmap(sourceBitmap, heightPixels)
                } else {
                    BitmapEffectUtils.getWidthScaledBitmapWithHorizontalCrop(sourceBitmap, heightPixels, widthPixels)
                }

                // Without an overlay color the scaled bitmap is returned as is.
                if (colorOverlayColor == null) {
                    // The source is recycled only when scaling produced a new bitmap; recycling it
                    // when it is the same object would destroy the returned bitmap.
                    if (scaledBitmap != sourceBitmap) {
                        sourceBitmap.recycle()
                    }
                    return scaledBitmap
                }

                val colorOverlay = colorOverlayColor.toInt()
                val blackOverlayBitmap = BitmapEffectUtils.getColorOverlayBitmap(scaledBitmap, colorOverlay)

                // Each intermediate bitmap is recycled only when a newer one replaced it, so only
                // the returned bitmap stays alive.
                if (scaledBitmap != sourceBitmap) {
                    sourceBitmap.recycle()
                }

                if (blackOverlayBitmap != scaledBitmap) {
                    scaledBitmap.recycle()
                }

                return blackOverlayBitmap
            }
        })

    }

    /**
     * Sets up the gradient view for this binder
     */
    fun setupGradientBackgroundOverlay(height: Int,
                                       width: Int,
                                       gradientStyle: GradientStyle,
                                       lockableGradientBackgroundStyle: GradientStyle,
                                       artistArtworkLayout: View) {

        val linearLayout = artistArtworkLayout as ViewGroup

        // getChildAt yields null for a missing index, which the nullable cast accepts, but a child
        // that is not an ImageView throws.
        gradientBackgroundImageView = linearLayout.getChildAt(0) as ImageView?

        lockableGradientBackgroundImageView = linearLayout.getChildAt(1) as ImageView?

        gradientBackgroundImageView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself so the gradients are built once per setup, not on
                // every layout pass.
                gradientBackgroundImageView?.viewTreeObserver?.removeGlobalOnLayoutListener(this)

                // Bitmap creation runs on the computation scheduler, and the result is delivered
                // on the main thread, where setImageBitmap may be called.
                Observable.create<List<Bitmap?>> { subscriber ->
                    try {
                        // Non-positive width or height gives null bitmaps, so the views below get
                        // their images cleared.
                        gradientBackgroundBitmap = getGradientBitmap(width, height, gradientStyle)
                        lockableGradientBackgroundBitmap = getGradientBitmap(width, height, lockableGradientBackgroundStyle)
                        // The list always has two entries, which satisfies the size check in the
                        // subscriber.
                        subscriber.onNext(listOf(gradientBackgroundBitmap, lockableGradientBackgroundBitmap))
                        subscriber.onCompleted()
                    } catch (e: Exception) {
                        subscriber.onError(e)
                    }
                }.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Action1 { bitmaps ->
                                    if (bitmaps != null && bitmaps.size > 1) {
                                        gradientBackgroundImageView?.setImageBitmap(bitmaps[0])
                                        lockableGradientBackgroundImageView?.setImageBitmap(bitmaps[1])
                                    }
                                },
                                Action1 { throwable ->
                                    Log.e(TAG, "{" + throwable + ".message}")
                                })
            }
        })

        // Requesting layout triggers the pass that fires the listener registered above.
        gradientBackgroundImageView?.requestLayout()
    }

    /**
     * Make sure to recycle bitmaps when binder dies [ViewHolder]
     */
    fun clearBitmaps() {
        // The views are detached from their bitmaps before recycling so that no view keeps drawing
        // a recycled bitmap.
        artworkImageView?.setImageBitmap(null)
        artworkImageView = null

        gradientBackgroundImageView?.setImageBitmap(null)
        gradientBackgroundImageView = null

        lockableGradientBackgroundImageView?.setImageBitmap(null)
        lockableGradientBackgroundImageView = null

        // The isRecycled check stops a second clearBitmaps call from recycling the same bitmap
        // twice.
        gradientBackgroundBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }

        lockableGradientBackgroundBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
    }

    private fun getGradientBitmap(width: Int, height: Int, style: GradientStyle): Bitmap? {
        // Width or height of zero or less returns null without calling the utility.
        return if (width <= 0 || height <= 0) {
            null
        } else try {
            // Gradient positions and colors are converted to primitive arrays, and any
            // IllegalArgumentException from the utility is logged and turned into null.
            BitmapEffectUtils.createGradientOverlayBitmap(
                    width, height,
                    false,
                    style.positions.toFloatArray(),
                    style.colors.toIntArray())
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, e.message.toString())
            null
        }

    }

    /**
     * No placeholder is shown, so the view keeps its current image until onBitmapLoaded.
     */
    override fun onPrepareLoad(drawable: Drawable?) {
        // We don't really do any pre transformations here
    }

}
