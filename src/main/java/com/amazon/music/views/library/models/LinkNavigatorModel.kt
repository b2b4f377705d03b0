package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.StateModel
import com.amazon.music.views.library.models.enums.IconType
import com.amazon.music.views.library.models.enums.LinkNavigatorType
import com.amazon.music.views.library.models.enums.TargetType

/**
 * Model used to configure a link navigator.
 * @param[text] The text to display in the link navigator
 * @param[target] The navigation target
 * @param[backgroundImageUrl] An optional background image to display for the link navigator
 * @param[iconType] The type of icon to display
 */
class LinkNavigatorModel(
    viewId: String? = null,
    val text: String,
    val target: String,
    private val backgroundImageUrl: String? = null,
    val isEnabled: Boolean = true,
    var targetType: TargetType? = null,
    var linkNavigatorType: LinkNavigatorType = LinkNavigatorType.MEDIUM,
    var iconType: IconType? = IconType.NAV,
    private var isActive: Boolean = false,
    var shouldShowNewBadge: Boolean = false,
    var deemphasizedText: String? = null
) : BaseViewModel(viewId), StateModel {

    /**
     * Sets the flag only. No notifyChanged call is made, so observers are not told of the change
     * by this model.
     */
    override fun setActive(isActive: Boolean) {
        this.isActive = isActive
    }

    /**
     * Reports the value last passed to setActive, or the constructor value before that.
     */
    override fun isActive(): Boolean {
        return isActive
    }
}
