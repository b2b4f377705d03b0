/*
 * Wraps the models produced by a child converter for a live event into a titled grid section, and
 * sends a view metric each time a section is built. getChildrenModels runs the child converter
 * once and collects its result. convert then takes that list, drops null or empty input, reports
 * the item count and picks the title from the event status.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.LiveEventStatus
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

class EventDescriptionSectionConverter(
    private val context: Context,
    private val childConverter: SingleBaseModelConverter<LiveEvent>
) : BaseContainerModelConverter<LiveEvent> {

    override fun convert(
        data: LiveEvent,
        children: MutableList<out BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // When children is null or empty, no section is built and no metric is sent, so the caller
        // gets null.
        return children?.takeIf { it.isNotEmpty() }?.let { items ->
            sendMetrics(items.size)

            val status = LiveEventStatus.from(data.status)

            // Only AFTERGLOW gets the thank-you title with the event name inserted; every other
            // status, including UNKNOWN, falls back to the generic information title.
            val sectionTitle = when (status) {
                LiveEventStatus.AFTERGLOW -> context.getString(R.string.thanks_for_watching_event, data.name)
                else -> context.getString(R.string.event_information)
            }

            SectionGridViewModel(
                children = items,
                layoutType = 2,
                title = sectionTitle
            )
        }
    }

    private fun sendMetrics(childrenCount: Int) {
        // Look up the registered metrics provider, if any
        val originalClassName = getOriginalClassName(MetricsProvider::class)!!
        val provider = Providers.providerInstances.get(originalClassName) as? MetricsProvider
        // The event records a section container, the live-event-info content name, the child count
        // as the number of accessible items, and the wall-clock time of conversion.
        provider?.sendMetricsEvent(
            UIContentViewWrapper.Builder()
                .withContainerType(ContainerType.SECTION.name)
                .withContentName(ContentName.LIVE_EVENT_INFO.name)
                .withNumItemsAccessible(childrenCount.toLong())
                .withEventTime(System.currentTimeMillis())
                .build()
        )
    }

    /**
     * The returned list holds at most one model: the child converter's output, or nothing when
     * that converter returns null.
     */
    override fun getChildrenModels(data: LiveEvent): MutableList<BaseViewModel> {
        return mutableListOf<BaseViewModel>().apply {
            childConverter.convert(data)?.let {
                add(it)
            }
        }
    }
}
