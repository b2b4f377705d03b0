/*
 * A vertical row section that inflates its own layout and shows a primary title with optional
 * secondary text, commentary, an explicit icon, a download badge, a badge row and a popularity
 * bar. Assigning a non-null styleSheet applies spacer-based margins and font styles to the child
 * views. updateView stores the row size and slot, and setText and setDownloadIndicator read that
 * stored state, so updateView should run before them. cleanViews hides and empties the child views
 * so the container can be reused. setEnabled passes the enabled state down and dims the popularity
 * bar with a style sheet alpha.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.SlotNumber
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class DescriptivePrimaryTextContainer(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    // views
    private val primaryTextView by lazy { findViewById<TextView>(R.id.primary_text) }
    /**
     * Like the other lookups, this one runs on first access, which comes after init has inflated
     * the layout, so the ids resolve against the inflated children.
     */
    private val explicitIcon by lazy { findViewById<BaseButton>(R.id.explicit_icon) }
    private val primaryDownloadingBadgeContainer by lazy { findViewById<FrameLayout>(R.id.primary_downloading_badge_container) }
    private val secondaryContainer by lazy { findViewById<LinearLayout>(R.id.secondary_container) }
    private val secondaryTextView by lazy { findViewById<TextView>(R.id.secondary_text) }
    private val secondaryDownloadingBadgeContainer by lazy { findViewById<FrameLayout>(R.id.secondary_downloading_badge_container) }
    private val commentaryContainer by lazy { findViewById<LinearLayout>(R.id.commentary_container) }
    private val commentaryTextView by lazy { findViewById<TextView>(R.id.commentary_text) }
    private val badgeContainer by lazy { findViewById<LinearLayout>(R.id.badge_container) }
    private val popularityBar by lazy { findViewById<TrackPopularityBar>(R.id.popularity_bar) }

    // downloading badge
    private var downloadingBadge: DownloadIndicatorView? = null

    // style sheet
    var styleSheet: StyleSheet? = null
        set(value) {
            field = value
            // Assigning null keeps whatever styling was applied before; only a non-null sheet
            // restyles the views.
            if (value != null) {
                initViewStyling()
            }
        }

    // style
    private var size: TableRowItemView.SIZE? = null
    private var slotNumber: SlotNumber? = null

    private var isSonicRushEnabled = false

    /**
     * The flag is stored and also forwarded to the popularity bar right away.
     */
    fun setSonicRushEnabled(value: Boolean) {
        isSonicRushEnabled = value
        popularityBar?.setSonicRushEnabled(value)
    }

    private fun initViewStyling() {
        setViewTopMargin(secondaryContainer, SpacerKey.NANO, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        setViewTopMargin(badgeContainer, SpacerKey.MICRO, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val popularityLayoutParams = popularityBar?.layoutParams as? LayoutParams
        // The popularity bar keeps its current layout height, or gets 0 if its params are not
        // LinearLayout params.
        setViewTopMargin(popularityBar, SpacerKey.MINI, LayoutParams.WRAP_CONTENT, popularityLayoutParams?.height ?: 0)

        setFontStyle(primaryTextView, FontStyleKey.PRIMARY)
        setFontStyle(secondaryTextView, FontStyleKey.SECONDARY)
        setFontStyle(commentaryTextView, FontStyleKey.SECONDARY)

        setPrimaryTextMargins()
        setDownloadingBadgeContainerMargins()

        // The MICRO spacer is used as a right margin that separates the explicit icon from the
        // content after it.
        styleSheet?.getSpacerInPixels(SpacerKey.MICRO)?.let {
            val spacing = it.toInt()
            explicitIcon?.let { button ->
                LayoutParamUtils.setLayoutMargins(button, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false, right = spacing)
            }
        }
    }

    private fun setPrimaryTextMargins() {
        styleSheet?.getSpacerInPixels(SpacerKey.MINI)?.let {
            val spacing = it.toInt()
            // The primary text sits in a ConstraintLayout, so a failed cast means no margin is
            // set; requestLayout is needed because changing params in place does not trigger a new
            // layout pass.
            val params = primaryTextView?.layoutParams as? ConstraintLayout.LayoutParams
            params?.rightMargin = spacing
            primaryTextView?.requestLayout()
        }
    }

    private fun setDownloadingBadgeContainerMargins() {
        styleSheet?.getSpacerInPixels(SpacerKey.MICRO)?.let {
            val spacing = it.toInt()
            // The badge container's params are mutated in place, so the requestLayout call below
            // is what makes the new margin take effect.
            val params = secondaryDownloadingBadgeContainer?.layoutParams as? LayoutParams
            params?.rightMargin = spacing
            secondaryDownloadingBadgeContainer?.requestLayout()
        }
    }

    private fun setFontStyle(textView: TextView?, fontStyleKey: FontStyleKey) {
        styleSheet?.let { sheet ->
            textView?.let {
                // The font is applied only when both the sheet and the view exist.
                TableRowItemView.applyFontStyle(sheet, textView, fontStyleKey)
            }
        }
    }

    private fun setViewTopMargin(view: View?, spacerKey: SpacerKey, width: Int, height: Int) {
        // If the sheet has no value for the spacer key, the view's margins and size are left as
        // they are.
        styleSheet?.getSpacerInPixels(spacerKey)?.let {
            val spacing = it.toInt()
            view?.let { viewToMargin ->
                LayoutParamUtils.setLayoutMargins(viewToMargin, width, height, false, top = spacing)
            }
        }
    }

    // methods
    fun setText(primary: String, second1: String?, second2: String?) {
        primaryTextView?.setText(primary)
        // XLARGE rows stop after the primary text, and any earlier secondary text is left
        // untouched.
        if (size == TableRowItemView.SIZE.XLARGE) return

        // Ensure that the secondary text is only set when we have
        // first secondary text.
        second1?.let { secondaryString1 ->
            // display a '·' between secondary text fields but only for sizes other than large.
            val tempSecondaryText =
                if ((size != TableRowItemView.SIZE.LARGE && !TextUtils.isEmpty(second2)))
                    "$secondaryString1 · $second2"
                else secondaryString1

            // For example, MEDIUM with "A" and "B" shows "A · B", while LARGE shows only "A". A
            // null second1 keeps the previous secondary text.
            secondaryTextView?.text = tempSecondaryText
        }
    }

    fun showCommentary(commentaryText: String?, isShown: Boolean) {
        commentaryText?.let {
            // A null commentary leaves both the text and the container visibility unchanged.
            commentaryTextView.text = commentaryText
            commentaryContainer.visibility = if (isShown) View.VISIBLE else View.GONE
        }
    }

    fun showPopularityBar(value: Double?) {
        if (value == null) {
            popularityBar?.visibility = GONE
            return
        }
        // When a value is given, the bar is hidden only if the result's show() returns false;
        // otherwise its visibility is left as it is.
        popularityBar?.setPopularity(value)?.let {
            if (!it.show()) {
                popularityBar?.visibility = GONE
            }
        }
    }

    fun updateView(size: TableRowItemView.SIZE?, slotNumber: SlotNumber?) {
        // The size and slot are stored here for shouldDisplaySecondContainer, which setText and
        // setDownloadIndicator rely on.
        this.size = size
        this.slotNumber = slotNumber

        // XLARGE rows have no secondary fields, so the secondary container stays hidden for them
        secondaryContainer?.visibility = if (shouldDisplaySecondContainer()) View.VISIBLE else View.GONE
    }

    /**
     * Text contents and the downloadingBadge reference are not cleared here; only visibility and
     * child views are reset.
     */
    fun cleanViews() {
        secondaryContainer?.visibility = View.GONE
        popularityBar?.visibility = View.GONE
        explicitIcon?.visibility = View.GONE
        primaryDownloadingBadgeContainer?.visibility = View.GONE
        secondaryDownloadingBadgeContainer?.visibility =
            View.GONE

        // Remove all the child views in these view groups
        badgeContainer?.removeAllViews()
        primaryDownloadingBadgeContainer?.removeAllViews()
        secondaryDownloadingBadgeContainer?.removeAllViews()

        commentaryContainer.visibility = View.GONE
    }

    fun setDownloadIndicator(badge: DownloadIndicatorView, state: DownloadStateModel.DownloadState) {
        // NO_STATE hides whichever container receives the badge; every other state shows it.
        val visibility = if (state != DownloadStateModel.DownloadState.NO_STATE) View.VISIBLE else View.GONE

        // When the secondary line is hidden, the badge goes next to the primary text, and the
        // other container is hidden. Calling removeView before addView avoids adding a view that
        // is already a child of this same parent.
        if (!shouldDisplaySecondContainer()) {
            primaryDownloadingBadgeContainer?.visibility = visibility
            primaryDownloadingBadgeContainer?.removeView(badge)
            primaryDownloadingBadgeContainer?.addView(badge)
            secondaryDownloadingBadgeContainer?.visibility = View.GONE
        } else {
            secondaryDownloadingBadgeContainer?.visibility = visibility
            secondaryDownloadingBadgeContainer?.removeView(
                badge
            )
            secondaryDownloadingBadgeContainer?.addView(badge)
            primaryDownloadingBadgeContainer?.visibility = View.GONE
        }

        // The badge takes this container's current enabled state, and the stored reference lets
        // later setEnabled calls reach it.
        badge.isEnabled = isEnabled
        downloadingBadge = badge
    }

    fun showExplicitIcon(isShown: Boolean, iconBuilder: BaseButton.StyleBuilder?) {
        if (isShown) {
            explicitIcon?.let {
                // A null builder shows the icon with whatever style it already has.
                iconBuilder?.applyStyle(it)
            }
            explicitIcon?.visibility = View.VISIBLE
        } else {
            explicitIcon?.visibility = View.GONE
        }
    }

    // The secondary container is shown only for certain size and slot combinations
    private fun shouldDisplaySecondContainer(): Boolean {
        // For example, MEDIUM with slot TWO returns true, LARGE with slot TWO returns false, and
        // XLARGE or a null size always returns false.
        return when (size) {
            TableRowItemView.SIZE.SMALL, TableRowItemView.SIZE.MEDIUM ->
                slotNumber == SlotNumber.TWO || slotNumber == SlotNumber.THREE
            TableRowItemView.SIZE.LARGE -> slotNumber == SlotNumber.THREE
            else -> false
        }
    }

    init {
        // The layout is inflated into this view, so the lazy lookups above find the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.dmmviewlibrary_descriptive_text_container, this)
        orientation = VERTICAL
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        primaryTextView?.isEnabled = enabled
        secondaryTextView?.isEnabled = enabled
        explicitIcon?.isEnabled = enabled
        downloadingBadge?.isEnabled = enabled

        badgeContainer?.let {
            // Each child added to the badge row follows the enabled state, using the count taken
            // at the start of the loop.
            for (i in 0 until it.childCount) {
                val child = badgeContainer?.getChildAt(i)
                child?.isEnabled = enabled
            }
        }

        if (!enabled) {
            // A disabled row dims the popularity bar to the GLASS_3 alpha; if there is no sheet or
            // alpha, the bar's alpha stays unchanged. Enabling the row resets it to fully opaque.
            val glass3 = styleSheet?.getAlpha(AlphaKey.GLASS_3)?.toFloat()
            glass3?.let {
                popularityBar?.alpha = it
            }
        } else {
            popularityBar?.alpha = 1f
        }
    }
}
