package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * @param viewId id associated with this page model.
 * @param nestedModelViewId id associated with the page model containing this page grid.
 * @param title title of the page grid.
 * @param subTitle subTitle of the page grid.
 * @param models list of view models to add to the grid.
 * @param tileType tile type.
 * @param pageIndex page index for this grid.
 * @param nextPageToken page token for the next page.
 * @param filters list of filters associated with the page.
 * @param context of the page.
 * @property header view model for the filters.
 */
data class PageGridViewModel(
    val viewId: String? = null,
    val nestedModelViewId: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    override var models: List<BaseViewModel>,
    override val tileType: Int,
    var pageIndex: Int,
    val nextPageToken: String?,
    val filters: List<FilterCollectionModel>? = null,
    val context: PageGridViewModelContext? = null,
    var header: ExposedRefinementListModel? = null
) : BaseViewContainerModel<BaseViewModel>(
    viewId,
    models,
    tileType
)
