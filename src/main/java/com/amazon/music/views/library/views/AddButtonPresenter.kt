package com.amazon.music.views.library.views

import android.view.View
import com.amazon.ui.foundations.views.BaseButton

/**
 * A view holding a row button (like or add) that the row button providers animate and restyle.
 */
interface AddButtonPresenter {
    val rowButtonView: BaseButton
    val rowButtonContainerView: View
    val rowButtonClickedImageView: BaseButton
    fun restyleLikeIcons(isLiked: Boolean)
}
