package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * ViewModel for how to watch section for the event detail view.
 */
class VerticalIconLinkItemViewModel(
    viewReferenceId: String? = null,
    val actionType: ActionType,
    val iconUrl: String?,
    val linkText: String?,
    val linkTarget: String?,
) : BaseViewModel(viewReferenceId)
