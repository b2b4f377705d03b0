/*
 * Turns a campaign deeplink into a page-view metric and a launch of the upsell screen. The
 * destination's ref, path segments and query parameters feed the metric. The web target converted
 * from the destination feeds the upsell intent. That intent is chained behind the home intent, so
 * the home screen sits beneath the upsell screen. The chained intent is started in a new task.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent

import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity
import com.amazon.mp3.navigation.webtargetconverter.CampaignWebTargetConverter
import com.amazon.mp3.prime.activity.PrimeActivityFactory
import com.amazon.music.destination.CampaignDestination
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.router.DestinationHandler

/**
 * This class will route the deeplink link to Unlimited Upsell Activity
 */
class CampaignDeeplinkDestinationHandler(
    private val webTargetConverter: CampaignWebTargetConverter,
    private val activityStacker: ActivityStacker
) : DestinationHandler<CampaignDestination> {
    override fun navigateTo(context: Context, campaignDestination: CampaignDestination) {
        sendUIPageViewEvent(
            ref = campaignDestination.ref,
            segments = campaignDestination.segments,
            queryParameters = campaignDestination.queryParameters
        )
        // The converter builds the web target from the whole destination, so what the upsell
        // screen loads depends on that converter.
        val unlimitedUpsellActivityIntent = UnlimitedUpsellActivity.getStartIntent(
            context,
            webTargetConverter.convert(context, campaignDestination)
        )

        val stackedIntent = activityStacker.chainIntents(
            PrimeActivityFactory.getHomeIntent(context),
            unlimitedUpsellActivityIntent
        )

        unlimitedUpsellActivityIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), campaignDestination.ref)
        // Assigning flags rather than adding them replaces any flags already on the stacked intent
        // with only FLAG_ACTIVITY_NEW_TASK. That flag is needed when the context is not an
        // Activity.
        stackedIntent.putExtra(NAVIGATE_NEXT_APP_ROUTE_KEY, true).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(stackedIntent)
    }

    private fun sendUIPageViewEvent(ref: String, segments: List<String>, queryParameters: Map<String, String>) {
        val resultEvent = UiPageViewEvent
            .builder(PAGE_TYPE)
            .withExternalReference(ref)

        val campaignType = getCampaignType(segments, queryParameters)
        val entityAsin = queryParameters[ENTITY_ASIN]

        // With campaignType "spring" and entityAsin "B01", the subtype becomes "spring_B01". An
        // entityAsin with no campaign type sets no subtype at all.
        if (campaignType != null && entityAsin != null) {
            resultEvent.withPageSubType("${campaignType}_$entityAsin")
        } else if (campaignType != null) {
            resultEvent.withPageSubType(campaignType)
        }

        MetricsHolder.getManager().handleEvent(resultEvent.build())
    }

    /**
     * An explicit campaignType query parameter wins over the path. For example, segments
     * ["campaign", "spring"] with no such parameter give "spring". No parameter and no segments
     * give null.
     */
    private fun getCampaignType(segments: List<String>, queryParameters: Map<String, String>): String? {
        if (queryParameters[CAMPAIGN_TYPE] != null) {
            return queryParameters[CAMPAIGN_TYPE]
        } else if (segments.isNotEmpty()) {
            return segments[segments.size - 1]
        }
        return null
    }

    companion object {
        const val CAMPAIGN_TYPE = "campaignType"
        const val ENTITY_ASIN = "entityAsin"
        const val PAGE_TYPE = "InAppCampaign"
        const val NAVIGATE_NEXT_APP_ROUTE_KEY = "com.amazon.mp3.navigate.to.nextActivityScreen"
    }
}
