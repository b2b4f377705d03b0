/*
 * Opens a share sheet for a personal insights destination. navigateTo accepts only a SHARE action
 * that has a domain name. The share path then finds a FragmentActivity, parses the entity type and
 * builds a share provider, which emits a select-share metric. It packs a ShareableContent into the
 * arguments of a SharingFragmentV2 and shows it. When no fragment activity is found or the entity
 * type does not parse, the request is dropped silently and nothing is shown.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.amazon.music.destination.PersonalInsightsDestination
import com.amazon.music.destination.parser.Action
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.router.DestinationHandler
import com.amazon.music.share.PersonalInsightsShareProvider
import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.SharingFragmentV2
import com.amazon.music.share.metric.SharingLatencySubtype
import java.util.Locale

/**
 * Navigation handler for a [PersonalInsightsDestination].
 */
class PersonalInsightsDestinationHandler : DestinationHandler<PersonalInsightsDestination> {
    /**
     * Navigate to Share menu with the [PersonalInsightsShareProvider] when the Share action is requested.
     * All other actions will be ignored.
     *
     * @param context The context.
     * @param personalInsightsDestination The [PersonalInsightsDestination].
     */
    override fun navigateTo(
        context: Context,
        personalInsightsDestination: PersonalInsightsDestination
    ) {
        // Any other action, or a null domain name, makes this a no-op with no error or feedback.
        if (personalInsightsDestination.action === Action.SHARE &&
            personalInsightsDestination.domainName != null
        ) {
            navigateToPersonalInsightsShareMenu(context, personalInsightsDestination)
        }
    }

    /**
     * Navigate to Share menu for a Personal Insights share.
     *
     * @param context The context.
     * @param personalInsightsDestination The [PersonalInsightsDestination].
     */
    private fun navigateToPersonalInsightsShareMenu(
        context: Context,
        personalInsightsDestination: PersonalInsightsDestination
    ) {
        val currentFragmentActivity = getFragmentActivity()
        // Without a FragmentActivity there is no fragment manager to host the sheet, so the
        // request is dropped.
        if (currentFragmentActivity != null) {
            // The string is upper-cased with Locale.ROOT to match enum constant names regardless
            // of the device locale. An unknown value throws IllegalArgumentException, and the
            // method returns before the provider is built or any metric is emitted.
            val entityType = try {
                EntityType.valueOf(
                    personalInsightsDestination.entityType.uppercase(Locale.ROOT)
                )
            } catch (e: IllegalArgumentException) {
                return
            }
            // The provider gets the percentage as an Int, for example "42" becomes 42.
            // ShareableContent receives the raw string instead.
            val personalInsightsShareProvider = PersonalInsightsShareProvider(
                context,
                personalInsightsDestination.domainName,
                entityType,
                personalInsightsDestination.entityId,
                personalInsightsDestination.percentage.toInt(),
                ""
            ).also {
                // The select-share metric fires as soon as the provider exists, before the sheet
                // is shown.
                it.emitSelectShareEvent(PageType.PERSONAL_INSIGHT)
            }
            val supportFragmentManager = currentFragmentActivity.supportFragmentManager
            val sharingFragmentV2 = SharingFragmentV2()
            val arguments = Bundle()
            // The content is stored under the class name of ShareableContent as the bundle key.
            arguments.putParcelable(
                ShareableContent::class.java.name,
                createShareableContent(
                    context,
                    personalInsightsShareProvider,
                    personalInsightsDestination.domainName,
                    personalInsightsDestination.entityType,
                    personalInsightsDestination.entityId,
                    personalInsightsDestination.percentage,
                    personalInsightsDestination.ref
                )
            )
            sharingFragmentV2.arguments = arguments
            // The fixed tag identifies the sheet within the fragment manager.
            sharingFragmentV2.show(supportFragmentManager, "com.amazon.music.share.menu.ShareSheetV2")
        }
    }

    private fun createShareableContent(
        context: Context,
        personalInsightsShareProvider: PersonalInsightsShareProvider,
        domainName: String?,
        entityTypeString: String,
        entityId: String?,
        percentage: String?,
        refMarker: String?
    ): ShareableContent {
        val shareableContent = ShareableContent()
        shareableContent.entityId = entityId
        shareableContent.entityIdType = personalInsightsShareProvider.getEntityIdType()
        // contentType keeps the caller's entity type string, upper-cased, while entityType below
        // is always PERSONAL_INSIGHT.
        shareableContent.contentType = entityTypeString.uppercase(Locale.ROOT)
        shareableContent.entityType = com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType.PERSONAL_INSIGHT
        shareableContent.personalInsightType = personalInsightsShareProvider.getPersonalInsightType()
        shareableContent.domain = domainName
        shareableContent.ref = refMarker.takeUnless { refMarker == null }
        shareableContent.metricSubtype = SharingLatencySubtype.PERSONAL_INSIGHT
        return shareableContent
    }

    /**
     * Prefers the current activity and falls back to the previous one; the result is null when
     * neither is a FragmentActivity.
     */
    private fun getFragmentActivity(): FragmentActivity? {
        val currentActivity = AndroidUtils.getCurrentActivity()
        val previousActivity = AndroidUtils.getPreviousActivity()
        var currentFragmentActivity: FragmentActivity? = null
        if (currentActivity is FragmentActivity) {
            currentFragmentActivity = currentActivity
        }
        if (currentFragmentActivity == null && previousActivity is FragmentActivity) {
            currentFragmentActivity = previousActivity
        }
        return currentFragmentActivity
    }
}
