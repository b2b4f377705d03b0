package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.alps.liveevent.model.ButtonModelWrapper
import com.amazon.music.platform.graphql.generated.fragment.Lineup
import com.amazon.music.views.library.models.ButtonModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * ViewModel for the header section for the event detail view.
 */
class NewEventHeaderViewModel(
    viewReferenceId: String? = null,
    val label: String?,
    val headline: String?,
    val primaryText: String?,
    val secondaryText: String?,
    val primaryButton: ButtonModelWrapper?,
    val secondaryButton: ButtonModelWrapper?,
    val addToCalendarButton: ButtonModel?,
    val shareButton: ButtonModel?,
    val showCountdown: Boolean = false,
    val nextLineup: Lineup?,
) : BaseViewModel(viewReferenceId)
