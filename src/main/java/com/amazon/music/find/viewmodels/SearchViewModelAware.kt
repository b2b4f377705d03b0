package com.amazon.music.find.viewmodels

/**
 * A screen that holds a search view model.
 */
interface SearchViewModelAware<T : BasePageGridViewModel> {
    fun getSearchViewModel(): T
}
