package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.ButtonType

/**
 * Handles the button shown under a message.
 */
interface ButtonActionProvider {
    fun onButtonClicked(buttonType: ButtonType?)
}
