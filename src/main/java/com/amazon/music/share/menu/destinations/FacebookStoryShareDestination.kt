/*
 * Shares content to Facebook Stories. It first builds the story assets with a generator, then
 * grants Facebook read access to the sticker and background URIs and launches Facebook's
 * add-to-story intent. The generator reports back through either the success callback or the
 * failure callback, and each callback disposes the generator before doing anything else. A lock
 * guards the one generator reference that share and dispose both touch.
 */
package com.amazon.music.share.menu.destinations

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.annotation.VisibleForTesting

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

internal class FacebookStoryShareDestination(
    context: Context,
    private val socialMetadataProvider: SocialMetadataProvider,
    private val environmentProvider: EnvironmentProvider,
    private val styleSheet: StyleSheet
) : ShareDestination(context) {
    private val logger: Logger =
        LoggerFactory.getLogger(FacebookStoryShareDestination::class.java.simpleName)

    /**
     * Each share overwrites this reference; dispose cancels and clears whichever generator it
     * holds at that moment.
     */
    private var generator: StoryAssetGenerator? = null
    private val generatorLock = Any()

    override val iconResId: Int get() = R.drawable.ic_share_fb

    override val actionType: ActionType get() = ActionType.SHARE_ON_FACEBOOK_STORIES

    /**
     * The shorter label is used when the IS_CUSTOM_SHARE_SHEET_V2_ENABLED gate is on.
     */
    override val nameResId: Int get() =
        if (ShareFeatureGating.IS_CUSTOM_SHARE_SHEET_V2_ENABLED.isEnabled()) {
            R.string.stories
        } else {
            R.string.dmusic_sharing_destination_facebook_stories
        }

    override val isAvailable: Boolean
        get() = isPackageAvailable(FACEBOOK_PACKAGE_NAME)

    override fun share(content: ShareableContent): Boolean {
        // Content with no URL from urlWithRefMarker is rejected before any asset work starts; that
        // same URL later becomes the story's content link.
        content.urlWithRefMarker() ?: return false

        // Generate the assets need for the share
        val assetGenerator = synchronized(generatorLock) {
            // The bound completeSharing and failureCallback references are handed to the generator
            // so that it can finish or abort the share.
            StoryAssetGenerator(
                context,
                styleSheet,
                environmentProvider,
                ::completeSharing,
                ::failureCallback,
                content
            ).also { generator = it }
        }
        // Generation is started outside the lock, and the metric and true follow whichever
        // callback the generator goes on to invoke.
        assetGenerator.generateAssets()
        // Track this event
        emitMetrics(content)

        return true
    }

    /**
     * Callback to launch the Facebook app after generating all assets
     */
    @VisibleForTesting
    fun completeSharing(content: ShareableContent, assets: StoryAssets) {
        // Disposing first cancels and drops the generator, so it is not held once the assets are
        // in hand.
        dispose()

        with(context) {
            // Grant permission to share content with Facebook
            grantUriPermission(FACEBOOK_PACKAGE_NAME, assets.stickerUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Facebook needs read grants on both URIs before it can open the sticker and
            // background files.
            grantUriPermission(FACEBOOK_PACKAGE_NAME, assets.backgroundUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            startActivity(createShareIntent(content, assets))
        }
    }

    /**
     * Callback to invoke on failure and display an error message
     */
    @VisibleForTesting
    fun failureCallback(ex: Exception) {
        // On failure the generator is also cleared first, then the error is logged and a long
        // error toast is shown.
        dispose()

        logger.error("Error while attempting to share", ex)
        Toast.makeText(
            context,
            R.string.dmusic_sharing_error_sharing,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun dispose() {
        synchronized(generatorLock) {
            generator?.cancel()
            generator = null
        }
    }

    private fun createShareIntent(
        content: ShareableContent,
        assets: StoryAssets
    ) = Intent(FACEBOOK_ACTION_ADD_TO_STORY).apply {
        // The background URI and its mime type form the intent data; the sticker URI, the content
        // URL and the Facebook app id go in as extras.
        setDataAndType(assets.backgroundUri, assets.mimeType)
        putExtra(FACEBOOK_EXTRA_APPLICATION_ID, socialMetadataProvider.facebookAppId)
        // add interactive sticker
        putExtra(FACEBOOK_EXTRA_STICKER_ASSET_URI, assets.stickerUri)
        // add message
        putExtra(FACEBOOK_EXTRA_CONTENT_URL, content.urlWithRefMarker())

    }

    /**
     * These are the package, action and extra keys that Facebook's add-to-story intent expects;
     * the package name also decides availability.
     */
    companion object {
        const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
        const val FACEBOOK_ACTION_ADD_TO_STORY = "com.facebook.stories.ADD_TO_STORY"
        const val FACEBOOK_EXTRA_APPLICATION_ID = "com.facebook.platform.extra.APPLICATION_ID"
        const val FACEBOOK_EXTRA_STICKER_ASSET_URI = "interactive_asset_uri"
        const val FACEBOOK_EXTRA_CONTENT_URL = "content_url"
    }
}
