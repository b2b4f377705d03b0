/*
 * Builds the body of the create-playlist dialog. The constructor inflates a fixed layout into this
 * vertical LinearLayout and styles its children from the given StyleSheet. Callers then fill in
 * the title, label, button and toggle texts through the setters. The view references are lazy
 * lookups that first resolve during styling, after inflation. The public-toggle row is styled only
 * when the app capability for it is on; otherwise its three views stay hidden. The edit text and
 * toggle switch are public so the host can read the user's input.
 */
package com.amazon.mp3.playlist

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class CreatePlaylistView(context: Context, styleSheet: StyleSheet) : LinearLayout(context) {
    /**
     * Each lookup runs once on first access and its result is cached. None of these may be touched
     * before the inflate call in init, or the cached reference would be missing.
     */
    private val titleView by lazy { findViewById<TextView>(R.id.title) }
    private val labelView by lazy { findViewById<TextView>(R.id.label) }
    val editText by lazy { findViewById<EditText>(R.id.edit_text) }
    private val positiveButton by lazy { findViewById<BaseButton>(R.id.positive_button) }
    private val publicTogglePrimaryText by lazy { findViewById<TextView>(R.id.public_toggle_primary) }
    private val publicToggleSecondaryText by lazy { findViewById<TextView>(R.id.public_toggle_secondary) }
    val publicToggleSwitch by lazy { findViewById<ToggleButton>(R.id.public_toggle) }

    /**
     * Width for the positive button when the public toggle is shown. It is treated as
     * density-independent pixels and converted to pixels in initStyleSheet.
     */
    private val saveButtonWidth = 135

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.create_playlist_dialog_layout, this)
        // Styling must follow inflation, since it reaches the children through the lazy lookups
        // above.
        initStyleSheet(styleSheet)
    }

    fun setTitle(textResId: Int) {
        titleView.setText(textResId)
    }

    fun setTitle(text: String?) {
        titleView.text = text
    }

    /**
     * Resolves the string and delegates, so a resource holding an empty string also hides the
     * label.
     */
    fun setLabel(textResId: Int) {
        setLabel(resources.getString(textResId))
    }

    /**
     * Null or empty text hides the label; anything else sets the text and shows it.
     */
    fun setLabel(labelText: String?) {
        if (TextUtils.isEmpty(labelText)) {
            labelView.visibility = GONE
        } else {
            labelView.text = labelText
            labelView.visibility = VISIBLE
        }
    }

    fun setPositiveButton(textResId: Int, onClickListener: OnClickListener?) {
        setPositiveButton(resources.getString(textResId), onClickListener)
    }

    /**
     * Works like setLabel: null or empty text hides the button and leaves any earlier listener in
     * place. Otherwise the text and listener are set before the button is shown. orEmpty only
     * satisfies the nullable type, because TextUtils.isEmpty does not smart-cast.
     */
    fun setPositiveButton(text: String?, onClickListener: OnClickListener?) {
        if (TextUtils.isEmpty(text)) {
            positiveButton.visibility = GONE
        } else {
            positiveButton.setText(text.orEmpty())
            positiveButton.setOnClickListener(onClickListener)
            positiveButton.visibility = VISIBLE
        }
    }

    fun setPositiveButtonEnabled(isEnabled: Boolean) {
        positiveButton.isEnabled = isEnabled
    }

    fun setPublicToggleTitle(textResId: Int) {
        publicTogglePrimaryText.setText(textResId)
    }

    fun setPublicToggleTitle(text: String?) {
        publicTogglePrimaryText.text = text
    }

    fun setPublicToggleDescription(textResId: Int) {
        publicToggleSecondaryText.setText(textResId)
    }

    fun setPublicToggleDescription(text: String?) {
        publicToggleSecondaryText.text = text
    }

    private fun initStyleSheet(styleSheet: StyleSheet) {
        // Any style lookup may return null. When it does, that step is skipped and the view keeps
        // what the inflated layout gave it.
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let { fontStyle ->
            FontUtil.applyFontStyle(titleView, fontStyle)
        }

        styleSheet.getButtonBuilder(
                ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID
        )?.applyStyle(positiveButton)

        // Falls back to white when the sheet has no primary colour, so the label below still gets
        // a colour.
        val primaryColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY) ?: Color.WHITE

        // The label keeps the LABEL font but takes the primary colour, through a copied style
        // rather than a change to the sheet's own style.
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let { fontStyle ->
            fontStyle.copy(
                    color = primaryColor,
            )?.let { newFontStyle ->
                FontUtil.applyFontStyle(labelView, newFontStyle)
            }
        }

        styleSheet.getSpacerInPixels(SpacerKey.BASE)?.let { margin ->
            LayoutParamUtils.setLayoutMargins(
                titleView,
                WRAP_CONTENT,
                WRAP_CONTENT,
                false,
                left = margin.toInt(),
                right = margin.toInt()
            )
        }

        // Gives the button a MATCH_PARENT width. When the public toggle is enabled, a later call
        // replaces this with a fixed width, so that call must stay after this one.
        styleSheet.getSpacerInPixels(SpacerKey.HUGE)?.let { space ->
            LayoutParamUtils.setLayoutMargins(
                positiveButton,
                MATCH_PARENT,
                WRAP_CONTENT,
                false,
                left = space.toInt()
            )
        }

        // The toggle row is shown only when this capability is on. The check runs once at
        // construction, so a later change to the capability does not affect an existing view.
        if(AmazonApplication.getCapabilities().isPlaylistCreationPublicToggleEnabled()) {

            styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
                FontUtil.applyFontStyle(publicTogglePrimaryText, it)
                // Bold is set after the font style is applied, so it is the last typeface change
                // on the primary text.
                publicTogglePrimaryText.setTypeface(null, Typeface.BOLD)
            }

            styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
                FontUtil.applyFontStyle(publicToggleSecondaryText, it)
            }

            styleSheet.getSpacerInPixels(SpacerKey.MINI)?.let { space ->
                LayoutParamUtils.setLayoutMargins(
                    publicToggleSecondaryText,
                    0,
                    WRAP_CONTENT,
                    false,
                    left = space.toInt(),
                )
            }

            styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.let { space ->
                LayoutParamUtils.setLayoutMargins(
                    publicTogglePrimaryText,
                    WRAP_CONTENT,
                    WRAP_CONTENT,
                    false,
                    left = space.toInt(),
                )
            }

            val scale = context.resources.displayMetrics.density
            // Converts dp to pixels and rounds to the nearest pixel. At density 2.0 this gives 135
            // × 2 + 0.5 = 270.5, truncated to 270; at density 1.5 it gives 202.5 + 0.5 = 203.
            val widthInPixels = saveButtonWidth.times(scale).plus(.5f).toInt()
            LayoutParamUtils.setLayoutMargins(positiveButton, widthInPixels, WRAP_CONTENT, false)
        }
        else{
            // With the capability off, the toggle setters still change the text of these views,
            // but nothing is shown.
            publicTogglePrimaryText.visibility = GONE
            publicToggleSecondaryText.visibility = GONE
            publicToggleSwitch.visibility = GONE
        }

        // Edit text styling runs last, so its focus request comes after the rest of the view is
        // set up.
        initEditText(styleSheet)
    }

    private fun initEditText(styleSheet: StyleSheet) {
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
            FontUtil.applyFontStyle(editText, fontStyle)
        }

        // Hint text uses the primary colour at GLASS_4 alpha. If the sheet lacks that colour, the
        // layout's hint colour stays.
        styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)?.let { hintTextColor ->
            editText.setHintTextColor(hintTextColor)
        }
        setEditTextUnderlineColors(styleSheet)

        // Focus goes to the text field as soon as the view is built, so the user can type right
        // away.
        editText.requestFocus()
    }

    private fun setEditTextUnderlineColors(styleSheet: StyleSheet) {
        val normalColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2)
        val activeColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY)

        // The tint is replaced only when both colours resolve. If either is missing, the edit text
        // keeps its default underline.
        if (normalColor != null && activeColor != null) {
            editText.backgroundTintList = ColorUtil.getColorStateList(
                normalColor, activeColor, activeColor
            )
        }
    }
}
