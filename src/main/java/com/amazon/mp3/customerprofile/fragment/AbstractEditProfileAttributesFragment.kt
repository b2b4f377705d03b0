/*
 * Builds the shared screen for editing one profile attribute. onCreateView inflates one layout,
 * caches its views in nullable fields and reads the style sheet once into mStyleSheet, which every
 * font, button, margin and padding step then uses. Subclasses supply the text, the initial value
 * and the change listener through open hooks that onCreateView calls in a fixed order, and supply
 * the save behavior through saveProfileAttribute. They drive the screen through protected helpers
 * that toggle the save button, show or hide the error row, and show a failure toast. The action
 * bar made by createTopBar is put into overlay state on start and taken out of it on stop.
 */
package com.amazon.mp3.customerprofile.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

abstract class AbstractEditProfileAttributesFragment : Fragment() {
    /**
     * View fields stay null until onCreateView assigns them, and uses go through safe calls, so
     * helpers called earlier do nothing.
     */
    private var mAttributeTitleView: TextView? = null
    private var mEditProfileMessageView: TextView? = null
    private var mEditAttributePrefixView: TextView? = null
    private var mEditAttributeView: EditText? = null
    private var mErrorMessageText: TextView? = null
    private var mErrorMessageView: View? = null
    private var mSaveButton: BaseButton? = null
    private var mCancelButton: BaseButton? = null
    private var mActionBarView: BauhausActionBarView? = null
    /**
     * When this is null, styling is skipped; margins from spacer lookups come out null and
     * paddings fall back to 0.
     */
    private var mStyleSheet: StyleSheet? = null

    companion object

    /**
     * This hook and the next two do nothing by default; onCreateView calls them in its fixed
     * order.
     */
    protected open fun addTextChangedListener() {
    }

    protected open fun initTextForTextViews() {
    }

    protected open fun setSelectedProfileAttribute() {
    }

    /**
     * By default, saving is routed through the edit field's editor-action handling, so a subclass
     * can handle the keyboard Done key and the Save button in one place.
     */
    protected open fun saveProfileAttribute() {
        mEditAttributeView?.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * The order matters. Views are found and mStyleSheet is read before any styling. The save
     * button is disabled after setSelectedProfileAttribute, so a prefilled value does not start
     * enabled. The text listener is added after the prefill, so setting the initial value does not
     * trigger it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.edit_profile_attribute_layout, container, false).also {
            mAttributeTitleView = it.findViewById(R.id.customer_profile_edit_attribute_text)
            mEditAttributePrefixView = it.findViewById(R.id.customer_profile_edit_attribute_prefix)
            mEditAttributeView = it.findViewById(R.id.customer_profile_edit_attribute)
            mErrorMessageView = it.findViewById(R.id.customer_profile_edit_attribute_error_message)
            mErrorMessageText = it.findViewById(R.id.customer_profile_edit_attribute_error_text)
            mSaveButton = it.findViewById(R.id.customer_profile_edit_attribute_save_button)
            mCancelButton = it.findViewById(R.id.edit_attribute_text_icon)
            mEditProfileMessageView = it.findViewById(R.id.customer_profile_attribute_edit_message)
        }
        // This is a single snapshot, and all styling calls below read this field.
        mStyleSheet = StyleSheetProvider.getStyleSheet().value
        initTextForTextViews()
        initTextStyling()
        configureSaveButton()
        configureCancelButton()
        initMargins()
        setSelectedProfileAttribute()
        enableDisableSaveButton(false)
        addTextChangedListener()
        // Clearing the field may trigger a subclass text listener; hiding the error and disabling
        // Save afterwards leaves the screen empty, valid-looking and not savable.
        mCancelButton?.setOnClickListener {
            mEditAttributeView?.setText("")
            hideInvalidAttributeErrorMessage()
            enableDisableSaveButton(false)
        }
        mSaveButton?.setOnClickListener { saveProfileAttribute() }
        return view
    }

    fun getAttributeTitleView() = mAttributeTitleView

    fun getEditProfileMessageViewText() = mEditProfileMessageView

    fun getEditAttributePrefixView() = mEditAttributePrefixView

    fun getEditAttributeView() = mEditAttributeView

    private fun configureSaveButton() {
        // The style is applied only when the button, the context string and the medium solid
        // builder are all present.
        mSaveButton?.let { button ->
            context?.getString(R.string.dmusic_button_save)?.let { text ->
                mStyleSheet?.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)
                    ?.withText(text)
                    ?.let { styleBuilder -> styleBuilder.applyStyle(button) }
            }
        }
    }

    private fun configureCancelButton() {
        // The icon builder is prepared before checking that the cancel button exists; either being
        // null skips styling.
        val styleBuilder = mStyleSheet?.let {
            styleSheet -> styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)?.let { iconBuilder ->
                val icon = resources.getDrawable(R.drawable.cancel_btn)
                iconBuilder.withIcon(icon)
            }
        }
        mCancelButton?.let { cancelButton ->
            styleBuilder?.let { styleBuilder -> styleBuilder.applyStyle(cancelButton) }
        }
    }

    private fun initTextStyling() {
        // The title gets the index-primary font, the message gets the secondary font, and the
        // input and its prefix share the primary font, so they read as one line.
        applyFontStyle(mAttributeTitleView, FontStyleKey.INDEX_PRIMARY)
        applyFontStyle(mEditProfileMessageView, FontStyleKey.SECONDARY)
        applyFontStyle(mEditAttributeView, FontStyleKey.PRIMARY)
        applyFontStyle(mEditAttributePrefixView, FontStyleKey.PRIMARY)
    }

    private fun applyFontStyle(textView: TextView?, styleKey: FontStyleKey) {
        textView?.let { view ->
            mStyleSheet?.getFontStyle(styleKey)?.let { fontStyle ->
                FontUtil.applyFontStyle(view, fontStyle)
            }
        }
    }

    /**
     * The second and third arguments become the layout width and height. The save button width is
     * 2 × EPIC + MEDIUM: with EPIC 48 px and MEDIUM 16 px, it is 112 px. It is set only if both
     * spacers resolve.
     */
    private fun initMargins() {
        mAttributeTitleView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        mEditAttributePrefixView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        mEditAttributeView?.let { setMarginsForView(it, 0, LayoutParams.WRAP_CONTENT) }
        mErrorMessageView?.let { setMarginsForView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }
        mEditProfileMessageView?.let { setMarginsForView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        mStyleSheet?.getSpacerInPixels(SpacerKey.EPIC)?.let { epicSpacer ->
            val twiceEpicSpacer = epicSpacer * 2
            mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)?.let { mediumSpacer ->
                val totalSpacer = twiceEpicSpacer + mediumSpacer
                mSaveButton?.let { setMarginsForView(it, totalSpacer, LayoutParams.WRAP_CONTENT) }
            }
        }
    }

    // marginLeftRight and marginTopBottom are the layout width and height given to the view
    private fun setMarginsForView(view: View, marginLeftRight: Int, marginTopBottom: Int) {
        // Each getter picks its value by matching the view against the cached fields, so one
        // routine serves every view. Margins are applied first, then padding.
        applyMargin(
            view, getTopMargin(view),
            getLeftMarginForTextView(view),
            getRightMarginForTextView(view),
            marginLeftRight,
            marginTopBottom
        )
        applyPadding(
            view, getLeftPaddingForTextView(view),
            getRightPaddingForTextView(view),
            getTopPadding(view),
            getBottomPadding(view)
        )
    }

    private fun applyMargin(
        textView: View,
        topMargin: Int?,
        leftMargin: Int?,
        rightMargin: Int?,
        marginLeftRight: Int,
        marginTopBottom: Int
    ) {
        // Arguments are re-ordered here to left, top, right; top and left swap places relative to
        // this method's parameters.
        textView.let { view ->
            LayoutParamUtils.setLayoutMargins(
                view,
                marginLeftRight,
                marginTopBottom,
                null,
                leftMargin,
                topMargin,
                rightMargin,
                null
            )
        }
    }

    private fun applyPadding(
        textView: View,
        leftPadding: Int?,
        rightPadding: Int?,
        topPadding: Int?,
        bottomPadding: Int?
    ) {
        // A null padding becomes 0, so without a style sheet any existing padding on these views
        // is cleared.
        textView.let { view -> view.setPadding(leftPadding ?: 0, topPadding ?: 0, rightPadding ?: 0, bottomPadding ?: 0) }
    }

    private fun getTopMargin(view: View): Int? {
        // `when` compares by equality against the fields. A field that is still null never
        // matches, so such a view falls to the else branch.
        return when (view) {
            mAttributeTitleView -> {
                // The title's top margin is EPIC + GIANT, for example 48 + 64 = 112 px. Because
                // GIANT is read from the sheet, the dimension fallback only matters when the sheet
                // exists but lacks EPIC.
                val topSpacer = mStyleSheet?.getSpacerInPixels(SpacerKey.EPIC)
                    ?: resources.getDimension(R.dimen.bauhaus_spacer_epic).toInt()
                mStyleSheet?.getSpacerInPixels(SpacerKey.GIANT)?.let { topSpacer + it }
            }
            mEditProfileMessageView -> {
                // The message's top margin is BASE + EPIC, with the same fallback rule as the
                // title.
                val topSpacer = mStyleSheet?.getSpacerInPixels(SpacerKey.BASE)
                    ?: resources.getDimension(R.dimen.bauhaus_spacer_base).toInt()
                mStyleSheet?.getSpacerInPixels(SpacerKey.EPIC)?.let { topSpacer + it }
            }
            // The prefix and the input get the same top margin, top padding and bottom padding, so
            // their text stays aligned.
            mEditAttributeView, mEditAttributePrefixView -> mStyleSheet?.getSpacerInPixels(SpacerKey.LARGE)
            mSaveButton -> mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
            else -> 0
        }
    }

    private fun getLeftMarginForTextView(view: View): Int? {
        return when (view) {
            // Only the error row and the prefix are inset from the left; the input and the error
            // row are inset from the right, so the prefix and input together span the row between
            // medium gaps.
            mErrorMessageView, mEditAttributePrefixView -> mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
            else -> 0
        }
    }

    private fun getRightMarginForTextView(view: View): Int? {
        return when (view) {
            mEditAttributeView, mErrorMessageView -> mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
            else -> 0
        }
    }

    private fun getLeftPaddingForTextView(view: View): Int? {
        return when (view) {
            // Horizontal padding, rather than margin, insets the title and message text.
            mAttributeTitleView, mEditProfileMessageView -> mStyleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
            else -> 0
        }
    }

    private fun getRightPaddingForTextView(view: View): Int? {
        return when (view) {
            mAttributeTitleView, mEditAttributeView, mEditProfileMessageView -> mStyleSheet?.getSpacerInPixels(
                SpacerKey.MEDIUM
            )
            else -> 0
        }
    }

    private fun getBottomPadding(view: View): Int? {
        return when (view) {
            mEditAttributeView, mEditAttributePrefixView -> mStyleSheet?.getSpacerInPixels(SpacerKey.BASE)
            else -> 0
        }
    }

    private fun getTopPadding(view: View): Int? {
        return when (view) {
            mEditAttributeView, mEditAttributePrefixView -> mStyleSheet?.getSpacerInPixels(SpacerKey.MINI)
            else -> 0
        }
    }

    /**
     * Disabled is shown by halving the background alpha (128 of 255) as well as turning off
     * clicks.
     */
    protected fun enableDisableSaveButton(isEnabled: Boolean) {
        mSaveButton?.let { button ->
            if (isEnabled) {
                button.background?.alpha = 255
            } else {
                button.background?.alpha = 128
            }
            button.isEnabled = isEnabled
        }
    }

    override fun onStart() {
        super.onStart()
        // mActionBarView is null until createTopBar runs, so before that these overlay calls do
        // nothing.
        mActionBarView?.updateActionBarOverlayState(true)
    }

    override fun onStop() {
        super.onStop()
        mActionBarView?.updateActionBarOverlayState(false)
    }

    protected fun createTopBar(activity: FragmentActivity?, title: String?) {
        (activity as? NavigationActivity)?.let { navigationActivity ->
            BauhausActionBarView(navigationActivity, title).let { view ->
                mActionBarView = view
                navigationActivity.setHeaderView(view)
                navigationActivity.requestHomeButtonAsBack()
                // Overlay is set right away, because onStart may already have run before the bar
                // existed.
                mActionBarView?.updateActionBarOverlayState(true)
            }
        }
    }

    protected fun setTextForEditText(text: String?) {
        // EDITABLE keeps the text in an editable buffer so the user can keep typing after the
        // prefill.
        mEditAttributeView?.setText(text, TextView.BufferType.EDITABLE)
    }

    /**
     * Returns the current field text as a plain String for comparison and validation by
     * subclasses.
     */
    protected fun getSelectedAttributeValue() = mEditAttributeView?.text.toString()

    protected fun updateSaveButtonState(profileAttributeChanged: Boolean) {
        // Save is enabled only for a changed, non-empty value: a changed value that is then
        // cleared to "" leaves Save disabled.
        val isEnabled = profileAttributeChanged && getSelectedAttributeValue().isNotEmpty()
        enableDisableSaveButton(isEnabled)
    }

    protected fun hideInvalidAttributeErrorMessage() {
        // This undoes the tint applied by showInvalidAttributeErrorMessage. Unlike that method, it
        // runs on the caller's thread.
        mEditAttributeView?.background?.colorFilter = null
        mErrorMessageView?.visibility = View.GONE
    }

    protected fun showInvalidAttributeErrorMessage(errText: String) {
        // The update is posted to the UI thread, so background callers can report errors. If the
        // fragment has no activity, nothing is shown.
        activity?.let { currentActivity ->
            currentActivity.runOnUiThread(Runnable {
                var color = ContextCompat.getColor(currentActivity, com.amazon.music.find.R.color.error_red)
                // The style sheet's error color overrides the error_red resource when available.
                mStyleSheet?.getColor(ColorKey.COLOR_ERROR)?.let { eColor ->
                    color = eColor
                }
                mEditAttributeView?.background?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                mErrorMessageText?.text = errText
                mErrorMessageView?.visibility = View.VISIBLE
            })
        }
    }

    protected fun showTextToast() {
        // Shows a long toast with the update-failure text; the activity and the text are passed
        // through even when null.
        BauhausToastUtils.showTextToast(
            activity,
            context?.getString(com.amazon.music.find.R.string.dmusic_edit_profile_update_fail_text), Toast.LENGTH_LONG
        )
    }
}
