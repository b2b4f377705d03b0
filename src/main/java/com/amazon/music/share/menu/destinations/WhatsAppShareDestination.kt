/*
 * Sends the default share message as plain text to WhatsApp through an ACTION_SEND intent
 * restricted to the WhatsApp package. The destination is offered only when that package is
 * installed.
 */
package com.amazon.music.share.menu.destinations

import android.content.Context
import android.content.Intent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.R
import com.amazon.music.share.menu.ShareableContent

internal class WhatsAppShareDestination(
    context: Context
) : ShareDestination(context) {
    override val nameResId: Int get() {
        return R.string.dmusic_sharing_destination_whatsapp
    }

    override val iconResId: Int get() {
        return R.drawable.ic_share_whatsapp
    }

    override val actionType: ActionType get() {
        return ActionType.SHARE_ON_WHATSAPP
    }

    override val isAvailable: Boolean get() {
        return this.isPackageAvailable(PACKAGE_NAME)
    }

    /**
     * Returns false and starts nothing when defaultShareMessage gives null. Otherwise it starts
     * the activity and then emits metrics, so a throw from startActivity skips the metrics.
     */
    override fun share(content: ShareableContent): Boolean {
        val shareableURL = defaultShareMessage(content)
        if (shareableURL == null) {
            return false
        }

        val androidContext = context
        // Setting the package restricts resolution to WhatsApp's handlers, so no other app can
        // receive the message.
        val shareIntent =
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(PACKAGE_NAME)

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareableURL)
        androidContext.startActivity(shareIntent)

        emitMetrics(content)
        return true
    }

    companion object {
        private const val PACKAGE_NAME = "com.whatsapp"
    }
}
