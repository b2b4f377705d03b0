/*
 * Shares content to Snapchat stories in two stages. share() starts a StoryAssetGenerator for the
 * content and returns at once. When the assets are ready, the generator calls completeSharing(),
 * which sends the background image, a sticker JSON and the attachment URL to Snapchat's creative
 * kit preview through an ACTION_SEND intent. Only the most recent generator is kept, and each new
 * share cancels the previous one under a lock. If generation fails, failureCallback() shows a
 * toast.
 */
package com.amazon.music.share.menu.destinations

import android.annotation.TargetApi
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.R
import com.amazon.music.share.featuregaing.ShareFeatureGating
import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.StoryAssetGenerator
import com.amazon.music.share.menu.StoryAssets
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.share.menu.urlWithRefMarker
import com.amazon.music.views.library.styles.StyleSheet
import org.json.JSONException
import org.json.JSONObject

internal class SnapchatStoryShareDestination(
    context: Context,
    private val environmentProvider: EnvironmentProvider,
    private val styleSheet: StyleSheet
) : ShareDestination(context) {
    /**
     * Generator for the latest share request. It is read, cancelled and replaced only while
     * holding generatorLock, so two overlapping share() calls cannot both keep a reference.
     */
    private var generator: StoryAssetGenerator? = null
    private val generatorLock = Any()
    /**
     * The label is recomputed on every read, so it follows the custom share sheet v2 gate's
     * current state rather than its state at construction.
     */
    override val nameResId: Int get() {
        return if (ShareFeatureGating.IS_CUSTOM_SHARE_SHEET_V2_ENABLED.isEnabled()) {
            R.string.stories
        } else {
            R.string.dmusic_sharing_destination_snapchat_stories
        }
    }

    override val iconResId: Int get() {
        return R.drawable.ic_share_snap
    }

    override val actionType: ActionType get() {
        return ActionType.SHARE_ON_SNAPCHAT_STORIES
    }

    /**
     * Returns false, and generates nothing, when the content has no URL with ref marker. Otherwise
     * it returns true and emits metrics as soon as generation has started, before any asset
     * exists, so true means the share was started, not delivered.
     */
    override fun share(content: ShareableContent): Boolean {
        val shareableURL = content.urlWithRefMarker()
        if (shareableURL == null) {
            return false
        }

        // The block returns the new generator, so generateAssets() runs after the lock is released
        // while the field already points at it.
        synchronized(generatorLock) {
            generator?.cancel()
            val nextGenerator =
                StoryAssetGenerator(
                    context,
                    styleSheet,
                    environmentProvider,
                    this::completeSharing,
                    this::failureCallback,
                    content
                )
            generator = nextGenerator
            nextGenerator
        }.generateAssets()

        emitMetrics(content)
        return true
    }

    /**
     * Failure callback handed to the generator. The exception is not inspected, so every failure
     * shows the same long error toast.
     */
    internal fun failureCallback(@Suppress("UNUSED_PARAMETER") exception: Exception) {
        Toast.makeText(context, R.string.dmusic_sharing_error_sharing, Toast.LENGTH_LONG).show()
    }

    /**
     * Success callback handed to the generator. It recomputes the URL with ref marker from the
     * content instead of reusing the one checked in share().
     */
    internal fun completeSharing(
        content: ShareableContent,
        assets: StoryAssets
    ) {
        val intent = baseIntent()
        intent.setDataAndType(Uri.parse(SNAPCHAT_API), "image/*")
        intent.putExtra(
            Intent.EXTRA_STREAM,
            assets.backgroundUri
        )
        intent.putExtra("sticker", getJsonStickerData(assets.stickerUri).toString())
        // The sticker URI travels inside a JSON string extra rather than as a stream, so read
        // access to it is granted to the Snapchat package explicitly.
        context.grantUriPermission(
            SNAPCHAT_PACKAGE,
            assets.stickerUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        intent.putExtra("attachmentUrl", content.urlWithRefMarker())
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * The sticker size is fixed at 300 by 300 dp. If a put throws, a warning is logged and the
     * partly filled object is still returned.
     */
    private fun getJsonStickerData(stickerUri: Uri): JSONObject {
        val stickerJson = JSONObject()
        try {
            stickerJson.put("uri", stickerUri)
            stickerJson.put("widthDp", 300)
            stickerJson.put("heightDp", 300)
        } catch (e: JSONException) {
            Log.w(TAG, "Unable to create sticker json", e)
        }
        return stickerJson
    }

    override val isAvailable: Boolean get() {
        return this.isPackageAvailable(SNAPCHAT_PACKAGE)
    }

    /**
     * Builds the intent that completeSharing() completes. FLAG_ACTIVITY_NEW_TASK lets the launch
     * work from a context that is not an activity.
     */
    private fun baseIntent(): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.setPackage(SNAPCHAT_PACKAGE)
        intent.putExtra("CLIENT_ID", "YOUR_SNAPCHAT_CLIENT_ID")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The result PendingIntent points back at this app's own package. It is FLAG_IMMUTABLE on
        // API 31 and above; on API 23 to 30 it is FLAG_IMMUTABLE plus FLAG_ONE_SHOT.
        val pendingIntent =
            PendingIntent.getActivity(
                context, 1234, Intent().setPackage(context.packageName),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) apiPlus31() else apiLess31()
            )
        intent.putExtra("RESULT_INTENT", pendingIntent)
        return intent
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_ONE_SHOT alone.
     */
    private fun apiLess31(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }
    }

    @TargetApi(31) // Only invoked on API 31 and above
    private fun apiPlus31(): Int {
        return PendingIntent.FLAG_IMMUTABLE
    }

    companion object {
        private val TAG: String = SnapchatStoryShareDestination::class.java.simpleName
        private const val SNAPCHAT_PACKAGE = "com.snapchat.android"
        private const val SNAPCHAT_API = "snapchat://creativekit/preview"
    }
}
