package com.amazon.ui.foundations.utils

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * This utility function sets margins
 *
 * @return Nothing
 */
object LayoutParamUtils {
    /**
     * This function updates the view's margins to required margin passed
     *
     * @return Nothing
     */
    fun setLayoutMargins(
            view: View,
            width: Int,
            height: Int,
            overrideParams: Boolean? = false,
            left: Int? = null,
            top: Int? = null,
            right: Int? = null,
            bottom: Int? = null
    ) {
        // New params are built only when the view has none or an override is requested for a
        // container; otherwise the existing params are resized in place and keep their type and
        // margins.
        if (view.layoutParams == null || (overrideParams == true && view is ViewParent)) {
            // The new params follow the type of the view's parent (a container without a parent
            // uses its own type) and are assigned to the view; otherwise the view keeps its params.
            val params = layoutParamsFor(view.parent ?: view as? ViewParent, width, height)
            if (params != null) {
                view.layoutParams = params
            }
        } else {
            view.layoutParams.height = height
            view.layoutParams.width = width
        }

        // Margins apply only when the params support them; a null side keeps its current margin.
        if (view.layoutParams is MarginLayoutParams) {
            if (left != null)
                (view.layoutParams as MarginLayoutParams).leftMargin = left
            if (top != null)
                (view.layoutParams as MarginLayoutParams).topMargin = top
            if (right != null)
                (view.layoutParams as MarginLayoutParams).rightMargin = right
            if (bottom != null)
                (view.layoutParams as MarginLayoutParams).bottomMargin = bottom
        }
    }

    /**
     * This function sets up the layout params based on the type of parent
     *
     * @return Nothing
     */
    private fun setupLayoutParams(view: ViewParent, width: Int, height: Int) {
        // A parent of none of these types gets no params. ViewGroup is checked last so that the
        // more specific layouts match first.
        when (view) {
            is ConstraintLayout -> view.layoutParams = ConstraintLayout.LayoutParams(width, height)
            is LinearLayout -> view.layoutParams = LinearLayout.LayoutParams(width, height)
            is RelativeLayout -> view.layoutParams = RelativeLayout.LayoutParams(width, height)
            is ViewGroup -> view.layoutParams = MarginLayoutParams(width, height)
        }
    }

    private fun layoutParamsFor(parent: ViewParent?, width: Int, height: Int): ViewGroup.LayoutParams? =
        when (parent) {
            is ConstraintLayout -> ConstraintLayout.LayoutParams(width, height)
            is LinearLayout -> LinearLayout.LayoutParams(width, height)
            is RelativeLayout -> RelativeLayout.LayoutParams(width, height)
            is ViewGroup -> MarginLayoutParams(width, height)
            else -> null
        }
}
