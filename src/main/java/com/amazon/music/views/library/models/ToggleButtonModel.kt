/*
 * Holds the display settings of a toggle button; every field defaults to null except the size
 * keys, which default to SMALL and MEDIUM.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.IconSizeKey

/**
 * As a data class, equals, hashCode and copy use every constructor property, including the private
 * referenceId and hasBeenPressed, so two models that differ only in press state compare unequal.
 */
data class ToggleButtonModel(
    private val referenceId: String? = null,
    val buttonId: Int? = null,
    val buttonTag: String? = null,
    val text: String? = null,
    val iconId: Int? = null,
    val buttonSizeKey: ButtonSizeKey = ButtonSizeKey.SMALL,
    val iconSizeKey: IconSizeKey = IconSizeKey.MEDIUM,
    val maxButtonWidth: Int? = null,
    private var hasBeenPressed: Boolean = false
) : BaseViewModel(referenceId)
