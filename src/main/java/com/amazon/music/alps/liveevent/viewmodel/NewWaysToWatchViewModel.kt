package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * ViewModel for the ways to watch section, holding a title and its link items.
 */
class NewWaysToWatchViewModel(
    private val viewId: String? = null,
    val title: String? = null,
    val waysToWatchItems: List<VerticalIconLinkItemViewModel>? = null,
) : BaseViewModel(viewId)
