/*
 * Turns an artist's related-merch query result into a horizontal shoveler section of merch tiles.
 * getChildrenModels unwraps the paged edges into single merch entries, pairs each one with the
 * artist and runs the child converter. convert takes those children, reports a section-view metric
 * with their count and wraps them in a ShovelerModel. A view-more link to the artist's merch page
 * is added only when the query reports another page.
 */
package com.amazon.music.alps.liveevent.converters

import com.amazon.music.alps.config.URLConfig
import com.amazon.music.alps.liveevent.model.ArtistMerch
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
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
 * Converts a given ArtistMerch to a Shoveler Section
 *
 * @param childConverter [SingleBaseModelConverter] to be applied on each merch item
 * @param title Title for the section
 * @param moreText Text to be displayed on the link to more merch
 */
class ArtistMerchShovelerConverter(
        private val childConverter: SingleBaseModelConverter<ArtistMerch>,
        private val title: String,
        private val moreText: String) : BaseContainerModelConverter<ArtistMerchQuery.Artist> {
    override fun convert(data: ArtistMerchQuery.Artist, children: List<BaseViewModel>?): BaseViewContainerModel<out BaseViewModel>? {
        // No children means no section: null is returned and no metrics event is sent.
        return if (children.isNullOrEmpty()) {
            return null
        } else {

            // Shoveler Section Metrics for ContainerType, ContentName, Num Items
            val metricsProvider = Providers.providerInstances.get(getOriginalClassName(MetricsProvider::class)!!) as? MetricsProvider
            // The provider comes from the shared Providers registry; if none is registered or it
            // is not a MetricsProvider, the safe call skips the event and the section is still
            // built.
            metricsProvider?.sendMetricsEvent(
                    UIContentViewWrapper.Builder()
                            .withContainerType(ContainerType.SECTION.name)
                            .withContentName(ContentName.ARTIST_MERCH_SHOVELER.name)
                            .withNumItemsAccessible(children.size.toLong())
                            .withEventTime(System.currentTimeMillis())
                            .build())

            // A null at relatedMerch, pageInfo or hasNextPage counts as no further page.
            val hasViewMore = data.relatedMerch?.pageInfo?.hasNextPage ?: false

            val model = if (hasViewMore) {
                // For artist id A1 the target is the share base URL followed by merch/artists/A1,
                // the same prefix the tile converter uses for single items.
                val merchLandingPage = URLConfig.SHARE_BASE_URL.value + "merch/artists/" + data.artistEmbedded.id
                ShovelerModel(
                        title = title,
                        moreText = moreText,
                        moreTarget = merchLandingPage,
                        models = children,
                        tileType = 17)
            } else {
                // Without a next page the model gets no moreText or moreTarget, so no link is
                // offered.
                ShovelerModel(
                        title = title,
                        models = children,
                        tileType = 17)
            }
            model
        }
    }

    override fun getChildrenModels(data: ArtistMerchQuery.Artist): List<BaseViewModel> {
        val children = mutableListOf<BaseViewModel>()

        // Null edges or nodes map to null here and are dropped by filterNotNull below, so a partly
        // null page still yields its valid items.
        val merchArray = data.relatedMerch?.edges?.map { edge ->
            edge?.node?.merch
        }

        // Edge order is kept, and items whose conversion returns null are skipped, so the child
        // count can be lower than the edge count.
        merchArray?.filterNotNull()?.forEach { merch ->
            val converted = childConverter.convert(ArtistMerch(data.artistEmbedded, merch))
            if (converted != null) {
                children.add(converted)
            }
        }

        // An absent relatedMerch yields an empty list, which makes convert return null.
        return children
    }
}
