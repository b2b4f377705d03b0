/*
 * Builds a merch shoveler section from a list of Merch items. getChildrenModels runs each item
 * through the injected child converter, and convert wraps those ready-made children in a
 * ShovelerModel with the given title and more text. convert never reads its data argument, so the
 * caller must pass the output of getChildrenModels as preConvertedChildren. A view metrics event
 * is sent only when a section is actually produced.
 */
package com.amazon.music.alps.liveevent.converters

import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.platform.graphql.generated.fragment.Merch
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class MerchListShovelerConverter(
    private val childConverter: SingleBaseModelConverter<Merch>,
    private val title: String,
    private val moreText: String
) : BaseContainerModelConverter<List<Merch>> {
    /**
     * The metrics provider is looked up by its original class name in Providers.providerInstances;
     * if nothing of type MetricsProvider is registered there, the safe cast yields null and the
     * event is skipped while the model is still returned.
     */
    override fun convert(
        data: List<Merch>,
        preConvertedChildren: List<BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // A null or empty child list returns null before any metrics call, so an empty section is
        // neither shown nor counted.
        return if (preConvertedChildren.isNullOrEmpty()) {
            null
        } else {
            (Providers.providerInstances.get(getOriginalClassName(MetricsProvider::class)!!) as? MetricsProvider)
                ?.sendMetricsEvent(
                    UIContentViewWrapper.Builder()
                        .withContainerType(ContainerType.SECTION.name)
                        .withContentName(ContentName.EVENT_MERCH_SHOVELER.name)
                        .withNumItemsAccessible(preConvertedChildren.size.toLong())
                        .withEventTime(System.currentTimeMillis())
                        .build()
                )
            // Uses the same content name as the metrics event above, and the item count reported
            // there equals the size of this child list.
            ShovelerModel(
                ContentName.EVENT_MERCH_SHOVELER.name,
                preConvertedChildren,
                17,
                title = title,
                moreText = moreText,
            )
        }
    }

    /**
     * mapNotNull drops items the child converter rejects, so three Merch with one rejected yield
     * two children.
     */
    override fun getChildrenModels(data: List<Merch>): List<BaseViewModel> {
        return data.mapNotNull { childConverter.convert(it) }
    }
}
