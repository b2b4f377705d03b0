/*
 * Shares the default share message as plain text to the Twitter app. It aims the intent at the
 * app's tweet composer activity when one resolves, and otherwise addresses only the package. The
 * destination is offered only when that package is installed, and metrics are emitted only after
 * the activity has been started.
 */
package com.amazon.music.share.menu.destinations

import android.content.Context
import android.content.Intent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.R
import com.amazon.music.share.menu.ShareableContent

internal class TwitterShareDestination(
    context: Context
) : ShareDestination(context) {
    override val nameResId: Int get() {
        return R.string.dmusic_sharing_destination_twitter
    }

    override val iconResId: Int get() {
        return R.drawable.ic_share_twitter
    }

    override val actionType: ActionType get() {
        return ActionType.SHARE_ON_TWITTER
    }

    override val isAvailable: Boolean get() {
        return this.isPackageAvailable(PACKAGE_NAME)
    }

    /**
     * Lists the Twitter package's plain-text ACTION_SEND handlers and returns the first whose
     * class name contains the composer path. It returns null when nothing resolves or nothing
     * matches.
     */
    private fun findTweetComposerClass(): String? {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.setPackage(PACKAGE_NAME)
        val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)
        val activityNames = resolveInfos.map { it.activityInfo.name }
        return activityNames.firstOrNull { it.contains("com.twitter.composer") }
    }

    /**
     * Returns false without launching anything when defaultShareMessage yields null. Otherwise
     * that message goes into EXTRA_TEXT.
     */
    override fun share(content: ShareableContent): Boolean {
        val shareableURL = defaultShareMessage(content)
        if (shareableURL == null) {
            return false
        }

        val tweetComposerClassName = findTweetComposerClass()
        val androidContext = context
        val shareIntent =
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")

        // Naming the composer class launches that exact activity. With only the package set, the
        // system chooses among the package's matching handlers.
        if (tweetComposerClassName != null) {
            shareIntent.setClassName(PACKAGE_NAME, tweetComposerClassName)
        } else {
            shareIntent.setPackage(PACKAGE_NAME)
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareableURL)
        // If no activity handles the intent, this throws, and emitMetrics is never reached.
        androidContext.startActivity(shareIntent)

        emitMetrics(content)
        return true
    }

    companion object {
        private const val PACKAGE_NAME = "com.twitter.android"
    }
}
