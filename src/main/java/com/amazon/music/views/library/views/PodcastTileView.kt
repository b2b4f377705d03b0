/*
 * Builds a podcast tile: the layout is inflated and fonts and spacer margins are applied once in
 * init, then each bind call fills the label, title, subtitle, play overlay and progress bar from a
 * PodcastTileModel. It also sizes the artwork to a square computed from the display width and
 * loads the image with Picasso. The spacer values and the visible item count are read at
 * construction and reused by every bind. Inflation must come before any view field is touched,
 * because those fields are lazy lookups by id into the inflated children.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.PodcastTileModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.utils.RoundedCornersTransformation
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.squareup.picasso.Picasso

class PodcastTileView(context: Context, val styleSheet: StyleSheet) : RelativeLayout(context) {
    /**
     * Either spacer can be null; the nullable values are passed straight through to
     * setTextMargins.
     */
    private val nanoSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.NANO)
    private val smallSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.SMALL)

    // UI elements
    private val artworkFrameView: ImageView by lazy { findViewById<ImageView>(R.id.vertical_item_image) }
    private val labelTextView: TextView by lazy { findViewById<TextView>(R.id.vertical_item_label) }
    private val titleTextView: TextView by lazy { findViewById<TextView>(R.id.vertical_item_primary_text) }
    private val subtitleTextView: TextView by lazy { findViewById<TextView>(R.id.vertical_item_secondary_text) }
    private val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.vertical_item_horizontal_progress_bar) }
    private val playButton: ImageButton by lazy { findViewById<ImageButton>(R.id.vertical_item_play_button) }

    /**
     * Number of tiles meant to fit across the screen; it is the divisor in the size calculation,
     * so the resource must be non-zero.
     */
    private var visibleVerticalItemCount: Int

    init {
        visibleVerticalItemCount = context.resources.getInteger(R.integer.podcast_vertical_item_count)
        // Must run before the styling and margin steps, which resolve the lazy views.
        inflate(context, R.layout.dmmviewlibrary_podcast_tile_layout, this)
        initViewStyling()
        initViewMargins()
    }

    private fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let { FontUtil.applyFontStyle(labelTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { FontUtil.applyFontStyle(titleTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { FontUtil.applyFontStyle(subtitleTextView, it) }
    }

    private fun initViewMargins() {
        // Default spacing assumes no label, so the title carries the small top gap; bind may move
        // it to the label.
        setTextMargins(titleTextView, 0, smallSpace, 0, nanoSpace)
        setTextMargins(subtitleTextView, 0, 0, 0, nanoSpace)
    }

    fun bind(model: PodcastTileModel,
             lifecycleOwner: LifecycleOwner,
             clickListenerFactory: ClickListenerFactory) {
        val label = model.label
        val title = model.title
        val progress = model.progress
        val totalDurationMilliseconds = model.totalDurationMilliseconds

        // The same listener is used for the whole tile and, when shown, for the play button.
        val clickListener = clickListenerFactory.create(model.metadata)
        setOnClickListener(clickListener)

        // With a label present, the small top gap moves to the label and the title's top margin
        // drops to 0, so only the first text row is spaced from the artwork.
        label?.let {
            labelTextView.text = it
            labelTextView.visibility = if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
            setTextMargins(labelTextView, 0, smallSpace, 0, nanoSpace)
            setTextMargins(titleTextView, 0, 0, 0, nanoSpace)
        } ?: run {
            labelTextView.visibility = View.GONE
            setTextMargins(titleTextView, 0, smallSpace, 0, nanoSpace)
        }

        // An empty title string is hidden just like a null title.
        title?.let {
            titleTextView.text = it
            titleTextView.visibility = if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        } ?: run {
            titleTextView.visibility = View.GONE
        }

        // Subtitle priority: model.subTitle, else remainingDurationText, else hidden; a non-null
        // but empty subTitle hides the row without falling back to the remaining duration.
        val subTitleFromModel = model.subTitle
        if (subTitleFromModel != null) {
            subtitleTextView.text = subTitleFromModel
            subtitleTextView.visibility = if (!TextUtils.isEmpty(subTitleFromModel)) View.VISIBLE else View.GONE
        } else {
            val remainingDurationText = model.remainingDurationText
            if (remainingDurationText != null) {
                subtitleTextView.text = remainingDurationText
                subtitleTextView.visibility = if (!TextUtils.isEmpty(remainingDurationText)) View.VISIBLE else View.GONE
            } else {
                subtitleTextView.visibility = View.GONE
            }
        }

        if (model.showPlayOverlay) {
            playButton.apply {
                visibility = View.VISIBLE
                setOnClickListener(clickListener)
            }
        } else {
            playButton.visibility = View.GONE
        }

        // Shown only when both values exist; max is set before progress because ProgressBar clamps
        // progress to the current max. For example, a total of 60000 ms with progress 15000 fills
        // a quarter of the bar.
        if (progress != null && totalDurationMilliseconds != null) {
            progressBar.apply {
                max = totalDurationMilliseconds
                setProgress(progress.toInt())
                visibility = View.VISIBLE
            }
        } else {
            progressBar.visibility = View.GONE
        }

        // Set dimension constraints
        val verticalItemDimension = getVerticalItemDimension(context)
        // Artwork is a square of the computed side, and the progress bar, title and subtitle share
        // that width so the text lines up under the image.
        artworkFrameView.layoutParams.height = verticalItemDimension
        artworkFrameView.layoutParams.width = verticalItemDimension
        progressBar.layoutParams.width = verticalItemDimension
        titleTextView.layoutParams.width = verticalItemDimension
        subtitleTextView.layoutParams.width = verticalItemDimension

        val radius = resources.getDimensionPixelSize(R.dimen.spacer_8)
        val transformation = RoundedCornersTransformation(radius.toFloat())

        // Load image
        Picasso.get()
                .load(model.imageUrl)
                .resize(verticalItemDimension, verticalItemDimension)
                .transform(transformation)
                .centerCrop()
                .into(artworkFrameView)
    }

    /**
     * The peek offset is three spacer_36 units, the total gutter width is the item count times one
     * gutter, and the gutter is also passed as the minimal peek; shoveler_width is the floor.
     */
    private fun getVerticalItemDimension(context: Context): Int {
        return getVerticalItemDimension(
                context,
                visibleVerticalItemCount,
                (context.resources.getDimensionPixelSize(R.dimen.spacer_36) * 3),
                (visibleVerticalItemCount * context.resources.getDimensionPixelSize(R.dimen.podcast_gutter)),
                context.resources.getDimensionPixelSize(R.dimen.podcast_margin),
                context.resources.getDimensionPixelSize(R.dimen.podcast_gutter),
                context.resources.getDimensionPixelSize(R.dimen.shoveler_width))
    }

    /**
     * Integer math that subtracts the fixed spacing from the display width and splits the rest
     * evenly. For example, width 1080, gutters 48, padding 16, peek 16 and offset 108 give (1080 -
     * 48 - 16 - 16 - 108) / 3 = 297. Any result below the required minimal width is replaced by
     * that minimum.
     */
    private fun getVerticalItemDimension(context: Context,
                                         visibleVerticalItemCount: Int,
                                         rightEdgePeekOffset: Int,
                                         totalGuttersWidthPixels: Int,
                                         horizontalShovelerPaddingPixels: Int,
                                         horizontalShovelerMinimalPeekDimension: Int,
                                         horizontalShovelerRequiredMinimalWidth: Int): Int {
        val displayWidthPixels = context.resources.displayMetrics.widthPixels
        val smartDimension =
                (displayWidthPixels -
                        totalGuttersWidthPixels -
                        horizontalShovelerPaddingPixels -
                        horizontalShovelerMinimalPeekDimension -
                        rightEdgePeekOffset) / visibleVerticalItemCount
        return if (smartDimension >= horizontalShovelerRequiredMinimalWidth) smartDimension
        else horizontalShovelerRequiredMinimalWidth
    }

    /**
     * Passes WRAP_CONTENT for both dimensions with the margins; bind sets the text widths after
     * its own margin calls.
     */
    private fun setTextMargins(textView: TextView, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        LayoutParamUtils.setLayoutMargins(textView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                left = left,
                top = top,
                right = right,
                bottom = bottom)
    }

    /**
     * Only changes opacity, 1.0 when enabled and 0.3 when disabled; super.setEnabled is not called
     * here.
     */
    override fun setEnabled(isEnabled: Boolean) {
        alpha = if (isEnabled) 1.0f else 0.3f
    }

    companion object
}
