/*
 * Turns an image into a styled background bitmap by applying up to three effects in a fixed order:
 * blur, then color overlay, then gradient overlay. A DynamicBackgroundImageCondition key picks
 * each effect, and a StyleSheet resolves it. The work runs on a computation scheduler and the
 * result is delivered on the Android main thread. The deprecated RxJava 1 path nests the steps
 * inline and can emit null when a set key has no style. The RxJava 3 path chains three private
 * helpers, each of which skips when its key or style is missing. Once a helper produces a new
 * bitmap, it recycles its input.
 */
package com.amazon.mp3.dynamicbackground

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.utils.BitmapEffectUtils.getBlurBitmap
import com.amazon.ui.foundations.utils.BitmapEffectUtils.getColorOverlayBitmap
import com.amazon.ui.foundations.utils.BitmapEffectUtils.getGradientOverlayBitmap

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object DynamicBackgroundEffectUtils {

    /**
     * The lock covers only building the Observable. The effect work itself runs later, on
     * subscription, on the computation scheduler.
     */
    @Deprecated("Use getTransformBlurredImageSubscriptionV2")
    @Synchronized
    fun getTransformBlurredImageSubscription(
        bitmap: Bitmap,
        context: Context,
        styleSheet: StyleSheet,
        dynamicBackgroundImageCondition: DynamicBackgroundImageCondition
    ): Observable<Bitmap> =
        Observable.create<Bitmap> { subscriber ->
            // A missing style value for a configured key yields a null result
            val blurredBitmap =
                if (dynamicBackgroundImageCondition.blurStyleKey != null) {
                    styleSheet.getBlurStyle(dynamicBackgroundImageCondition.blurStyleKey)?.let { blurStyle ->
                        getBlurBitmap(
                            context,
                            bitmap,
                            blurStyle.toFloat()
                        )
                    }
                } else {
                    // With no blur key, the input bitmap flows to the color step unchanged and is
                    // never recycled on this path.
                    bitmap
                }
            // Runs only if the blur step yielded a bitmap. A null from the missing-style case
            // stays null through both overlays.
            val colorOverlayBitmap = blurredBitmap?.let { nonNullBitmap ->
                if (dynamicBackgroundImageCondition.colorOverlayColorKey != null) {
                    // The two-key getColor lookup is used only when an alpha key is set. A null
                    // color from either lookup makes the result null.
                    if (dynamicBackgroundImageCondition.colorOverlayAlphaKey != null) {
                        styleSheet.getColor(
                            dynamicBackgroundImageCondition.colorOverlayColorKey,
                            dynamicBackgroundImageCondition.colorOverlayAlphaKey
                        )
                    } else {
                        styleSheet.getColor(dynamicBackgroundImageCondition.colorOverlayColorKey)
                    }?.let { color ->
                        getColorOverlayBitmap(
                            nonNullBitmap,
                            color.toInt()
                        )
                    }
                } else {
                    nonNullBitmap
                }
            }
            // If the gradient key is set but its style is missing, null is emitted. The run branch
            // fires only when the key itself is null, because onNext returns Unit rather than
            // null.
            if (colorOverlayBitmap != null) {
                dynamicBackgroundImageCondition.gradientStyleKey?.let {
                    val gradientStyle = styleSheet.getGradientStyle(
                        dynamicBackgroundImageCondition.gradientStyleKey
                    )
                    subscriber.onNext(
                        gradientStyle?.let { style ->
                            getGradientOverlayBitmap(
                                colorOverlayBitmap,
                                false,
                                style.positions.toFloatArray(),
                                style.colors.toIntArray()
                            )
                        }
                    )
                } ?: run {
                    subscriber.onNext(colorOverlayBitmap)
                }
            } else {
                subscriber.onNext(colorOverlayBitmap)
            }
            // Every branch calls onNext exactly once before this completion.
            subscriber.onCompleted()
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Chains blur, color and gradient in that order. Each helper returns a non-null bitmap, so
     * unlike the deprecated version this never emits null. If any effect applies, the caller's
     * bitmap is recycled, so the caller must not reuse it.
     */
    fun getTransformBlurredImageSubscriptionV2(
        bitmap: Bitmap,
        context: Context,
        styleSheet: StyleSheet,
        dynamicBackgroundImageCondition: DynamicBackgroundImageCondition
    ): io.reactivex.rxjava3.core.Observable<Bitmap> =
        io.reactivex.rxjava3.core.Observable.create<Bitmap> { emitter ->
            emitter.onNext(
                applyGradientOverlay(
                    applyColorOverlay(
                        applyBlurStyle(
                            context,
                            bitmap,
                            styleSheet,
                            dynamicBackgroundImageCondition
                        ),
                        styleSheet,
                        dynamicBackgroundImageCondition
                    ),
                    styleSheet,
                    dynamicBackgroundImageCondition
                )
            )
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Returns a new blurred bitmap, or the same input when the key is null or getBlurStyle finds
     * no style.
     */
    private fun applyBlurStyle(
        context: Context,
        bitmap: Bitmap,
        styleSheet: StyleSheet,
        condition: DynamicBackgroundImageCondition
    ): Bitmap {
        return condition.blurStyleKey
            ?.let { styleSheet.getBlurStyle(it) }
            ?.let { blurStyle ->
                getBlurBitmap(
                    context,
                    bitmap,
                    blurStyle.toFloat()
                ).also {
                    // Recycling happens only after getBlurBitmap has returned, so the source stays
                    // valid while it is read.
                    bitmap.recycle()
                }
            }
            ?: bitmap
    }

    /**
     * Passes the bitmap through when there is no color key or the lookup yields null. The alpha
     * key only selects which getColor overload is used.
     */
    private fun applyColorOverlay(
        bitmap: Bitmap,
        styleSheet: StyleSheet,
        condition: DynamicBackgroundImageCondition
    ): Bitmap {
        return condition.colorOverlayColorKey
            ?.let {
                if (condition.colorOverlayAlphaKey != null) {
                    styleSheet.getColor(it, condition.colorOverlayAlphaKey)
                } else {
                    styleSheet.getColor(it)
                }?.toInt()
            }
            ?.let { colorInt ->
                getColorOverlayBitmap(
                    bitmap,
                    colorInt
                ).also {
                    bitmap.recycle()
                }
            } ?: bitmap
    }

    /**
     * The gradient's positions and colors are converted to the primitive arrays that
     * getGradientOverlayBitmap takes. Missing key or style returns the input untouched.
     */
    private fun applyGradientOverlay(
        bitmap: Bitmap,
        styleSheet: StyleSheet,
        condition: DynamicBackgroundImageCondition
    ): Bitmap {
        return condition.gradientStyleKey
            ?.let { styleSheet.getGradientStyle(it) }
            ?.let { gradientStyle ->
                getGradientOverlayBitmap(
                    bitmap,
                    false,
                    gradientStyle.positions.toFloatArray(),
                    gradientStyle.colors.toIntArray()
                ).also {
                    bitmap.recycle()
                }
            } ?: bitmap
    }

    /**
     * No scheduler is set here, so the work runs on the subscribing thread. Only onNext is
     * emitted.
     */
    fun getBlurredImageSubscription(
        drawable: Drawable,
        context: Context,
        blurRadius: Float
    ): io.reactivex.rxjava3.core.Observable<Bitmap> =
        io.reactivex.rxjava3.core.Observable.create<Bitmap> { emitter ->
            drawable.toBitmap()
                .copy(Bitmap.Config.ARGB_8888, true)
                .also {
                    // The first blur's output is blurred again with the same radius, and only that
                    // second result is emitted. The intermediate bitmap is not recycled.
                    getBlurBitmap(
                        context,
                        it,
                        blurRadius
                    ).let { blurredBitmap ->
                        emitter.onNext(
                            getBlurBitmap(
                                context,
                                blurredBitmap,
                                blurRadius
                            )
                        )
                    }
                }
        }
}
