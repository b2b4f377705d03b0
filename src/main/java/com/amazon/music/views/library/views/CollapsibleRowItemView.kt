/*
 * Turns the visual row into a collapsible group header. Construction re-chains the action
 * containers into a line under the primary text, enlarges the artwork, swaps in a group download
 * button and styles a chevron collapse button. Binding code then calls setCollapseButtonListener
 * and setCollapsibleRowDownloadButton with the row's model, and both forward clicks to optional
 * providers. The view itself keeps only the chevron's rotation; the collapsed flag lives in the
 * model.
 */
package com.amazon.music.views.library.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.CollapsibleRowItemModel
import com.amazon.music.views.library.providers.CollapseButtonOnClickListenerProvider
import com.amazon.music.views.library.providers.CollapsibleRowDownloadButtonProvider
import com.amazon.music.views.library.recyclerview.adapters.UniversalViewHolder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

/**
 * Row item view that can be collapsed, with a collapse button and a group download button
 * placed below the primary text container.
 */
class CollapsibleRowItemView(context: Context, styleSheet: StyleSheet) :
    VisualRowItemView(context, styleSheet) {
    /**
     * Built with isInCollapsibleView = true; initCollapsibleView touches it during construction,
     * so it always exists once the view is built.
     */
    val downloadActionButton: DownloadHeaderActionView by lazy {
        DownloadHeaderActionView(context, styleSheet, isInCollapsibleView = true)
    }

    private val collapseButton by lazy {
        findViewById<BaseButton>(R.id.collapse_button)
    }

    init {
        initCollapsibleView()
        initCollapseButton()
    }

    fun initCollapsibleView() {

        // Edits a copy of the current constraints. The add, download, overflow and right action
        // containers are chained start to end below the primary text, and each one's END is
        // cleared first so no view stays pinned to both sides. Nothing changes on screen until
        // applyTo.
        val constraintSet = ConstraintSet()
        constraintSet.clone(contentView)
        constraintSet.clear(R.id.primary_text_container, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.time, ConstraintSet.END, R.id.content_view, ConstraintSet.END)
        constraintSet.clear(R.id.add_container, ConstraintSet.END)
        constraintSet.connect(R.id.add_container, ConstraintSet.START, R.id.primary_text_container, ConstraintSet.START)
        constraintSet.connect(R.id.add_container, ConstraintSet.TOP, R.id.primary_text_container, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.download_button_container, ConstraintSet.END)
        constraintSet.connect(R.id.download_button_container, ConstraintSet.START, R.id.add_container, ConstraintSet.END)
        constraintSet.connect(R.id.download_button_container, ConstraintSet.TOP, R.id.primary_text_container, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.overflow_container, ConstraintSet.END)
        constraintSet.connect(R.id.overflow_container, ConstraintSet.START, R.id.download_button_container, ConstraintSet.END)
        constraintSet.connect(R.id.overflow_container, ConstraintSet.TOP, R.id.primary_text_container, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.right_action_icon, ConstraintSet.END)
        constraintSet.connect(R.id.right_action_icon, ConstraintSet.START, R.id.overflow_container, ConstraintSet.END)
        constraintSet.connect(R.id.right_action_icon, ConstraintSet.TOP, R.id.primary_text_container, ConstraintSet.BOTTOM)
        constraintSet.applyTo(contentView)

        // Both sides get the featured size, so the image is square; requestLayout is needed
        // because editing layoutParams fields in place does not trigger a new layout.
        rowImage.layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.artwork_dimen_featured)
        rowImage.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.artwork_dimen_featured)
        rowImage.requestLayout()
        // Emptied first so the group download button is the container's only child.
        this.downloadButtonContainer.removeAllViews()
        this.downloadButtonContainer.addView(downloadActionButton)
    }

    /**
     * If the icon builder or the chevron drawable is null, the button is still made visible but
     * left unstyled.
     */
    private fun initCollapseButton() {
        collapseButton.visibility = VISIBLE
        val iconBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
        context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.ic_chevron_caretdown
            )?.let { it1 ->
                iconBuilder?.withIcon(it1)?.applyStyle(collapseButton)
            }
        }
    }

    override fun initTextStyling() {
        TableRowItemView.applyFontStyle(styleSheet, primaryText, FontStyleKey.HEADLINE_4)
        TableRowItemView.applyFontStyle(styleSheet, secondaryText1Xlg, FontStyleKey.SECONDARY)
        TableRowItemView.applyFontStyle(styleSheet, secondaryText1, FontStyleKey.SECONDARY)
        TableRowItemView.applyFontStyle(styleSheet, secondaryText2, FontStyleKey.SECONDARY)
        TableRowItemView.applyFontStyle(styleSheet, date, FontStyleKey.SECONDARY)
        TableRowItemView.applyFontStyle(styleSheet, time, FontStyleKey.SECONDARY)
    }

    /**
     * Example: isCollapsed = true gives 0f, the chevron as drawn; false gives 270f.
     */
    fun setUpCollapseButtonDirection(isCollapsed: Boolean) {
        collapseButton.rotation = if (isCollapsed) {
            0f
        } else {
            270f
        }
    }

    fun setCollapseButtonListener(
        collapseButtonOnclickListenerProvider: CollapseButtonOnClickListenerProvider?,
        holder: UniversalViewHolder,
        model: CollapsibleRowItemModel
    ) {
        // Reads model.isCollapsed at click time and shows the opposite direction before notifying
        // the provider. The view never flips the model, so unless the provider updates it,
        // repeated clicks show the same direction. The adapter position is also read at click
        // time.
        collapseButton.setOnClickListener {
            setUpCollapseButtonDirection(!model.isCollapsed)
            collapseButtonOnclickListenerProvider?.onCollapseButtonClicked(holder.adapterPosition)
        }
    }

    /**
     * GONE, not INVISIBLE, so neither view keeps space in the chain.
     */
    override fun disableRowButtonIcon() {
        rowButtonView.visibility = GONE
        rowButtonContainerView.visibility = GONE
    }

    fun setCollapsibleRowDownloadButton(
        collapsibleRowDownloadButtonProvider: CollapsibleRowDownloadButtonProvider?,
        model: CollapsibleRowItemModel
    ) {
        // Shown even when the provider is null; in that case no listener is attached and clicks do
        // nothing. Each call replaces the click listener, so a rebound row routes clicks to its
        // new model.
        downloadButtonContainer.visibility = VISIBLE
        downloadActionButton.visibility = VISIBLE
        collapsibleRowDownloadButtonProvider?.attachGroupDownloadListener(model)
        downloadActionButton.setOnClickListener {
            collapsibleRowDownloadButtonProvider?.onDownloadButtonClicked(model)
        }
    }

    companion object
}
