package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtil
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Diff callback of the play queue: rows are compared as BaseViewsDiffUtil does, so a row dragged
 * to another place is found again as a move.
 */
class PlayQueueDiffUtilCallback(
    oldList: List<BaseViewModel>,
    newList: List<BaseViewModel>
) : BaseViewsDiffUtil(oldList, newList)
