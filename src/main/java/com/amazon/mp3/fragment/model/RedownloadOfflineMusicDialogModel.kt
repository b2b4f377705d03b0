/*
 * Text and close-button visibility for the dialog that offers to redownload offline music.
 */
package com.amazon.mp3.fragment.model

import android.view.View

/**
 * Every field has a default, so callers may set only some; the close button starts as
 * View.VISIBLE.
 */
data class RedownloadOfflineMusicDialogModel(val title: String = "",
                                             val message: String = "",
                                             val primaryButtonText: String = "",
                                             val secondaryButtonText: String = "",
                                             val closeButtonVisibility: Int = View.VISIBLE) {
}
