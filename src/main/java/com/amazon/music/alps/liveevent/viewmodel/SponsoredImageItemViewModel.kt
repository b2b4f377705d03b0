package com.amazon.music.alps.liveevent.viewmodel

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * ViewModel for the sponsored image item view.
 */
class SponsoredImageItemViewModel(
    private val viewId: String? = null,
    val pageSubType: PageSubType? = null,
    val liveEventId: String? = null,
    val imageUrl: String? = null,
    val externalLink: String? = null
) : BaseViewModel(viewId)
