package com.amazon.mp3.detailpages.actions

import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * A [BaseViewModelFetcher] that, instead of having predefined filtering,
 * accepts a lambda function (shouldIncludeModel) to provide custom filtering logic.
 *
 * @param shouldIncludeModel A lambda function that determines whether a given [BaseViewModel]
 * should be included in the resulting list. The lambda takes in a [BaseViewModel] and returns
 * `true` if the model should be included, otherwise `false`.
 */
class GenericBaseViewModelFetcher(
    private val shouldIncludeModel: (BaseViewModel) -> Boolean) : BaseViewModelFetcher
{
    /**
     * Fetches a list of [BaseViewModel] objects from the provided [PageGridViewModel],
     * including or excluding each model based on the result of [shouldIncludeModel].
     *
     * @param pageGridViewModel The [PageGridViewModel] from which to fetch models. Can be null.
     * @return A list of filtered [BaseViewModel] objects, or null if [pageGridViewModel] is null.
     *
     * @see BaseViewModelFetcher.fetchModels
     */
    override fun fetchModels(pageGridViewModel: PageGridViewModel?): List<BaseViewModel>? {
        val result = arrayListOf<BaseViewModel>()
        // A missing page yields null rather than an empty list, so callers can tell no page from
        // no matches.
        if(pageGridViewModel  == null)
            return null
        // Models keep the page's order, and only those the predicate accepts are kept.
        for (model in pageGridViewModel.models) {
            if(shouldIncludeModel(model)){
                result += model
            }
        }
        // Returns a read-only list rather than the mutable buffer.
        return result.toList()
    }
}
