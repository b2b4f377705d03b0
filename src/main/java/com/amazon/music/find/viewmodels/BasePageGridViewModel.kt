package com.amazon.music.find.viewmodels

import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.PageGridViewModel

/**
 * Base of the view models whose page is a grid of view models.
 */
abstract class BasePageGridViewModel : BaseViewModel<PageGridViewModel>() {
    /**
     * The page type that metrics report for this page.
     */
    abstract fun getUiPageType(): PageType

    override fun withExecutionContext(executionContext: ExecutionContext, pageData: PageGridViewModel): PageGridViewModel =
        pageData.copy(context = FindPageGridViewModelContext(executionContext))
}
