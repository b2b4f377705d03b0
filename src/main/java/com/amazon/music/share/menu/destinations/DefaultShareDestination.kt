/*
 * Offers the content through the system share chooser as plain text, and uses the content title as
 * the chooser heading.
 */
package com.amazon.music.share.menu.destinations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.R
import com.amazon.music.share.menu.ShareableContent

/**
 * [ShareDestination] that represents the default share experience
 */
internal class DefaultShareDestination(context: Context): ShareDestination(context) {

    override val iconResId: Int get() = R.drawable.ic_share_default

    override val actionType: ActionType get() = ActionType.SHARE_OTHER

    override val nameResId: Int get() = R.string.more

    override val isAvailable: Boolean
        get() = true

    override fun share(content: ShareableContent): Boolean {
        val message = defaultShareMessage(content) ?: return false
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }
        // The chooser fires this broadcast through its intent sender when the user picks a target,
        // so the metrics intent is delivered then, not here. The immutable flag stops the receiver
        // from altering it.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, createMetricsIntent(content),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val shareIntent = Intent.createChooser(sendIntent, content.title, pendingIntent.intentSender)

        context.startActivity(shareIntent)
        // True only means the chooser was launched, not that the user finished sharing.
        return true
    }
}
