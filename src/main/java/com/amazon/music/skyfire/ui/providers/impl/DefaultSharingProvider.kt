/*
 * Shares plain text through the system chooser and reports the chosen target back through a
 * broadcast to ShareIntentReceiver, which carries the shared entity's id, id type, ref marker and
 * entity type. The map overload only reads keys out of args and forwards them to the full
 * overload, which builds both intents.
 */
package com.amazon.music.skyfire.ui.providers.impl

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.share.ShareIntentReceiver
import com.amazon.music.skyfire.ui.providers.SharingProvider

open class DefaultSharingProvider : SharingProvider {

    override fun share(
        context: Context,
        title: String?,
        subject: String?,
        message: String?,
        entityId: String?,
        entityIdType: String?,
        refMarker: String?,
        entityType: EntityType
    ) {
        // Subject and message may be null, and they are stored as given.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = INTENT_TEXT_PLAIN
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
        }

        // An explicit intent, so the broadcast is addressed to the ShareIntentReceiver component
        // itself.
        val receiverIntent = Intent(context, ShareIntentReceiver::class.java).apply {
            putExtra(KEY_ENTITY_ID_TYPE, entityIdType)
            putExtra(KEY_ENTITY_ID, entityId)
            putExtra(KEY_REF_MARKER, refMarker)
            // The entity type travels as its toString text, so the receiver has to read it back as
            // a string extra.
            putExtra(ENTITY_TYPE, entityType.toString())
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means each share replaces the extras of the
        // previous pending broadcast, so the receiver sees the latest entity. It is mutable so the
        // chooser can add the chosen target.
        val pIntent = PendingIntent.getBroadcast(
            context, 0, receiverIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // Passing the IntentSender makes the system fire the pending broadcast, with the picked
        // component added, once the user chooses a target.
        context.startActivity(Intent.createChooser(shareIntent, title, pIntent.intentSender))
    }

    override fun share(
        context: Context,
        args: Map<String, String?>
    ) {
        // The REF key becomes the REF_MARKER extra, and no entityType is given in this call.
        this.share(
            context,
            args["TITLE"],
            args["SUBJECT"],
            args["MESSAGE"],
            args["ENTITY_ID"],
            args["ENTITY_ID_TYPE"],
            args["REF"],
        )
    }

    companion object {
        private const val INTENT_TEXT_PLAIN = "text/plain"
        private const val KEY_ENTITY_ID_TYPE = "ENTITY_ID_TYPE"
        private const val KEY_ENTITY_ID = "ENTITY_ID"
        private const val KEY_REF_MARKER = "REF_MARKER"
        private const val ENTITY_TYPE = "ENTITY_TYPE"
    }
}
