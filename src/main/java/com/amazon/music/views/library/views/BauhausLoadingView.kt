/*
 * Shows a spinner with a text label in a LinearLayout that inflates its layout into itself. Once
 * constructed, it needs initStyle with a StyleSheet to apply the headline font, a small gap under
 * the label and a spinner size. setText updates the label and hides it when the text is empty.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils

class BauhausLoadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These lookups resolve lazily, after init has inflated the layout.
     */
    private val loadingTextView: TextView by lazy { findViewById<TextView>(R.id.loading_text) }
    private val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.loading_spinner) }

    init {
        View.inflate(context, R.layout.dmmviewlibrary_loading_view, this)
    }

    /**
     * Any null lookup leaves that part at its layout default. The spinner is made square using the
     * large button's width for both sides, and toInt drops any fractional part.
     */
    fun initStyle(styleSheet: StyleSheet) {
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.also {
            FontUtil.applyFontStyle(loadingTextView, it)
        }

        LayoutParamUtils.setLayoutMargins(loadingTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false, bottom = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0)

        styleSheet.getButtonSize(ButtonSizeKey.LARGE)?.let { buttonSize ->
            buttonSize.width?.let {
                val spinnerDimension = it.toInt()
                progressBar.layoutParams.width = spinnerDimension
                progressBar.layoutParams.height = spinnerDimension
            }
        }
    }

    /**
     * An empty string hides the label rather than leaving blank space.
     */
    fun setText(loadingText: String) {
        loadingTextView.text = loadingText
        loadingTextView.visibility = if (TextUtils.isEmpty(loadingText)) View.GONE else View.VISIBLE
    }

    /**
     * Resolves the string resource and delegates to the String overload, so the same hide-on-empty
     * rule applies.
     */
    fun setText(@StringRes loadingTextId: Int) {
        setText(resources.getString(loadingTextId))
    }
}
