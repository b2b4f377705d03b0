package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.enums.TargetType

/**
 * Opens the target of a brush link, button or barker.
 */
interface BrushUriClickListenerProvider {
    fun onClick(target: String?, viewId: String?, targetType: TargetType? = null)
}
