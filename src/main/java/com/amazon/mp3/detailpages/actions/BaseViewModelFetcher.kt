package com.amazon.mp3.detailpages.actions

import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Picks out of a page the models an action works on (for example the tracks of a detail page);
 * a null page gives null.
 */
interface BaseViewModelFetcher {
    fun fetchModels(pageGridViewModel: PageGridViewModel?): List<BaseViewModel?>?
}
