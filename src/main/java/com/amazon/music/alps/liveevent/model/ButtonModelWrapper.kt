package com.amazon.music.alps.liveevent.model

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.views.library.models.ButtonModel

/**
 * [ButtonModelWrapper] is a wrapper around [ButtonModel] that contains the [actionType] of the button.
 *
 * Pass in a custom [actionType] if you want a different actionType for your button; it is null by default.
 */
data class ButtonModelWrapper(
    val buttonModel: ButtonModel,
    val actionType: ActionType? = null
)
