package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * View model used to represent a list of lineup items, and all associated detail panes
 */
class LineupViewModel(
    private val viewId: String? = null,
    var selectedIndex: Int? = 0,
    val lineupItemList: List<SelectItemViewModel>? = null,
    val lineupDetailList: List<List<HorizontalTileModel>>? = null,
) : BaseViewModel(viewId)
