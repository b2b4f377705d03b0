package com.amazon.music.views.library.models

import android.view.ViewGroup
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.IconSizeKey

/**
 * @param referenceId reference ID of this view.
 * @param defaultActiveButton: The index representing the default active button.
 * @param layoutWidth: The layout width of this toggle button group view. WRAP_CONTENT by default.
 * @param buttons: A list of [ToggleButtonModel] representing the buttons to be displayed.
 */
class MultiToggleViewModel(
        private val referenceId: String? = null,
        private val onlyIconButtons: Boolean = false,
        val defaultActiveButton: Int = 0,
        val layoutWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        val buttons: List<ToggleButtonModel>? = null) : BaseViewModel(referenceId) {

    /**
     * These defaults stay in effect when buttons is null or empty, and the vars can still be
     * reassigned after construction.
     */
    var buttonSizeKey = ButtonSizeKey.SMALL
    var iconSizeKey = IconSizeKey.MEDIUM

    init {
        // The style keys of the whole group are taken from the first button.
        buttons?.let { buttons ->
            if (buttons.isNotEmpty()) {
                // Only index 0 is read, so size keys set on later buttons have no effect on the
                // group.
                val button = buttons[0]
                buttonSizeKey = button.buttonSizeKey
                iconSizeKey = button.iconSizeKey
            }
        }
    }
}
