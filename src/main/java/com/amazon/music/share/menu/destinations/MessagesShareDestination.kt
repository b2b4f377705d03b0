/*
 * Shares content to the device's default SMS app, which also decides whether this destination is
 * available. With no image, share() sends the message as plain text. With an image, it attaches a
 * JPEG stream. Personal-insight cards are given a black background by StoryAssetGenerator and
 * saved through getUri, while other bitmaps are written by saveImageToMediaStore. Personal-insight
 * shares carry only the image; every other share also includes the message text. Metrics are
 * emitted only after the activity is started.
 */
package com.amazon.music.share.menu.destinations

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Telephony
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.share.R
import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.StoryAssetGenerator
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.views.library.styles.StyleSheet
import java.io.ByteArrayOutputStream
import java.io.OutputStream

class MessagesShareDestination(
    context: Context,
    private val environmentProvider: EnvironmentProvider,
    private val styleSheet: StyleSheet
) : ShareDestination(context) {
    override val actionType: ActionType
        get() = ActionType.SHARE_ON_MESSAGES
    override val nameResId = R.string.dmusic_sharing_destination_messages
    override val iconResId = R.drawable.ic_share_messages

    /**
     * getDefaultSmsPackage returns null when no default SMS app is set, which hides this
     * destination.
     */
    override val isAvailable: Boolean
        get() = Telephony.Sms.getDefaultSmsPackage(context) != null

    override fun share(content: ShareableContent): Boolean {
        val shareMessage = defaultShareMessage(content)

        if (shareMessage == null) {
            return false
        }

        // Looked up again rather than relying on isAvailable; when it is null, the share stops
        // with false and sends no intent and no metrics.
        val packageName = Telephony.Sms.getDefaultSmsPackage(context) ?: return false

        val shareIntent = Intent(Intent.ACTION_SEND)
        // The MIME type depends only on whether a bitmap is present, so it stays image/jpeg even
        // if attaching the image fails below.
        if (content.imageBitmap == null) {
            shareIntent.type = "text/plain"
        } else {
            shareIntent.type = "image/jpeg"
            if (content.entityType == EntityType.PERSONAL_INSIGHT) {
                // Built without callbacks and used only for addBlackBackgroundBehindCard;
                // generateAssets is never called on it here.
                val storyAssetGenerator =
                    StoryAssetGenerator(
                        context,
                        styleSheet,
                        environmentProvider,
                        readyCallback = null,
                        failedCallback = null,
                        content
                    )
                val imageUri = getUri(storyAssetGenerator.addBlackBackgroundBehindCard(
                    content.imageBitmap))
                // Uri.EMPTY is how getUri reports a failed insert, and in that case no stream
                // extra is added.
                if (imageUri != Uri.EMPTY) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                }
            } else {
                content.imageBitmap?.let {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, saveImageToMediaStore(context, it))
                }
            }
        }

        shareIntent.setPackage(packageName)
        // Personal-insight shares send the image alone; any other entity type sends the text as
        // EXTRA_TEXT, alongside the image when there is one.
        if (content.entityType != EntityType.PERSONAL_INSIGHT) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        context.startActivity(shareIntent)

        emitMetrics(content)

        return true
    }

    /**
     * Inserts an empty image row first to obtain a content URI, then writes the bitmap into it as
     * a JPEG at quality 100. It returns null if the insert yields no URI or if any exception
     * occurs while writing.
     */
    private fun saveImageToMediaStore(context: Context, bitmap: Bitmap): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds; for example, a clock
        // value of 12,345,678 ms gives DATE_ADDED 12,345 and DATE_TAKEN 12,345,678.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        val contentResolver: ContentResolver = context.contentResolver
        val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        try {
            uri?.let {
                val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return uri
    }

    /*
       Inserts the bitmap into the media store and returns its uri, or Uri.EMPTY if the insert fails.
       The bitmap is recycled afterwards.
    */
    private fun getUri(inImage: Bitmap?): Uri {
        val bytes = ByteArrayOutputStream()
        inImage?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, inImage, null, null)
        try {
            return path?.let { Uri.parse(it) } ?: Uri.EMPTY
        }
        finally {
            // The finally block runs after the return value is computed, so the bitmap is recycled
            // on both the success and the empty path.
            inImage?.recycle()
        }
    }

    companion object
}
