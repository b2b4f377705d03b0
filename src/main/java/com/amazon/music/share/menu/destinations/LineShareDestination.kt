/*
 * Shares content to LINE as a plain-text message sent straight to the LINE app. share() builds the
 * text with defaultShareMessage and returns false when there is no share URL. Otherwise it sends
 * an ACTION_SEND text intent to LINE_PACKAGE, emits metrics and returns true. The destination
 * counts as available only while that package is installed.
 */
package com.amazon.music.share.menu.destinations

import android.content.Context
import android.content.Intent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.R
import com.amazon.music.share.menu.ShareableContent

class LineShareDestination(context: Context) : ShareDestination(context) {
    override val actionType = ActionType.SHARE_ON_LINE
    override val nameResId = R.string.dmusic_sharing_destination_line
    override val iconResId = R.drawable.ic_share_line

    override val isAvailable: Boolean
        get() = isPackageAvailable(LINE_PACKAGE)

    override fun share(content: ShareableContent): Boolean {
        val shareMessage = defaultShareMessage(content)

        if (shareMessage == null) {
            return false
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Targeting the package delivers the intent directly to LINE instead of showing a chooser.
        shareIntent.setPackage(LINE_PACKAGE)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        context.startActivity(shareIntent)

        emitMetrics(content)

        return true
    }

    companion object {
        private const val LINE_PACKAGE = "jp.naver.line.android"
    }
}
