package com.amazon.music.views.library.converter

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converts one item into one view model; null when the item gets no view.
 */
interface SingleBaseModelConverter<T> : BaseModelConverter<T> {
    fun convert(data: T): BaseViewModel?
}
