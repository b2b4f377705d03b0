/*
 * Manages one row button whose icon switches between a liked look, a neutral look and a play icon,
 * using optional style builders. Subclasses supply the button views and fill in the builders. The
 * three restyle methods each clear hasAppliedStyling and then call initRowButtonStyling. That
 * method applies the current builders once and stays a no-op until the flag is cleared again. A
 * null builder leaves its view's style unchanged.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.View
import com.amazon.music.views.library.R
import com.amazon.ui.foundations.views.BaseButton

/**
 * Addable view in the library providing common functionality and styling for like/play buttons
 */
abstract class LibraryAddableView(context: Context): ScopedConstraintLayout(context),
    AddButtonPresenter {

    abstract override val rowButtonView: BaseButton
    protected var rowButtonIconBuilder: BaseButton.StyleBuilder? = null
    abstract override val rowButtonContainerView: View
    abstract override val rowButtonClickedImageView: BaseButton
    protected var rowButtonClickedIconBuilder: BaseButton.StyleBuilder? = null
    protected var likesButtonIconBuilder: BaseButton.StyleBuilder? = null
    protected var likesButtonClickedIconBuilder: BaseButton.StyleBuilder? = null
    protected var playIconBuilder: BaseButton.StyleBuilder? = null
    protected var playIconBuilderTiny: BaseButton.StyleBuilder? = null

    /**
     * Guards initRowButtonStyling so styles are applied only once per reset; every restyle path
     * clears it before calling.
     */
    private var hasAppliedStyling: Boolean = false
    protected var likeButtonLikedDesc: String
    protected var likeButtonNeutralDesc: String
    protected var buttonContentDesc: String

    init {
        likeButtonLikedDesc = context.resources.getString(R.string.like_state_liked)
        likeButtonNeutralDesc = context.resources.getString(R.string.like_state_neutral)
        // Stays empty until a like restyle sets it, so initRowButtonStyling leaves the view's
        // description alone before then.
        buttonContentDesc = ""
    }

    open fun showRowButton(show: Boolean) {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used by
        // disableRowButtonIcon.
        rowButtonView.visibility = if (show) View.VISIBLE else View.INVISIBLE
        rowButtonContainerView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun restyleLikeIcons(isLiked: Boolean) {
        if (isLiked) {
            // When liked, the pair is swapped: the clicked like icon becomes the resting icon and
            // the plain like icon becomes the clicked one.
            rowButtonIconBuilder = likesButtonClickedIconBuilder
            rowButtonClickedIconBuilder = likesButtonIconBuilder
            buttonContentDesc = likeButtonLikedDesc
        } else {
            rowButtonIconBuilder = likesButtonIconBuilder
            rowButtonClickedIconBuilder = likesButtonClickedIconBuilder
            buttonContentDesc = likeButtonNeutralDesc
        }
        hasAppliedStyling = false
        initRowButtonStyling()
    }

    open fun restylePlayIcon() {
        // Only the resting icon changes; the clicked builder and content description keep whatever
        // the last like restyle set.
        rowButtonIconBuilder = playIconBuilderTiny
        hasAppliedStyling = false
        initRowButtonStyling()
    }

    fun setRowButtonOnClickListener(onClickListener: View.OnClickListener) {
        rowButtonView.setOnClickListener(onClickListener)
    }

    /**
     * Override this method to disable the row button
     */
    open fun disableRowButtonIcon() {
        rowButtonView.visibility = View.GONE
        rowButtonContainerView.visibility = View.GONE
    }

    /**
     * Add/Like button stylings
     */
    protected fun initRowButtonStyling() {
        if (!hasAppliedStyling) {
            rowButtonIconBuilder?.applyStyle(rowButtonView)
            rowButtonClickedIconBuilder?.applyStyle(rowButtonClickedImageView)
            // Skipped while empty, so the view's existing content description stays until a like
            // restyle provides one.
            if (buttonContentDesc.isNotEmpty()) {
                rowButtonView.contentDescription = buttonContentDesc
            }
            hasAppliedStyling = true
        }
    }

    fun restyleRowButtonIcon() {
        hasAppliedStyling = false
        initRowButtonStyling()
    }
}
