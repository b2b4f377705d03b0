package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * A carousel of feature barkers that turns by itself; null [models] stops it.
 *
 * @param blockRef the carousel's view reference id.
 * @param barkerVMList the barkers shown, in order.
 */
class CarouselModel(
    blockRef: String?,
    barkerVMList: List<FeatureBarkerModel>?
) : BaseViewModel(blockRef) {

    val viewId: String? = blockRef

    val models: List<FeatureBarkerModel>? = barkerVMList
}
