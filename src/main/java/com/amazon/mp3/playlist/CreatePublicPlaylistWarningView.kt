/*
 * A vertical view that inflates a fixed layout holding a title, a subtitle and two buttons, then
 * styles them from a StyleSheet while it is being built. Each text setter accepts either a string
 * resource or a plain string, and the resource versions resolve the string and pass it on to the
 * string versions. An empty button label hides that button, so callers choose which buttons appear
 * through the labels they pass. Child views are looked up lazily, so the first lookup happens
 * after the layout has been inflated in init.
 */
package com.amazon.mp3.playlist

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class CreatePublicPlaylistWarningView(context: Context, styleSheet: StyleSheet) :
    LinearLayout(context) {

    /**
     * Looked up the first time it is used, which is during initStyleSheet, after the layout has
     * already been inflated.
     */
    private val titleView: TextView by lazy {
        findViewById(androidx.media.R.id.title)
    }
    private val subtitleView: TextView by lazy {
        findViewById(com.amazon.music.find.R.id.subtitle)
    }
    private val positiveButton: BaseButton by lazy {
        findViewById(R.id.positive_button)
    }
    private val negativeButton: BaseButton by lazy {
        findViewById(R.id.negative_button)
    }

    init {
        orientation = VERTICAL
        // The two-argument inflate with a non-null root attaches the inflated children directly to
        // this LinearLayout, so no extra wrapper is added.
        LayoutInflater.from(context).inflate(
            R.layout.create_public_playlist_warning_dialog_layout,
            this
        )
        // This call must come after inflate, because styling reads the lazily found child views
        // and they only exist once inflation is done.
        initStyleSheet(styleSheet)
    }

    fun setTitle(@StringRes textResId: Int) {
        titleView.setText(textResId)
    }

    fun setTitle(text: String?) {
        titleView.text = text
    }

    fun setSubtitle(@StringRes textResId: Int) {
        subtitleView.setText(textResId)
    }

    fun setSubtitle(text: String?) {
        subtitleView.text = text
    }

    fun setPositiveButton(
        @StringRes textResId: Int,
        onClickListener: OnClickListener?
    ) {
        // Resources.getString throws NotFoundException for an unknown id, so a bad id fails here
        // before the button is touched.
        val text = resources.getString(textResId)
        setPositiveButton(text, onClickListener)
    }

    fun setPositiveButton(
        text: String,
        onClickListener: OnClickListener?
    ) {
        // A null-free but empty label such as "" hides the button. The text and listener it had
        // before stay attached to the hidden button.
        if (TextUtils.isEmpty(text)) {
            positiveButton.visibility = GONE
        } else {
            positiveButton.setText(text)
            positiveButton.setOnClickListener(onClickListener)
            positiveButton.visibility = VISIBLE
        }
    }

    fun setPositiveButtonEnabled(isEnabled: Boolean) {
        positiveButton.isEnabled = isEnabled
    }

    fun setNegativeButton(
        @StringRes textResId: Int,
        onClickListener: OnClickListener?
    ) {
        val text = resources.getString(textResId)
        setNegativeButton(text, onClickListener)
    }

    fun setNegativeButton(
        text: String,
        onClickListener: OnClickListener?
    ) {
        // Follows the same rule as the positive button: an empty label hides the button, and any
        // other label sets the text and listener and shows the button.
        if (TextUtils.isEmpty(text)) {
            negativeButton.visibility = GONE
        } else {
            negativeButton.setText(text)
            negativeButton.setOnClickListener(onClickListener)
            negativeButton.visibility = VISIBLE
        }
    }

    fun setNegativeButtonEnabled(isEnabled: Boolean) {
        negativeButton.isEnabled = isEnabled
    }

    /**
     * Every style lookup may return null. A null result skips that step and leaves whatever
     * styling the inflated layout already gives.
     */
    private fun initStyleSheet(styleSheet: StyleSheet) {
//         Text styles
        val headline4Style = styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)
        headline4Style?.let {
            FontUtil.applyFontStyle(titleView, it)
        }
        val primaryStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)
        primaryStyle?.let {
            FontUtil.applyFontStyle(subtitleView, it)
        }

//         Button
        val buttonSizeKey = ButtonSizeKey.MEDIUM

        // Both buttons use the medium size. The positive button gets the solid style and the
        // negative button gets the outline style.
        val solidButtonBuilder = styleSheet.getButtonBuilder(buttonSizeKey, ButtonStyleKey.SOLID)
        solidButtonBuilder?.applyStyle(positiveButton)

        val outlineButtonBuilder =
            styleSheet.getButtonBuilder(buttonSizeKey, ButtonStyleKey.OUTLINE)
        outlineButtonBuilder?.applyStyle(negativeButton)

//         Margins
        val spacerBase = styleSheet.getSpacerInPixels(SpacerKey.BASE)
        spacerBase?.let {
            LayoutParamUtils.setLayoutMargins(
                titleView,
                WRAP_CONTENT,
                WRAP_CONTENT,
                false,
                null,
                it.toInt(),
                null,
                null
            )
        }
        val spacerMini = styleSheet.getSpacerInPixels(SpacerKey.MINI)
        spacerMini?.let {
            LayoutParamUtils.setLayoutMargins(
                subtitleView,
                WRAP_CONTENT,
                WRAP_CONTENT,
                false,
                null,
                it.toInt(),
                null,
                null
            )
        }
        val spacerSmall = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
        spacerSmall?.let {
            // The positive button fills the parent's width, and the small spacer is passed in two
            // of its margin slots.
            LayoutParamUtils.setLayoutMargins(
                positiveButton,
                MATCH_PARENT,
                WRAP_CONTENT,
                false,
                null,
                it.toInt(),
                null,
                it.toInt()
            )
        }

        // This runs even when no spacer exists. It always makes the negative button fill the
        // parent's width, with every margin argument left null.
        LayoutParamUtils.setLayoutMargins(
            negativeButton,
            MATCH_PARENT,
            WRAP_CONTENT,
            false,
            null,
            null,
            null,
            null
        )
    }
}
