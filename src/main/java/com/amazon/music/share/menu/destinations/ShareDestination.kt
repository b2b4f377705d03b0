/*
 * Base type for share destinations. Each subclass provides the action type, label and icon
 * resources, availability and share(). Subclasses build their own intents with the shared helpers:
 * a package-installed check, message text that always contains the share URL, and metrics. Metrics
 * are sent as an explicit broadcast to this app's ShareIntentReceiver, carrying the action and
 * entity identifiers.
 */
package com.amazon.music.share.menu.destinations

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.urlWithRefMarker

abstract class ShareDestination(val context: Context) {
    abstract val actionType: ActionType
    abstract val nameResId: Int
    abstract val iconResId: Int
    abstract val isAvailable: Boolean

    /**
     * In the subclasses shown, false means no URL or no target app, so nothing was launched and no
     * metrics were sent.
     */
    abstract fun share(content: ShareableContent): Boolean

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed; the
     * catch leaves packageInfo null, so the result is false.
     */
    protected fun isPackageAvailable(name: String): Boolean {
        var packageInfo: ApplicationInfo? = null

        try {
            packageInfo = context.packageManager.getApplicationInfo(name, 0)
        } catch (exception: PackageManager.NameNotFoundException) {
        }

        return packageInfo != null
    }

    // Returns null when there is no share url. If the message already contains a url it is used
    // as is, otherwise the share url is appended at the end of the message.
    protected fun defaultShareMessage(content: ShareableContent): String? {
        val urlWithRef = content.urlWithRefMarker() ?: return null

        val userMessage = content.message
        val isUserUrlProvided = (userMessage?.contains("\\bhttps?://\\S+".toRegex()) ?: false)
        return if (isUserUrlProvided) content.message else "${content.message.orEmpty()} $urlWithRef"
    }

    protected fun createMetricsIntent(content: ShareableContent): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setPackage(context.applicationContext.packageName)
        // The explicit component sends the broadcast only to that receiver class inside this app's
        // own package.
        intent.component = ComponentName(context.applicationContext.packageName, "com.amazon.music.share.ShareIntentReceiver")
        intent.putExtra("ACTION_TYPE", this.actionType.name)
        // Enum names are sent as strings, and the value is null when the content has no entity id
        // type or entity type.
        intent.putExtra("ENTITY_ID_TYPE", content.entityIdType?.name)
        intent.putExtra("ENTITY_TYPE", content.entityType?.name)
        intent.putExtra("ENTITY_ID", content.entityId)
        intent.putExtra("REF_MARKER", content.ref)
        return intent
    }

    protected fun emitMetrics(content: ShareableContent) {
        context.sendBroadcast(createMetricsIntent(content))
    }

    companion object
}
