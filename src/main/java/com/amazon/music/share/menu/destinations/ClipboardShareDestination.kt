/*
 * Copies the content's default share message to the system clipboard, confirms with a short toast
 * and emits a copy-link metric. The destination reports itself as available in every case.
 */
package com.amazon.music.share.menu.destinations

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.R
import com.amazon.music.share.menu.ShareableContent

internal class ClipboardShareDestination(context: Context): ShareDestination(context) {

    override val iconResId: Int get() = R.drawable.ic_share_copy

    override val actionType: ActionType get() = ActionType.SHARE_COPY_URL

    override val nameResId: Int get() = R.string.dmusic_sharing_destination_copy_to_clipboard

    override val isAvailable: Boolean
        get() = true

    override fun share(content: ShareableContent): Boolean {
        // With no message, nothing is copied, no toast appears and no metric is sent; false tells
        // the caller the share did not happen.
        val message = defaultShareMessage(content) ?: return false
        // The message serves as both the clip label and its text.
        val clipData = ClipData.newPlainText(message, message)
        val clipboard: ClipboardManager? =
            ContextCompat.getSystemService(context, ClipboardManager::class.java)
        clipboard?.setPrimaryClip(clipData)

        Toast.makeText(
            context,
            R.string.dmusic_sharing_copied_clipboard,
            Toast.LENGTH_SHORT
        ).show()
        emitMetrics(content)
        return true
    }
}
