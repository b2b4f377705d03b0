/*
 * Builds the titled ways-to-watch grid for a live event from the endpoints of its next lineup.
 * getChildrenModels runs each non-null endpoint through the injected child converter and keeps
 * only the non-null results. The two-argument convert passes those children on only when the event
 * status is UPCOMING or BETWEEN. The single-argument convert skips empty input, reports the child
 * count to a registered MetricsProvider and wraps the children in a SectionGridViewModel titled
 * from a string resource.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LiveEventStatus
import com.amazon.music.alps.liveevent.ktx.nextLineup
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.platform.graphql.generated.fragment.Lineup
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converts a live event into a titled [SectionGridViewModel] holding the ways to watch
 * its next lineup, for upcoming and in-between events only
 */
class WaysToWatchSectionConverter(
    private val context: Context,
    private val childConverter: SingleBaseModelConverter<Lineup.Endpoint>
) : BaseContainerModelConverter<LiveEvent> {
    override fun convert(
        data: LiveEvent,
        children: List<BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // Any other status yields no section and sends no metric, even when children are present.
        return when (LiveEventStatus.from(data.status)) {
            LiveEventStatus.UPCOMING -> convert(children)
            LiveEventStatus.BETWEEN -> convert(children)
            else -> null
        }
    }

    /**
     * With no next lineup or no endpoints the list is empty, so the later convert returns null.
     */
    override fun getChildrenModels(data: LiveEvent): List<BaseViewModel> {
        val baseViewModel = mutableListOf<BaseViewModel>()
        // Null endpoints and endpoints the child converter rejects are both left out. For example,
        // three endpoints with one null and one of an unsupported type give one model.
        data.nextLineup?.endpoints?.filterNotNull()?.map {
            childConverter.convert(it)?.let {
                baseViewModel.add(it)
            }
        }
        return baseViewModel
    }

    @VisibleForTesting
    fun convert(children: List<BaseViewModel>?): BaseViewContainerModel<out BaseViewModel>? {
        // An empty or null child list yields no section and no metric.
        if (children.isNullOrEmpty()) {
            return null
        }
        // Registered metrics provider, if any
        val metricsProvider = Providers.providerInstances.get(
            getOriginalClassName(MetricsProvider::class)!!
        ) as? MetricsProvider
        // When both a Twitch and a Prime Video endpoint convert, the metric reports 2 accessible
        // items.
        metricsProvider?.sendMetricsEvent(
            UIContentViewWrapper.Builder()
                .withContainerType(ContainerType.SECTION.name)
                .withContentName(ContentName.ICON_LINK_BUTTON.name)
                .withNumItemsAccessible(children.size.toLong())
                .withEventTime(System.currentTimeMillis())
                .build()
        )

        // The section title comes from resources through the constructor context, not from the
        // event data.
        return SectionGridViewModel(
            children = children,
            layoutType = 2,
            title = context.getString(R.string.ways_to_watch)
        )
    }
}
