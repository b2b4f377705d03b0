/*
 * A message card built on a ConstraintLayout, holding a title, a message, a main action button and
 * a close button. Every layout and styling choice forks on isStage, which is read from the
 * application capabilities each time it is accessed. At construction it picks the landscape layout
 * only when isStage is on and the screen is landscape. In initViewStyling it selects the fonts,
 * the icon size and how the main button is sized or constrained. setTitle, setMessage and
 * setButton fill in text, and each hides its view when the text is null or empty. The two listener
 * setters wire up clicks. The lazy view lookups depend on the inflation done in init.
 */
package com.amazon.mp3.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class MessagingDialog @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        ConstraintLayout(context, attrs, defStyleAttr) {
    // The title field is bound to the layout's header id, and the message field is bound to its
    // title id.
    private val titleTextView: TextView by lazy { findViewById(R.id.bauhausNowPlayingNonBlockingHeader) }
    private val messageTextView: TextView by lazy { findViewById(R.id.bauhausNowPlayingNonBlockingTitle) }
    private val mainButton: BaseButton by lazy { findViewById(R.id.bauhausNowPlayingNonBlockingButton) }
    private val closeButton: BaseButton by lazy { findViewById(R.id.closeButton) }

    init {
        // With isStage on in landscape, messaging_dialog_land is used. With isStage off, or in
        // portrait, messaging_dialog is used.
        val layout = if (isStage && ScreenUtil.isLandscape()) {
            R.layout.messaging_dialog_land
        } else {
            R.layout.messaging_dialog
        }
        inflate(context, layout, this)
    }

    fun initViewStyling(styleSheet: StyleSheet) {
        if (isStage) {
            // With isStage on, the main button wraps its content width. The cast throws
            // ClassCastException unless the button's params are ConstraintLayout params.
            val params: ConstraintLayout.LayoutParams= mainButton.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            mainButton.layoutParams = params
        } else {
            // With isStage off, the current constraints are cloned, the button's start edge is
            // pinned to the parent's start, and the set is applied back. All other constraints
            // stay as they were.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            mainButton.apply {
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START)
                constraintSet.applyTo(this@MessagingDialog)
            }
        }

        // getDimension returns pixels as a float, and toInt truncates it (for example 20.7 becomes
        // 20) before it is used as the title's line height.
        val maxNumberOfLines = context.resources.getDimension(com.amazon.music.find.R.dimen.spacer_20)
        // The font size is picked by isStage and given the line height above, then placed in the
        // font style picked by isStage. If either lookup returns null, the chain stops and the
        // title keeps its layout style.
        styleSheet.getFontSize(if(isStage) FontSizeKey.BODY_1 else FontSizeKey.HEADLINE_4)?.copy(lineHeight = maxNumberOfLines.toInt())?.let {
            styleSheet.getFontStyle(if(isStage) FontStyleKey.PRIMARY_BOLD else FontStyleKey.HEADLINE_4)?.copy(fontSize = it)
        }?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }
        // With isStage on, the message gets TERTIARY recolored to COLOR_PRIMARY, and it is left
        // unstyled if that color is missing. With isStage off, PRIMARY is applied as it is.
        styleSheet.getFontStyle(if (isStage) FontStyleKey.TERTIARY
            else FontStyleKey.PRIMARY)?.let { fontStyle ->
            if(isStage) {
                styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let { color ->
                    FontUtil.applyFontStyle(messageTextView, fontStyle.copy(color = color))
                }
            } else {
                FontUtil.applyFontStyle(messageTextView, fontStyle)
            }
        }

        // The close button uses a bare StyleBuilder that carries only an icon size (TINY or SMALL)
        // and the cancel icon. A null size skips styling.
        styleSheet.getIconSize(if (isStage) IconSizeKey.TINY
            else IconSizeKey.SMALL)?.let {
            val builder = BaseButton.StyleBuilder().withSize(it)
            builder.withIcon(context.resources.getDrawable(com.amazon.music.find.R.drawable.ic_action_cancel_inline)).applyStyle(closeButton)
        }

        // The main button gets the same MEDIUM SOLID builder in both modes. A null builder leaves
        // it unstyled.
        styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID).apply {
            this?.applyStyle(mainButton)
        }
    }

    fun setTitle(text: String?) {
        titleTextView.text = text
        // TextUtils.isEmpty is true for both null and "", so either one hides the title.
        titleTextView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    fun setMessage(text: String?) {
        messageTextView.text = text
        messageTextView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    // Caps the header's line count and turns on uniform auto-size in sp. For example, min 12, max
    // 20 and step 2 let the view use the largest of 12, 14, 16, 18 or 20 that fits.
    fun setHeaderMaxLines(numberOfLines: Int,
                          minHeaderTextSize: Int,
                          maxHeaderTextSize: Int,
                          autoSizeStepGranularity: Int) {
        titleTextView.maxLines = numberOfLines
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleTextView,
            minHeaderTextSize,
            maxHeaderTextSize,
            autoSizeStepGranularity,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    // Works the same way as setHeaderMaxLines, but applies to the message view.
    fun setMessageMaxLines(numberOfLines: Int,
                           minMessageTextSize: Int,
                           maxMessageTextSize: Int,
                           autoSizeStepGranularity: Int) {
        messageTextView.maxLines = numberOfLines
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(messageTextView,
            minMessageTextSize,
            maxMessageTextSize,
            autoSizeStepGranularity,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    fun setButton(text: String?) {
        // A null text keeps the previous label but still hides the button. An empty string sets an
        // empty label and also hides it.
        if (text != null) {
            mainButton.setText(text)
        }
        mainButton.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    fun setButtonOnClickListener(onClickListener: OnClickListener) {
        mainButton.setOnClickListener(onClickListener)
    }

    fun setCloseButtonOnClickListener(onClickListener: OnClickListener) {
        closeButton.setOnClickListener(onClickListener)
    }

    // This is not cached, so init and initViewStyling each query the capabilities separately.
    private val isStage: Boolean
        get() = AmazonApplication.getCapabilities().isYAImmerseEnabled
}
