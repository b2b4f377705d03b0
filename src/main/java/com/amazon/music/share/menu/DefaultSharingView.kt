/*
 * Builds a vertical share panel with a title above a horizontally scrolling row of destination
 * cards. The cards come from DefaultSharingViewModel. If the shared content has no image,
 * non-image destinations are shown at once and an image is fetched. When that image arrives, it is
 * stored on the content and image destinations are appended to the same row. Tapping a card passes
 * the destination and the content back to the view model.
 */
package com.amazon.music.share.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.share.R
import com.amazon.music.share.menu.destinations.ShareDestination
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.applyFontStyle

class DefaultSharingView(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner?,
    private val sharableContent: ShareableContent?,
    private val styleSheet: StyleSheet?,
    private val defaultSharingViewModel: DefaultSharingViewModel?,
) : LinearLayout(context) {

    /**
     * The row inside the HorizontalScrollView that holds the cards; every card is added here,
     * never directly to this view.
     */
    private val sharingItemsContainer: LinearLayout

    /**
     * The order matters: the title is added above the scroll row, and the container must be
     * assigned before bindSharingItems, because bindItems writes into it.
     */
    init {
        initRootView()
        initTitleTextView(context)
        sharingItemsContainer = initSharingItemsContainer(context)
        bindSharingItems(context)
    }

    private fun bindSharingItems(context: Context) {
        // If the style sheet, the content or the view model is null, no cards are bound and only
        // the title shows.
        if (styleSheet != null && sharableContent != null && defaultSharingViewModel != null) {
            val isPersonalInsight = sharableContent.entityType == EntityType.PERSONAL_INSIGHT
            // The boolean passed to getDestinations is true exactly when the content already has
            // an image; without one, image destinations come later from bindImageItems.
            if (sharableContent.image == null) {
                bindItems(defaultSharingViewModel.getDestinations(context, styleSheet, false, isPersonalInsight))
                // Called after the first bindItems, so non-image cards sit first and image cards
                // are appended after them.
                bindImageItems(context, styleSheet, sharableContent, defaultSharingViewModel)
            } else {
                bindItems(defaultSharingViewModel.getDestinations(context, styleSheet, true, isPersonalInsight))
            }
        }
    }

    private fun initSharingItemsContainer(context: Context): LinearLayout {
        val sharingItemsContainer = LinearLayout(context)
        sharingItemsContainer.orientation = HORIZONTAL
        sharingItemsContainer.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Wrapping the row lets cards wider than the panel scroll instead of being clipped;
        // isFillViewport stretches the row to at least the scroll view's width.
        val horizontalScrollView = HorizontalScrollView(context)
        horizontalScrollView.addView(sharingItemsContainer)
        horizontalScrollView.isHorizontalScrollBarEnabled = false
        horizontalScrollView.isFillViewport = true
        addView(horizontalScrollView)
        return sharingItemsContainer
    }

    private fun initTitleTextView(context: Context) {
        val titleText = TextView(context)
        val shareTextId = sharableContent?.shareTextId
        // Falls back to the generic share string when the content or its shareTextId is null.
        val title = shareTextId?.let { titleText.resources.getString(it) }
        titleText.text = if (title == null) {
            titleText.resources.getString(R.string.dmusic_context_share)
        } else {
            title
        }
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The margins are spacer_4 on the left, spacer_16 on top, 0 on the right and
        // default_share_view_text_margin_bottom at the bottom; each dimension is truncated to
        // whole pixels by toInt.
        layoutParams.setMargins(titleText.resources.getDimension(R.dimen.spacer_4).toInt(),
            titleText.resources.getDimension(R.dimen.spacer_16).toInt(),
            0,
            titleText.resources.getDimension(R.dimen.default_share_view_text_margin_bottom).toInt())
        titleText.layoutParams = layoutParams
        // Without a style sheet, or without a HEADLINE_4 style, the title keeps the TextView's
        // default font.
        styleSheet?.getFontStyle(FontStyleKey.HEADLINE_4)?.also { titleText.applyFontStyle(it) }
        addView(titleText)
    }

    private fun initRootView() {
        orientation = VERTICAL
    }

    private fun bindImageItems(context: Context, styleSheet: StyleSheet, sharableContent: ShareableContent, defaultSharingViewModel: DefaultSharingViewModel) {
        // Nothing is fetched without a lifecycle owner, so image destinations then never appear.
        // Each emission stores the image on the shared content and appends another set of image
        // destination cards.
        lifecycleOwner?.let { owner -> defaultSharingViewModel.fetchImageUrl(sharableContent.entityId, sharableContent.entityType).observe(owner) { image ->
            sharableContent.image = image
            bindItems(defaultSharingViewModel.getImageDestinations(context, styleSheet))
        } }
    }

    private fun bindItems(destination: List<ShareDestination>) {
        val inflater = LayoutInflater.from(context)
        // Unavailable destinations are dropped before indexing, so the first visible card gets no
        // left margin. Only the first card in the row has none; later batches keep their margin.
        destination.filter { it.isAvailable }.forEachIndexed { index, destination ->
            addShareCard(inflater, destination, index == 0 && sharingItemsContainer.childCount == 0)
        }
    }

    private fun addShareCard(layoutInflater: LayoutInflater, destination: ShareDestination, firstItem: Boolean) {
        // Inflating with the container as parent but not attaching it gives the card LinearLayout
        // params, which setLeftMargin casts to MarginLayoutParams.
        val view = layoutInflater.inflate(R.layout.default_sharing_item, sharingItemsContainer, false)
        ShareItemViewHolder(view).let { vh ->
            if(!firstItem) {
                setLeftMargin(vh, resources.getDimension(R.dimen.default_share_item_margin).toInt())
            }
            styleSheet?.getFontStyle(FontStyleKey.TERTIARY)?.also { vh.text.applyFontStyle(it) }
            vh.text.textAlignment = LinearLayout.TEXT_ALIGNMENT_CENTER
            vh.text.setText(destination.nameResId)
            vh.icon.setImageResource(destination.iconResId)
            // The listener reads sharableContent when tapped, so it sees an image set later by
            // bindImageItems.
            vh.view.setOnClickListener { defaultSharingViewModel?.onItemShared(context, destination, sharableContent, lifecycleOwner) }
            sharingItemsContainer.addView(vh.view)
        }
    }

    private fun setLeftMargin(vh: ShareItemViewHolder, leftMargin: Int) {
        val params = vh.view.layoutParams as ViewGroup.MarginLayoutParams
        // Sets all four margins, so any top, right or bottom margin from the item layout is
        // replaced with 0.
        params.setMargins(leftMargin,  0,  0,  0)
        vh.view.layoutParams = params
    }

    /**
     * Looks up the icon and text views once per card; if either id is missing from
     * default_sharing_item, assigning the null result to these non-null properties throws.
     */
    private class ShareItemViewHolder(val view: View) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val text: TextView = view.findViewById(R.id.text)
    }
}
