package com.amazon.music.alps.liveevent.converters

import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converts a given list of albums to a Shoveler Section
 *
 * @param childConverter [SingleBaseModelConverter] to be applied on each album
 * @param title Title for the section
 */
class AlbumShovelerConverter(
        private val childConverter: SingleBaseModelConverter<LiveEvent.Album>,
        private val title: String) : BaseContainerModelConverter<List<LiveEvent.Album>> {
    /**
     * Returns null when no child tiles were produced, so an empty or fully dropped album list
     * yields no section and no metrics event.
     */
    override fun convert(data: List<LiveEvent.Album>, children: List<BaseViewModel>?): BaseViewContainerModel<out BaseViewModel>? {
        return if (children.isNullOrEmpty()) {
            return null
        } else {

            // Shoveler Section Metrics for ContainerType, ContentName, Num Items
            val metricsProvider = Providers.providerInstances.get(getOriginalClassName(MetricsProvider::class)!!) as? MetricsProvider
            // The event is skipped if no MetricsProvider is registered. The item count is the
            // converted children, not the raw album list.
            metricsProvider?.sendMetricsEvent(
                    UIContentViewWrapper.Builder()
                            .withContainerType(ContainerType.SECTION.name)
                            .withContentName(ContentName.ALBUMS_SHOVELER.name)
                            .withNumItemsAccessible(children.size.toLong())
                            .withEventTime(System.currentTimeMillis())
                            .build())

            ShovelerModel(title = title, models = children, tileType = 5)
        }
    }

    /**
     * Returns a list of view models for each album in the supplied list.
     */
    override fun getChildrenModels(data: List<LiveEvent.Album>): List<BaseViewModel> {
        // Albums the child converter maps to null are dropped, so the section can hold fewer tiles
        // than albums, in the same order.
        return data.mapNotNull { childConverter.convert(it) }
    }
}
