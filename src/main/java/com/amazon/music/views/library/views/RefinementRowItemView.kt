/*
 * Base row for a refinement list that fills the parent's width and wraps its height. Subclasses
 * supply the title and subtitle views and decide how selection is shown.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.music.views.library.styles.StyleSheet

abstract class RefinementRowItemView(context: Context, protected val styleSheet: StyleSheet) : LinearLayout(context) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    abstract val titleTextView: TextView
    abstract val subTitleTextView: TextView
    abstract fun setIsSelected(isSelected: Boolean)

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * An empty or null subtitle hides the view with GONE so it takes no space; any text makes it
     * visible again.
     */
    fun setSubTitle(subTitle: String?) {
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTextView.visibility = View.GONE
        } else {
            subTitleTextView.text = subTitle
            subTitleTextView.visibility = View.VISIBLE
        }
    }
}
