package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * ViewModel for the sponsored image view.
 */
class SponsoredImageViewModel(
    private val viewId: String? = null,
    val sponsoredImageItemList: List<SponsoredImageItemViewModel>? = null
) : BaseViewModel(viewId)
