package com.amazon.music.views.library.converter

import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converts data into a container view model: first its children models, then the container that
 * holds them.
 */
interface BaseContainerModelConverter<T> : BaseModelConverter<T> {
    fun getChildrenModels(data: T): List<BaseViewModel>?

    fun convert(data: T, childrenModels: List<BaseViewModel>?): BaseViewContainerModel<out BaseViewModel>?
}
