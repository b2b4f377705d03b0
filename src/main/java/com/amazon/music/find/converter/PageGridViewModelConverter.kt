package com.amazon.music.find.converter

import com.amazon.music.views.library.models.PageGridViewModel

/**
 * Converts data into the grid of view models a page shows.
 */
interface PageGridViewModelConverter<T> {
    fun convert(data: T): PageGridViewModel
}
