/*
 * Shows a story page header whose text views come from an inflated layout, plus a row of
 * pagination dots. The constructor inflates the layout into this view before calling the base
 * init. setPagination builds the dots once, and updatePagination then moves the selected image
 * between them by index.
 */
package com.amazon.music.views.library.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey

class StoryPageHeaderView(context: Context, styleSheet: StyleSheet) :
    PageHeaderView(context, styleSheet) {

    /**
     * Each lazy lookup runs findViewById on first read and caches the result, so these must not be
     * read before the inflate in init.
     */
    override val labelTextView: TextView by lazy {
        findViewById(R.id.label_text)
    }

    override val headlineTextView: PageHeaderHeadlineTextView by lazy {
        findViewById(R.id.Title)
    }

    override val primaryTextView: TextView by lazy {
        findViewById(R.id.primary_text)
    }

    private val textContainer: LinearLayout by lazy {
        findViewById(R.id.text_container)
    }

    private val pageIndicator: LinearLayout by lazy {
        findViewById(R.id.page_indicator)
    }

    override val secondaryTextView: TextView by lazy {
        findViewById(R.id.secondary_text)
    }

    override val tertiaryTextView: TextView by lazy {
        findViewById(R.id.Subtitle)
    }

    override val textView4: TextView by lazy {
        findViewById(R.id.text4)
    }

    override val actionIconContainer: LinearLayout by lazy {
        findViewById(R.id.action_icon_container)
    }

    init {
        // The layout is inflated into this view before init() runs, so any child read during that
        // setup is already present.
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_story_page_header_layout, this)
        init()
    }

    /**
     * Adds a top margin of three EPIC spacers to the label on top of the base margins; for
     * example, an EPIC spacer of 32 px gives 96 px. The !! throws if the style sheet has no EPIC
     * spacer.
     */
    override fun initMargins() {
        super.initMargins()
        // init top margin
        setMargins(labelTextView,
            top = styleSheet.getSpacerInPixels(SpacerKey.EPIC)!!.times(3)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setTextContainerOnTouchListener(textContainerOnTouchListener: View.OnTouchListener) {
        textContainer.setOnTouchListener(textContainerOnTouchListener)
    }

    /**
     * Builds one dot per page: the first is selected and the rest are default. Later calls return
     * while dots exist, and a count of one or fewer adds none.
     */
    fun setPagination(count: Int) {
        if (pageIndicator.childCount > 0 || count <= 1) {
            // early return if already populated or count not valid
            return
        }
        // add child view
        for (index in 0 until count) {
            val image = ImageView(context)
            if (index == 0) {
                image.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.video_preview_selected_dot
                    )
                )
            } else {
                image.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.video_preview_default_dot
                    )
                )
            }
            val lp =
                LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Each dot gets this half margin on both sides, so neighbours sit a full margin apart;
            // toInt drops the fraction of the pixel value.
            val margin =
                resources.getDimension(R.dimen.story_detail_header_pagination_dot_half_margin)
                    .toInt()
            lp.setMargins(margin, 0, margin, 0)
            pageIndicator.addView(image, lp)
        }
    }

    /**
     * Swaps prev back to the default dot and cur to the selected dot; with three dots, prev 0 and
     * cur 1 selects the second. Null indices or no dots do nothing, and an index outside the dots
     * gets no child, so that side is skipped.
     */
    fun updatePagination(prev: Int?, cur: Int?) {
        if (prev == null || cur == null
            || pageIndicator.childCount <= 0
        ) {
            return
        }
        (pageIndicator.getChildAt(prev) as? ImageView)?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.video_preview_default_dot
                )
            )
        (pageIndicator.getChildAt(cur) as? ImageView)?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.video_preview_selected_dot
                )
            )
    }
}
