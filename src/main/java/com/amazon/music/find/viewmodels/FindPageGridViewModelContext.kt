package com.amazon.music.find.viewmodels

import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.views.library.models.PageGridViewModelContext

/**
 * Find specific page grid view model context.
 */

data class FindPageGridViewModelContext(val executionContext: ExecutionContext) : PageGridViewModelContext
