/*
 * Text for the beta dialog: title, message and one button label.
 */
package com.amazon.mp3.fragment.model

data class BetaDialogModel(val title: String,
                           val message: String,
                           val primaryButtonText: String) {
}
