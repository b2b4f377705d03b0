package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Representation for a Live Event placeholder viewable
 */
data class PlaceholderViewModel(
    private val viewId: String? = null,
) : BaseViewModel(viewId)
