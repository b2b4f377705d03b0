package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.views.AddButtonPresenter

/**
 * Decides whether a row shows its row button (like or add to library) and handles its taps.
 */
interface RowButtonOnClickProvider {
    /** True when the row button is a like button rather than an add button. */
    fun isLikesProvider(): Boolean
    fun shouldDisplayRowButton(model: BaseViewModel): Boolean
    fun onClickAction(model: BaseViewModel, presenter: AddButtonPresenter)
}
