/*
 * Turns a list of live-event playlists into a horizontal shoveler section. getChildrenModels runs
 * each playlist through the injected child converter and drops nulls. convert then wraps those
 * child models in a ShovelerModel titled with the constructor title. convert reads only children
 * and never data, so the models built by getChildrenModels must be passed in as children.
 */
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
 * Converts a list of playlist to a horizontal shoveler model
 */
class PlaylistShovelerConverter(
    private val childConverter: SingleBaseModelConverter<LiveEvent.Playlist>,
    private val title: String
) : BaseContainerModelConverter<List<LiveEvent.Playlist>> {
    override fun convert(
        data: List<LiveEvent.Playlist>,
        children: List<BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // No section is built and no metric is sent for null or empty children.
        if (children.isNullOrEmpty()) {
            return null
        }

        // Registered metrics provider, if any
        val metricsProvider = Providers.providerInstances.get(
            getOriginalClassName(MetricsProvider::class)!!
        ) as? MetricsProvider
        // The reported count is children.size, so three converted playlists report 3 accessible
        // items. With no provider registered, this call is skipped.
        metricsProvider?.sendMetricsEvent(
            UIContentViewWrapper.Builder()
                .withContainerType(ContainerType.SECTION.name)
                .withContentName(ContentName.PLAYLISTS_SHOVELER.name)
                .withNumItemsAccessible(children.size.toLong())
                .withEventTime(System.currentTimeMillis())
                .build()
        )

        val sectionModel: ShovelerModel
        sectionModel = ShovelerModel(models = children, tileType = 5, title = title)

        return sectionModel
    }

    override fun getChildrenModels(data: List<LiveEvent.Playlist>): List<BaseViewModel> {
        // Playlists the child converter rejects are dropped, so the result can be shorter than
        // data: 4 playlists with 1 rejected give 3 models.
        return data.mapNotNull { childConverter.convert(it) }
    }
}
