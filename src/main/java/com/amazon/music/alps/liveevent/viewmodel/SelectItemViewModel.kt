package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * View model for a item in a select category.
 */
data class SelectItemViewModel(
    private val viewId: String? = null,
    val index: Int = 0,
    val text: String? = null,
    var isSelected: Boolean? = null
) : BaseViewModel(viewId)
