package com.amazon.music.find.viewmodels

import com.amazon.music.find.service.ExecutionContext

/**
 * Base of the view models that pick the child fragment the search host shows.
 */
abstract class BaseHostViewModel : BaseViewModel<SearchHostViewData>() {
    override fun withExecutionContext(executionContext: ExecutionContext, pageData: SearchHostViewData): SearchHostViewData =
        pageData.apply { context = FindPageGridViewModelContext(executionContext) }
}
