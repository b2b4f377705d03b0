package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * ViewModel for a component that displays text in a container with various options.
 */
class FlexibleTextContainerViewModel(
    viewReferenceId: String? = null,
    val htmlText: String?,
    val expandLabelText: String?,
    val collapseLabelText: String?,
    val maxCollapsedLineCount: Int?
) : BaseViewModel(viewReferenceId)
