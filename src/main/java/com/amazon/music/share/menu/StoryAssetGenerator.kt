package com.amazon.music.share.menu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

import androidx.annotation.ColorInt
import androidx.core.content.FileProvider

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.picassoimageloader.ImageRoundCornerTransformation
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.styles.GradientStyle
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.toPaint
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Generates the sticker and background assets for a story share.
 *
 * This generator mutually exclusively has three different flows it can go through to produce the needed assets.
 * 1. If both backgroundBitmap and imageBitmap are provided they are directly converted into URIs for the downstream Share call.
 * 2. If only imageBitmap is provided it is directly used as the sticker, and the background is fetched from backgroundImage,
 * or from image if there is no backgroundImage.
 * 3. Otherwise, if image is provided, we fetch the image to be used as the sticker, and fetch the background like in flow 2.
 *
 * The main flow is in the public function [generateAssets]. The private function [prepareSticker]
 * and [prepareBackground] take in an android bitmap and return a URI. Waiting for the assets is done off main thread except for
 * [updateAssets] which is executed on main thread.
 */
internal class StoryAssetGenerator(
    private val context: Context,
    val styleSheet: StyleSheet?,
    private val environmentProvider: EnvironmentProvider,
    private val readyCallback: ((ShareableContent, StoryAssets) -> Unit)?,
    val failedCallback: ((Exception) -> Unit)?,
    val content: ShareableContent
) {
    /**
     * Returned URIs from asset generation also used to check completion state
     */
    private var backgroundUri: Uri? = null
    /**
     * A null stickerUri or backgroundUri when updateAssets runs is reported through failedCallback
     * as "Assets not available".
     */
    private var stickerUri: Uri? = null

    /**
     * Holds the error that occurred, which is propagated using the [failedCallback]
     */
    private var error: Exception? = null

    /**
     * Background work just to wait for assets and updates main thread
     */
    private var job: Job? = null

    /**
     * [CountDownLatch] to await for both assets to be ready
     */
    private val latch = CountDownLatch(2)

    /**
     * Picasso targets to preprocess images
     */
    private val stickerTarget =
        ShareLoaderTarget(content, ::stickerReadyCallback, ::fetchFailedCallback)
    /**
     * Both targets share fetchFailedCallback. Each failed fetch counts the latch down once, so a
     * failure still lets the wait end.
     */
    private val backgroundTarget =
        ShareLoaderTarget(content, ::backgroundReadyCallback, ::fetchFailedCallback)

    /**
     * default spec values
     */
    private val cornerRadiusSize: Float =
        styleSheet?.getCornerSize(CornerSizeKey.MEDIUM)!! / context.resources.displayMetrics.density

    /**
     * These use !!, so construction throws if styleSheet is null or any of these styles is
     * missing.
     */
    private val titleFontStyle: FontStyle = styleSheet!!.getFontStyle(FontStyleKey.HEADLINE_1)!!

    private val subtitleFontStyle: FontStyle = styleSheet!!.getFontStyle(FontStyleKey.PRIMARY)!!

    private val gradientStyle: GradientStyle = styleSheet!!.getGradientStyle(GradientStyleKey.GRADIENT_1)!!

    private val gradientTint: Int = styleSheet!!.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_1)!!

    private val outlineColor: Int = styleSheet!!.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2)!!

    /**
     * Main function, starts all work, see class kdoc for explanation of flow
     */
    fun generateAssets() {
        // Flow 1 writes both bitmaps on the calling thread. Each writeBitmapToUri call counts the
        // latch down once, so the latch reaches zero before the wait starts.
        if (content.imageBitmap != null && content.backgroundBitmap != null) {
            /**
             * flow 1
             */
            content.imageBitmap?.let {
                // Only IOException is stored. The latch is still counted down in
                // writeBitmapToUri's finally.
                try {
                    stickerUri = writeBitmapToUri(it)
                } catch (e: IOException) {
                    error = e
                }
            }
            content.backgroundBitmap?.let {
                try {
                    backgroundUri = writeBitmapToUri(it)
                } catch (e: IOException) {
                    error = e
                }
            }
        } else if (content.backgroundBitmap == null && content.imageBitmap != null) {
            /**
             * flow 2
             */
            content.imageBitmap?.let {
                try {
                    // The sticker counts down once here; the background Picasso target supplies
                    // the second count.
                    stickerUri = writeBitmapToUri(it)
                } catch (e: IOException) {
                    error = e
                }
            }
            // The background falls back to the sticker image when no backgroundImage is given.
            Picasso.get().load(content.backgroundImage ?: content.image).into(backgroundTarget)
        } else if (content.image != null) {
            /**
             * flow 3
             */
            Picasso.get()
                .load(content.image)
                .resize(dpToPx(400), dpToPx((400 / content.imageAspectRatio).toInt()))
                .transform(ImageRoundCornerTransformation().apply {
                    // cornerRadiusSize is the MEDIUM corner size divided by density. The sticker
                    // reaches prepareSticker with these corners already rounded.
                    cornerRadius = cornerRadiusSize
                })
                .into(stickerTarget)

            Picasso.get().load(content.backgroundImage ?: content.image).into(backgroundTarget)
        }

        /**
         * wait for both assets to be ready, then update main thread with [updateAssets],
         * it either updates assets to the user or presents a failure
         */
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                // Both assets must count down within 5 seconds. If no flow matched, nothing counts
                // down and this always times out.
                if (!latch.await(5, TimeUnit.SECONDS)) {
                    throw TimeoutException("Timed out waiting for assets to be loaded/generated")
                }
                // updateAssets and both callbacks run on the main thread.
                withContext(Dispatchers.Main) {
                    updateAssets()
                }
            } catch (e: Exception) {
                // A timeout or an exception from updateAssets is stored in error and reported.
                error = e
                withContext(Dispatchers.Main) {
                    failedCallback?.invoke(e)
                }
            }
        }
    }

    private fun updateAssets() {
        // A stored error wins over any URIs that were produced.
        error?.also {
            failedCallback?.invoke(it)
            return
        }

        val finalStickerUri = stickerUri
        val finalBackgroundUri = backgroundUri
        if (finalStickerUri == null || finalBackgroundUri == null) {
            failedCallback?.invoke(IllegalStateException("Assets not available"))
            return
        }

        readyCallback?.invoke(content, StoryAssets(finalStickerUri, finalBackgroundUri, "image/png"))
    }

    /**
     * Only IOException is stored, but finally counts down for any outcome, so the wait is never
     * stuck on this asset.
     */
    private fun stickerReadyCallback(content: ShareableContent, coverBitmap: Bitmap) {
        try {
            stickerUri = prepareSticker(content, coverBitmap)
        } catch (e: IOException) {
            error = e
        } finally {
            latch.countDown()
        }
    }

    private fun writeBitmapToUri(bitmap: Bitmap): Uri {
        try {
            return writeBitmap(bitmap)
        } finally {
            // The input bitmap is recycled even if writing fails, so content.imageBitmap and
            // content.backgroundBitmap are unusable afterwards.
            bitmap.recycle() // scoped recycle for our prepared URI path
            latch.countDown()
        }
    }

    private fun backgroundReadyCallback(content: ShareableContent, bitmap: Bitmap) {
        try {
            backgroundUri = prepareBackground(bitmap)
        } catch (e: IOException) {
            error = e
        } finally {
            latch.countDown()
        }
    }

    private fun fetchFailedCallback(e: Exception) {
        error = e
        latch.countDown()
    }

    /**
     * Uses both title and subtitle if available. Always creates sticker at 480 x 640 dp
     */
    private fun prepareSticker(content: ShareableContent, coverBitmap: Bitmap): Uri {
        // Width over height; coverImageHeight divides by it. For example, a square cover at
        // density 2 gives a 768 x 768 px image.
        val aspectRatio = coverBitmap.width.toFloat() / coverBitmap.height

        // STEP 1: initialize canvas
        val image = Bitmap.createBitmap(
            dpToPx(480),
            dpToPx(640),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(image)

        // STEP 2: load spec values and style
        val titlePaint = titleFontStyle.toPaint(context)
        val subtitlePaint = subtitleFontStyle.toPaint(context)
        // A missing title or subtitle is drawn as empty text.
        val title = content.title ?: ""
        val subtitle = content.subtitle ?: ""

        val strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = outlineColor
            isAntiAlias = true
        }

        val blackShadowPaint = Paint().apply {
            setShadowLayer(cornerRadiusSize, 0f, 0f, Color.BLACK)
        }

        // STEP 3: perform layout calculations
        val textContentWidth = dpToPx(480) - dpToPx(48) * 2
        // At most two lines, with the second ellipsized at the end.
        val contentTitle = createStaticLayout(
            title,
            titlePaint,
            textContentWidth,
            Layout.Alignment.ALIGN_CENTER,
            2
        )
        val coverImageHeight: Int = (textContentWidth / aspectRatio).toInt()
        val titleTopMargin: Int = dpToPx(20)
        val subtitleTopMargin: Int = dpToPx(12)

        // Cover height, title margin, up to two title line heights, then subtitle margin. The cap
        // of 2 matches setMaxLines.
        val contentTitleHeightWithMargin =
            coverImageHeight + titleTopMargin +
                    contentTitle.lineCount.coerceAtMost(2) * // max 2 lines
                    titlePaint.fontMetrics.run {
                        (bottom - top) + leading
                    }
                        .toInt() + subtitleTopMargin

        // Adds one subtitle line height. The subtitle baseline is drawn at this y.
        val contentHeight: Int = contentTitleHeightWithMargin +
                subtitlePaint.fontMetrics.run { (bottom - top + leading).toInt() }

        // STEP 4: center content
        canvas.save()
        // Centers the block vertically in the 640 dp canvas. The offset goes negative when the
        // content is taller than the canvas.
        canvas.translate(
            dpToPx(48).toFloat(),
            (dpToPx(640) - contentHeight.toFloat()) / 2
        )

        // STEP 5: draw cover image
        val drawTargetRectf = RectF(
            0f,
            0f,
            textContentWidth.toFloat(),
            coverImageHeight.toFloat()
        )

        // The shadow is drawn first so the cover bitmap covers its interior and only the blur
        // around the edges shows.
        canvas.drawRoundRect(
            drawTargetRectf,
            cornerRadiusSize,
            cornerRadiusSize,
            blackShadowPaint
        )

        canvas.drawBitmap(coverBitmap, null, drawTargetRectf, null)

        // The outline is drawn after the bitmap so it stays visible on top.
        canvas.drawRoundRect(
            drawTargetRectf,
            cornerRadiusSize,
            cornerRadiusSize,
            strokePaint
        )

        // STEP 6: draw title
        canvas.save()
        canvas.translate(0f, titleTopMargin + coverImageHeight.toFloat())
        // Clips to the title line heights only, so nothing from the title spills into the subtitle
        // area.
        canvas.clipRect(
            Rect(
                0,
                0,
                textContentWidth,
                contentTitleHeightWithMargin - coverImageHeight - titleTopMargin - subtitleTopMargin,
            )
        )

        contentTitle.draw(canvas)
        canvas.restore()

        // STEP 7: draw subtitle, ellipsized to the content width
        val ellipsizedSubtitle = TextUtils.ellipsize(
            subtitle,
            subtitlePaint,
            textContentWidth.toFloat(),
            TextUtils.TruncateAt.END
        ).toString()
        val subtitleWidth = subtitlePaint.measureText(ellipsizedSubtitle)
        // y is the baseline. x centers the ellipsized subtitle within the content width.
        canvas.drawText(
            ellipsizedSubtitle,
            0,
            ellipsizedSubtitle.length,
            (textContentWidth - subtitleWidth) / 2f,
            contentHeight.toFloat(),
            subtitlePaint
        )

        // STEP 8: Write to disk
        canvas.restore()
        // The composed image is recycled even when writing fails. coverBitmap is not recycled
        // here.
        try {
            return writeBitmap(image)
        } finally {
            image.recycle() // scoped recycle for our prepared creation assets
        }
    }

    /**
     * PERSONAL_INSIGHT backgrounds get a much stronger blur, 100 against 10.
     */
    private fun getBackgroundBlurRange(): Float =
        if (content.entityType == EntityType.PERSONAL_INSIGHT) {
            100f
        } else {
            DEFAULT_BLUR_RANGE
        }

    /**
     * This is null for other entity types, and also when styleSheet is null or has no such color.
     */
    private fun getOverlayColor(): Int? {
        val entityType = content.entityType
        if (entityType == EntityType.PERSONAL_INSIGHT) {
            return styleSheet?.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2)
        }
        return null
    }

    /**
     * The input is recycled, so callers must use only the returned bitmap.
     */
    private fun applyBlur(bitmap: Bitmap, blurRadius: Float): Bitmap = BitmapEffectUtils.getBlurBitmap(context, bitmap, blurRadius).also {
        bitmap.recycle()
    }

    @SuppressLint("CheckResult")
    private fun applyEfficientBlur(bitmap: Bitmap, blurRadius: Float): Bitmap =
        if (blurRadius > EFFICIENT_BLUR_RANGE) {
            // Above 25 the blur is two passes of radius/4. For example, 100 becomes two passes of
            // 25.
            applyBlur(applyBlur(bitmap, blurRadius / 4), blurRadius / 4)
        } else {
            applyBlur(bitmap, blurRadius)
        }

    private fun applyOverlay(bitmap: Bitmap, @ColorInt color: Int): Bitmap = BitmapEffectUtils.getColorOverlayBitmap(bitmap, color).also {
        bitmap.recycle()
    }

    /**
     * The background image is upscaled to the screen's aspect ratio, blurred, and gets an overlay color
     * or a gradient depending on the entity type.
     */
    private fun prepareBackground(backgroundBitmap: Bitmap): Uri {
        val metrics = context.resources.displayMetrics
        // Height over width. A 1080 x 2340 screen gives about 2.167, so the background is 720 x
        // 1560.
        val aspectRatio = metrics.heightPixels.toFloat() / metrics.widthPixels
        val upscaledBab = upscaleImage(
            backgroundBitmap,
            Rect(
                0,
                0,
                BACKGROUND_WIDTH,
                (BACKGROUND_WIDTH * aspectRatio).toInt()
            )
        )

        // The order is blur, then overlay, then gradient. Each step replaces or draws onto
        // composedBackground. The gradient is skipped for PERSONAL_INSIGHT.
        var composedBackground = applyEfficientBlur(upscaledBab, getBackgroundBlurRange())
        getOverlayColor()?.let {
            composedBackground = applyOverlay(composedBackground, it)
        }
        if (content.entityType != EntityType.PERSONAL_INSIGHT) {
            // Draws in place, so composedBackground must be mutable here.
            applyGradient(composedBackground)
        }

        try {
            return writeBitmap(composedBackground)
        } finally {
            composedBackground.recycle() // scoped recycle for our prepared background assets
        }
    }

    private fun createStaticLayout(
        text: String,
        paint: TextPaint,
        textContentWidth: Int,
        alignment: Layout.Alignment,
        maxLines: Int
    ): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, textContentWidth)
            .setAlignment(alignment)
            .setMaxLines(maxLines)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
    }

    private fun writeBitmap(bitmap: Bitmap): Uri {
        // Files are named by the current millisecond, so two writes in the same millisecond share
        // a name.
        val storyFile = File(environmentProvider.fileStoragePath, "ShareStory-${System.currentTimeMillis()}.png")
        FileOutputStream(storyFile).use {
            // PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, it)
        }
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        return FileProvider.getUriForFile(context, environmentProvider.fileProviderAuthority!!, storyFile)
    }

    private fun upscaleImage(originalBmp: Bitmap, finalRect: Rect): Bitmap {
        val image = Bitmap.createBitmap(
            finalRect.width(),
            finalRect.height(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(image)

        val aspectRatio = image.width.toFloat() / image.height
        val widthToBeDrawn: Int
        val heightToBeDrawn: Int

        // For a portrait target the source keeps its full height and its width is scaled by the
        // target ratio. For example, a 1000 x 1000 source and a 720 x 1560 target give a 461 x
        // 1000 crop at left 269.
        if (aspectRatio < 1f) {
            // image is taller than wider
            widthToBeDrawn = (originalBmp.width * aspectRatio).toInt()
            heightToBeDrawn = originalBmp.height
        } else {
            // image is wider than taller
            widthToBeDrawn = originalBmp.width
            heightToBeDrawn =
                (originalBmp.width / aspectRatio).toInt()
        }
        val top = (originalBmp.height - heightToBeDrawn) / 2
        val left = (originalBmp.width - widthToBeDrawn) / 2

        val drawTargetRectf = Rect(
            /* left = */ left,
            /* top = */ top,
            /* right = */ left + widthToBeDrawn,
            /* bottom = */ top + heightToBeDrawn
        )

        // Scales the centered crop to fill the whole target.
        canvas.drawBitmap(originalBmp, drawTargetRectf, finalRect, null)
        return image
    }

    /**
     * draws the tint color on the bottom, then the gradient over it
     */
    private fun applyGradient(bitmap: Bitmap) {
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val gradientPaint = Paint().apply {
            style = Paint.Style.FILL
            // This is a vertical gradient from colors[0] at the top to colors[1] at the bottom, so
            // at least two colors are required.
            shader = LinearGradient(
                rect.left,
                rect.top,
                rect.left,
                rect.bottom,
                gradientStyle.colors[0].toInt(),
                gradientStyle.colors[1].toInt(),
                Shader.TileMode.CLAMP
            )
        }

        val backgroundPaint = Paint().apply {
            style = Paint.Style.FILL
            color = gradientTint
        }

        // The tint goes down first and the gradient over it; both cover the full bitmap.
        Canvas(bitmap).also {
            it.drawRect(rect, backgroundPaint)
            it.drawRect(rect, gradientPaint)
        }
    }

    /**
     * Rounds the corners of the image with the given radius
     */
    private fun getRoundedCornerBitmap(bitmap: Bitmap, radius: Float): Bitmap {
        val output =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        canvas.drawRoundRect(rectF, radius, radius, paint)
        // SRC_IN keeps bitmap pixels only where the rounded rect was drawn, so the corners become
        // transparent. The input is not recycled.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * Draws the bitmap over a black background and rounds its corners.
     */
    fun addBlackBackgroundBehindCard(bitmap: Bitmap?): Bitmap? {
        // A null input yields null. Transparent pixels in the input end up black.
        val outputBitmap = bitmap?.let {
            Bitmap.createBitmap(it.width, it.height, it.config)
        }

        val canvas = outputBitmap?.let {
            Canvas(it)
        }?.apply {
            drawColor(Color.BLACK)
            drawBitmap(bitmap!!, 0f, 0f, null)
        }

        return outputBitmap?.let {
            getRoundedCornerBitmap(
                it,
                styleSheet?.getCornerSize(CornerSizeKey.MEDIUM)?.toFloat() ?: 22f
            )
        }
    }

    fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Rounds to the nearest pixel. For example, 15 dp at density 1.5 is 22.5, which becomes
        // 23.
        return (dp.toFloat() * density + 0.5f).toInt()
    }

    fun cancel() {
        // Cancels only the waiting job. Once cancelled, withContext does not run updateAssets,
        // while started Picasso loads continue.
        job?.cancel()
    }

    companion object {
        private const val DEFAULT_BLUR_RANGE = 10f
        private const val EFFICIENT_BLUR_RANGE = 25

        private const val BACKGROUND_WIDTH = 720
    }
}
