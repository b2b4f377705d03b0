/*
 * Builds a titled grid section showing a live event's sponsor images. convert keeps only the
 * non-null images whose type maps to SPONSOR. Each becomes an item model carrying its URL, its
 * external link, the event id and the page subtype. The whole item list is nested inside a single
 * SponsoredImageViewModel, which is the grid's only child. A content-view metric with the sponsor
 * image count is sent when a MetricsProvider is registered.
 */
package com.amazon.music.alps.liveevent.converters

import com.amazon.music.alps.liveevent.enums.ImageType
import com.amazon.music.alps.liveevent.ktx.pageSubType
import com.amazon.music.alps.liveevent.viewmodel.SponsoredImageItemViewModel
import com.amazon.music.alps.liveevent.viewmodel.SponsoredImageViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class SponsoredImageConverter(
    private val title: String
) : SingleBaseModelConverter<LiveEvent> {
    override fun convert(data: LiveEvent): BaseViewContainerModel<out BaseViewModel> {
        // A null images list leaves sponsoredImage null. An event whose images include no sponsor
        // type gives an empty list instead.
        val sponsoredImage = data.images?.filterNotNull()?.filter {
            ImageType.from(it.image.imageType) == ImageType.SPONSOR
        }
        // The !! throws when the event has no images list at all. An empty filtered list still
        // yields a section with zero items.
        val sponsoredImageItemViewModels = sponsoredImage!!.map {
            SponsoredImageItemViewModel(
                imageUrl =  it.image.url,
                pageSubType = data.pageSubType(),
                liveEventId = data.id,
                externalLink = it.image.externalUrl,
            )
        }
        // Registered metrics provider, if any
        val metricsProvider = Providers.providerInstances.get(
            getOriginalClassName(MetricsProvider::class)!!
        ) as? MetricsProvider
        // The metric counts sponsor items, not grid children: two sponsor images report 2 even
        // though the grid holds one child.
        metricsProvider?.sendMetricsEvent(
            UIContentViewWrapper.Builder()
                .withContainerType(ContainerType.SECTION.name)
                .withContentName(ContentName.SPONSOR_IMAGE.name)
                .withNumItemsAccessible(sponsoredImageItemViewModels.size.toLong())
                .withEventTime(System.currentTimeMillis())
                .build()
        )
       // A section is returned even with zero sponsor images, because this converter has no empty
       // check and a non-null return type.
       return SectionGridViewModel(
            children = listOf(
                SponsoredImageViewModel(
                    sponsoredImageItemList = sponsoredImageItemViewModels
                )
            ),
            layoutType = 2,
            title = title
        )
    }
}
