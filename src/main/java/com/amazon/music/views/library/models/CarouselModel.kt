package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewContainerModel

/**
 * A carousel of feature barkers that turns by itself; empty [models] show nothing.
 *
 * @param blockRef the carousel's view reference id.
 * @param barkerVMList the barkers shown, in order.
 */
class CarouselModel(
    blockRef: String?,
    barkerVMList: List<FeatureBarkerModel>?
) : BaseViewContainerModel<FeatureBarkerModel>(blockRef, barkerVMList.orEmpty()) {

    val viewId: String? = blockRef
}
