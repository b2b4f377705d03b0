/*
 * Builds the "ways to watch" section for a live event, but only while it is upcoming or between
 * sets. Each non-null endpoint of the next lineup passes through the injected child converter, and
 * the results become the section's items. The private convert overload sends a view metrics event
 * and wraps the items under a localized title. It returns null when no items survive.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context

import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LiveEventStatus
import com.amazon.music.alps.liveevent.ktx.nextLineup
import com.amazon.music.alps.liveevent.viewmodel.NewWaysToWatchViewModel
import com.amazon.music.alps.liveevent.viewmodel.VerticalIconLinkItemViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.platform.graphql.generated.fragment.Lineup
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.base.BaseViewModel

class NewWaysToWatchSectionConverter(
    private val context: Context,
    private val childConverter: SingleBaseModelConverter<Lineup.Endpoint>
) : SingleBaseModelConverter<LiveEvent> {
    /**
     * Children are built before the status is checked, so the child converter runs even for
     * statuses that end up returning null.
     */
    override fun convert(data: LiveEvent): BaseViewModel? {
        val childrenModels = getChildrenModels(data)
        return when (LiveEventStatus.from(data.status)) {
            // This calls the private list overload, not this method again.
            LiveEventStatus.UPCOMING -> convert(childrenModels)
            LiveEventStatus.BETWEEN -> convert(childrenModels)
            else -> null
        }
    }

    /**
     * A null next lineup or endpoint list gives an empty list, which later makes the section null.
     */
    private fun getChildrenModels(data: LiveEvent): List<VerticalIconLinkItemViewModel> {
        return mutableListOf<VerticalIconLinkItemViewModel>().apply {
            // Null endpoints are skipped, and endpoints the child converter maps to null are left
            // out through the return@forEach.
            data.nextLineup?.endpoints?.filterNotNull()?.forEach { endpoint ->
                val model = childConverter.convert(endpoint) ?: return@forEach
                // This is an unchecked cast: a non-null result that is not a
                // VerticalIconLinkItemViewModel throws ClassCastException.
                add(model as VerticalIconLinkItemViewModel)
            }
        }
    }

    private fun convert(
        preConvertedChildren: List<VerticalIconLinkItemViewModel>?
    ): BaseViewModel? {
        // An empty list returns null before metrics are sent, so a section with no items is
        // neither shown nor counted.
        return if (preConvertedChildren.isNullOrEmpty()) {
            null
        } else {
            (Providers.providerInstances.get(getOriginalClassName(MetricsProvider::class)!!) as? MetricsProvider)
                ?.sendMetricsEvent(
                    UIContentViewWrapper.Builder()
                        .withContainerType(ContainerType.SECTION.name)
                        .withContentName(ContentName.VERTICAL_ICON_LINK_BUTTON.name)
                        .withNumItemsAccessible(preConvertedChildren.size.toLong())
                        .withEventTime(System.currentTimeMillis())
                        .build()
                )
            // The item count sent in the metrics event above equals the size of this list.
            NewWaysToWatchViewModel(
                title = context.getString(R.string.ways_to_watch),
                waysToWatchItems = preConvertedChildren
            )
        }
    }
}
