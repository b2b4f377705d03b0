/*
 * Shares content to Instagram Stories by generating story assets in the background and handing
 * them to Instagram once they are ready. share() builds a StoryAssetGenerator for the content,
 * stores it under generatorLock, starts generation, emits metrics and returns true before any
 * asset exists. The generator reports back through completeSharing or failureCallback. Both first
 * clear the stored generator. On success, Instagram is granted read access to both URIs and the
 * add-to-story intent is launched; on failure, the error is logged and a toast is shown.
 */
package com.amazon.music.share.menu.destinations

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.R
import com.amazon.music.share.featuregaing.ShareFeatureGating
import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.StoryAssetGenerator
import com.amazon.music.share.menu.StoryAssets
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.share.menu.providers.SocialMetadataProvider
import com.amazon.music.share.menu.urlWithRefMarker
import com.amazon.music.views.library.styles.StyleSheet
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class InstagramStoryShareDestination(
    context: Context,
    private val socialMetadataProvider: SocialMetadataProvider,
    private val environmentProvider: EnvironmentProvider,
    private val styleSheet: StyleSheet
) : ShareDestination(context) {
    private val logger: Logger
    /**
     * Monitor for every read and write of generator, since it is set in share and cleared from the
     * callbacks; it is assigned in init below rather than at its declaration.
     */
    private val generatorLock: Any
    /**
     * Generator of the latest share, or null once a callback has disposed of it.
     */
    private var generator: StoryAssetGenerator? = null
    override val actionType = ActionType.SHARE_ON_INSTAGRAM_STORIES
    /**
     * A getter rather than a stored value, so the label follows the feature flag each time it is
     * read.
     */
    override val nameResId: Int
        get() = if (ShareFeatureGating.IS_CUSTOM_SHARE_SHEET_V2_ENABLED.isEnabled())
            R.string.stories else R.string.dmusic_sharing_destination_instagram_stories
    override val iconResId = R.drawable.ic_share_instagram

    override val isAvailable: Boolean get() = isPackageAvailable(INSTAGRAM_PACKAGE)

    override fun share(content: ShareableContent): Boolean {
        // Without a share URL there is nothing for content_url, so this returns false before any
        // generator is created or metrics are sent.
        if (content.urlWithRefMarker() == null) {
            return false
        }

        // The new generator is stored under the lock, but started from the local reference
        val generator = synchronized(generatorLock) {
            StoryAssetGenerator(
                context, styleSheet, environmentProvider,
                readyCallback = this::completeSharing,
                failedCallback = this::failureCallback,
                content
            ).also { this.generator = it }
        }

        generator.generateAssets()

        emitMetrics(content)

        // True only means generation was started; a later failure shows up through
        // failureCallback's toast, not through this result.
        return true
    }

    internal fun completeSharing(content: ShareableContent, assets: StoryAssets) {
        // Cancels and drops the stored generator before the assets are handed over, so the field
        // no longer holds a finished generator.
        dispose()
        // Instagram runs as a separate package and needs read permission on both the sticker and
        // the background URI to open them.
        context.grantUriPermission(
            INSTAGRAM_PACKAGE, assets.stickerUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        context.grantUriPermission(
            INSTAGRAM_PACKAGE, assets.backgroundUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        context.startActivity(createShareIntent(content, assets))
    }

    internal fun failureCallback(error: Exception) {
        dispose()
        logger.error("Error while attempting to share", error)
        Toast.makeText(context, R.string.dmusic_sharing_error_sharing, Toast.LENGTH_LONG).show()
    }

    private fun dispose() {
        synchronized(generatorLock) {
            generator?.cancel()
            generator = null
        }
    }

    private fun createShareIntent(content: ShareableContent, assets: StoryAssets): Intent {
        // The background URI becomes the intent data with the assets' MIME type, the sticker goes
        // in interactive_asset_uri, and the app id from socialMetadataProvider identifies the
        // sender.
        val shareIntent = Intent("com.instagram.share.ADD_TO_STORY")

        shareIntent.setDataAndType(assets.backgroundUri, assets.mimeType)
        shareIntent.putExtra("source_application", socialMetadataProvider.instagramAppId)
        shareIntent.putExtra("interactive_asset_uri", assets.stickerUri)
        shareIntent.putExtra("content_url", content.urlWithRefMarker())

        return shareIntent
    }

    /**
     * Property initializers and init blocks run in source order, so logger and generatorLock are
     * set here, after the declarations above.
     */
    init {
        generatorLock = Any()
        logger = LoggerFactory.getLogger(
            InstagramStoryShareDestination::class.java.simpleName
        )
    }

    companion object {
        private const val INSTAGRAM_PACKAGE = "com.instagram.android"
    }
}
