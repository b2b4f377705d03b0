package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Model for Compact Header
 */
class CompactHeaderModel(
    viewId: String? = null,
    val primaryText: String? = null,
    val label: String? = null,
    val imageUrl: String? = null
) : BaseViewModel(viewId)
