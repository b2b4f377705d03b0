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
        // New params are built only when the view has none or an override is requested; otherwise
        // the existing params are resized in place and keep their type and margins.
        if (view.layoutParams == null || overrideParams == true) {
            // A view that is itself a container gets the new params; for any other view the new
            // params are assigned to its parent, not to the view.
            if (view is ViewParent) {
                setupLayoutParams(view, width, height)
            } else {
                setupLayoutParams(view.parent, width, height)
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
}
