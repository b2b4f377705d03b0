/*
 * Builds the lineup section of a live event page from a LiveEvent. getChildrenModels runs the
 * child converter and keeps its result only when it holds lineup items, adding a placeholder after
 * it when showMore is set. convert takes that list, returns null when it is empty, and otherwise
 * reports a section-view metric and wraps the children in a section grid, with a see-more button
 * pointing at the event's lineup page when showMore is set. Callers must pass getChildrenModels'
 * result into convert.
 */
package com.amazon.music.alps.liveevent.converters

import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.alps.liveevent.viewmodel.LineupViewModel
import com.amazon.music.alps.liveevent.viewmodel.PlaceholderViewModel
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
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class LineupGroupsSectionConverter(
    private val childConverter: SingleBaseModelConverter<LiveEvent>,
    private val title: String,
    private val moreText: String,
    private val showMore: Boolean,
) : BaseContainerModelConverter<LiveEvent> {

    override fun convert(
        data: LiveEvent,
        children: List<BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // Null or empty children mean no lineup, so no section and no metric.
        return if (children.isNullOrEmpty()) {
            null
        } else {
            // Look up the registered metrics provider, if any
            val provider = Providers.providerInstances.get(
                getOriginalClassName(MetricsProvider::class)!!
            ) as? MetricsProvider
            provider?.sendMetricsEvent(
                UIContentViewWrapper.Builder()
                    .withContainerType(ContainerType.SECTION.name)
                    .withContentName(ContentName.LIVE_EVENT_LINEUP.name)
                    .withNumItemsAccessible(children.size.toLong())
                    .withEventTime(System.currentTimeMillis())
                    .build()
            )
            if (showMore) {
                // data.id must be non-null here, otherwise this throws.
                val more = getMoreTarget(getBaseUrl(), data.id!!)
                SectionGridViewModel(
                    ContentName.LIVE_EVENT_LINEUP.name,
                    children,
                    layoutType = 2,
                    title = title,
                    buttonTitle = moreText,
                    buttonTapAction = more,
                    displayCount = 2,
                )
            } else {
                SectionGridViewModel(
                    children = children,
                    layoutType = 2,
                    title = title,
                )
            }
        }
    }

    override fun getChildrenModels(data: LiveEvent): List<BaseViewModel> {
        val lineupViewModels = mutableListOf<BaseViewModel>()

        val lineups = childConverter.convert(data)
        // A null child result makes the safe call yield null, which counts as empty, so nothing is
        // added.
        if (!(lineups as LineupViewModel?)?.lineupItemList.isNullOrEmpty()) {
            lineupViewModels.add(lineups!!)
            if (showMore) {
                // The placeholder is added only when a lineup model is present.
                lineupViewModels.add(PlaceholderViewModel())
            }
        }
        return lineupViewModels
    }

    @VisibleForTesting
    fun getBaseUrl(): String {
        return URLConfig.SHARE_BASE_URL.value
    }

    @VisibleForTesting
    fun getMoreTarget(baseUrl: String, dataId: String): String {
        // No separator is inserted, so baseUrl must end with one: base "B/" and id "42" give
        // "B/live/events/42/lineup".
        return "${baseUrl}live/events/$dataId/lineup"
    }
}
