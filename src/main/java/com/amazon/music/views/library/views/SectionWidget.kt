package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.base.ClearableContainer
import com.amazon.music.views.library.models.base.HotspotSupportedView
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import kotlin.jvm.JvmOverloads
import kotlin.math.min

/**
 * Header with title, subtitle and see more button above a container for a RecyclerView, plus an
 * optional playback container header, artwork and hotspot pulse.
 */
class SectionWidget
/**
 * Constructor for the SectionWidget. This initializes the view
 * and sets the initial styling.
 *
 * @param context: Context context for the view
 * @param styleSheet: StyleSheet used for styling the view
 */(context: Context, styleSheet: StyleSheet) : ConstraintLayout(
    context
), ClearableContainer, HotspotSupportedView {
    /**
     * DMMviewlibrary style sheet used to get spacers colors etc...
     */
    override val styleSheet: StyleSheet = styleSheet

    /**
     * RecyclerView contained within SectionWidget
     */
    var recyclerView: RecyclerView? = null
    // Null until initViewStyling runs.
    private var seeMoreButtonBuilder: BaseButton.StyleBuilder? = null

    /**
     * FrameLayout on top of which the recycler view will be added
     */
    private val contentContainer: FrameLayout by lazy {
        findViewById<FrameLayout>(
            R.id.section_content
        )
    }

    /**
     * LinearLayout holding the title and subtitle
     */
    private val textViewContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(
            R.id.section_text_view
        )
    }

    /**
     * TextView title
     */
    val titleTextView: TextView by lazy {
        findViewById<TextView>(
            R.id.section_title
        )
    }

    /**
     * TextView subtitle
     */
    val subtitleTextView: TextView by lazy {
        findViewById<TextView>(
            R.id.section_subtitle
        )
    }

    /**
     * BaseButton representing the SectionWidget see more link
     */
    val seeMoreButton: BaseButton by lazy {
        findViewById<BaseButton>(
            R.id.section_more_button
        )
    }

    /**
     * HotSpotPulse representing the HotSpot Pulse
     */
    override val hotSpotPulseView : HotSpotPulse by lazy {
        findViewById<HotSpotPulse>(
            R.id.hotspot_pulse
        )
    }

    /**
     * FrameLayout which holds the image
     */
    val artworkFrameLayout: TransparentGradientImageView by lazy {
        findViewById<TransparentGradientImageView>(
            R.id.artwork_frame_view
        )
    }

    /**
     * ConstraintLayout which holds the header in a PlaybackContainer
     */
    val headerContainer: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(
            R.id.header_container
        )
    }

    /**
     * ConstraintLayout which holds the section
     */
    private val sectionContentContainer: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(
            R.id.section_content_container
        )
    }

    /**
     * Drawable that holds rounded corner background for PlaybackContainer header
     */
    private var headerDrawable: Drawable? = null

    /**
     * Drawable that holds the rounded corner background for PlaybackContainer section
     */
    private var sectionDrawable: Drawable? = null

    /**
     * Initialize view styling
     */
    fun initViewStyling() {
        // The font style is applied only when the style sheet defines it. Otherwise the layout's
        // own text appearance stays.
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)
            ?.let { fontStyle: FontStyle ->
                FontUtil.applyFontStyle(
                    titleTextView, fontStyle
                )
            }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)
            ?.let { fontStyle: FontStyle ->
                FontUtil.applyFontStyle(
                    subtitleTextView, fontStyle
                )
            }
        // The builder is kept for setMoreButtonText. It stays null if the style sheet provides
        // none.
        seeMoreButtonBuilder = styleSheet.getButtonBuilder(
            ButtonSizeKey.SMALL,
            ButtonStyleKey.GLASS
        )
    }

    /**
     * Initialize margins of the SectionWidget with LARGE top spacing,
     * MARGIN_SPACE sides spacing and SMALL bottom spacing.
     */
    private fun initMargins() {
        // Any spacer or grid value missing from the style sheet falls back to 0 px.
        val topSpacing = styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0
        val bottomSpacing = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        val sides = styleSheet.getGridSize(context)?.marginSpace ?: 0
        setMargins(sides, topSpacing, sides, bottomSpacing)
    }

    /**
     * Init margins of contentContainer, textViewContainer and seeMoreButton.
     */
    private fun initViewMargins() {
        // Without a grid size no inner margins are set. Example: columnSpace 16 and marginSpace 24
        // give content 8 px per side, text 16 px left and 40 px right, and button 40 px right.
        val grid = styleSheet.getGridSize(context)
        grid?.let {
            setContentMargins(it.columnSpace / 2, 0, it.columnSpace / 2, 0)
            setTextMargins(
                it.columnSpace,
                0,
                it.columnSpace + it.marginSpace,
                0
            )
            setMoreButtonMargins(0, 0, it.columnSpace + it.marginSpace, 0)
        }
    }

    /**
     * Set initial section widget margins
     */
    fun setInitialMargins() {
        initMargins()
        initViewMargins()
    }

    /**
     * Set the adapter which should be used with the RecyclerView content. This will
     * set the adapter and additionally set the contentContainer visibility depending
     * on whether the provided adapter is a null reference.
     *
     * @param adapter: UniversalAdapter to set on the RecyclerView
     */
    fun setAdapter(adapter: UniversalAdapter?) {
        // Without a RecyclerView the adapter is not kept anywhere, and the adapter getter will
        // return null. The container visibility still follows the argument.
        if (null != recyclerView) {
            recyclerView?.adapter = adapter
        }
        contentContainer.visibility =
            if (null != adapter) View.VISIBLE else View.GONE
    }

    /**
     * Get the adapter used with the section widget RecyclerView
     *
     * @return UniversalAdapter set on the SectionWidget. If no adapter is available,
     * a null reference is returned.
     */
    val adapter: UniversalAdapter?
        get() = if (null != recyclerView && null != recyclerView?.adapter) recyclerView!!.adapter as UniversalAdapter else null

    /**
     * Method implemented in the ClearableContainer interface. This clears the RecyclerView
     * adapter and hides the section TextView title, subtitle and the see more button.
     */
    override fun clearModels() {
        // Text is left in place and only hidden. The set methods show each view again when given
        // non-empty text.
        setAdapter(null)
        titleTextView.visibility = View.GONE
        subtitleTextView.visibility = View.GONE
        seeMoreButton.visibility = View.GONE
    }

    /**
     * Set the RecyclerView that will serve as content to the SectionWidget.
     *
     * @param recyclerView: RecyclerView to set on the contentContainer
     */
    fun setContentView(recyclerView: RecyclerView) {
        // Each call adds another child. An earlier RecyclerView stays in the container but is no
        // longer referenced here.
        contentContainer.addView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Method for enabling/disabling the SectionWidget View. When enabled the title is fully
     * opaque; when disabled the title is dimmed and the see more button is hidden.
     *
     * @param isEnabled: Boolean representing whether the SectionWidget should be enabled/disabled
     */
    override fun setEnabled(isEnabled: Boolean) {
        // Enabling restores only the title alpha. The see more button hidden on disable is shown
        // again only through setMoreButtonText.
        if (isEnabled) {
            titleTextView.alpha = 1f
        } else {
            // If the style sheet has no GLASS_3 alpha, the title keeps its current alpha.
            styleSheet.getAlpha(AlphaKey.GLASS_3)
                ?.let { titleTextView.alpha = it.toFloat() }
            seeMoreButton.visibility = View.GONE
        }
    }

    /**
     * Method for setting section title. Sets the TextView to the provided title and
     * shows the title TextView if applicable.
     *
     * @param title: String representing section title to set
     */
    fun setTitle(title: String) {
        // A title is limited to two lines, and an empty one hides the view.
        titleTextView.text = title
        titleTextView.maxLines = 2
        titleTextView.visibility = if (!TextUtils.isEmpty(title)) View.VISIBLE else View.GONE
    }

    /**
     * Method for highlighting parts of the section title with the accent color. If no strings
     * are provided, the title is colored with the primary color.
     *
     * @param stringsToHighlight: Strings in the title which should be highlighted
     */
    fun highlightTitle(stringsToHighlight: List<String>?) {
        // A null list only resets the base text colour. Spans from an earlier highlight stay on
        // the text and still override it.
        if (null == stringsToHighlight) {
            styleSheet.getColor(ColorKey.COLOR_PRIMARY)
                ?.let { titleTextView.setTextColor(it.toInt()) }
            return
        } else {
            val spannableString =
                SpannableString(titleTextView.text)
            val accentColorPrimary = styleSheet.getColor(ColorKey.COLOR_ACCENT)
            for (highlight in stringsToHighlight) {
                // The search is case-sensitive and finds only the first occurrence of each trimmed
                // string, so a repeated word is coloured once.
                val startIndex =
                    titleTextView.text.toString().indexOf(highlight.trim(), 0, false)
                // Clamp the end of the highlight to the title length
                val endIndex = min(
                    startIndex + highlight.trim().length,
                    titleTextView.text.length
                )
                // Strings not found are skipped. When the accent colour is missing, no span is
                // added, but the text is still reassigned and visibility re-evaluated.
                if (startIndex < 0 || null == accentColorPrimary) {
                    continue
                }
                accentColorPrimary.toInt()
                spannableString.setSpan(
                    ForegroundColorSpan(accentColorPrimary.toInt()),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Spans are built on a copy of the current text and assigned back in one step. An
            // empty list therefore leaves the text unchanged apart from the copy.
            titleTextView.text = spannableString
        }
        titleTextView.maxLines = 2
        titleTextView.visibility =
            if (!TextUtils.isEmpty(titleTextView.text)) View.VISIBLE else View.GONE
    }

    /**
     * Method for setting section subtitle. Sets the TextView to the provided subtitle and
     * shows the subtitle TextView if applicable.
     *
     * @param subtitle: String representing section subtitle to set
     */
    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
        subtitleTextView.maxLines = 1
        subtitleTextView.visibility = if (!TextUtils.isEmpty(subtitle)) View.VISIBLE else View.GONE
        // The MICRO top gap is applied even when the subtitle is empty and hidden.
        styleSheet.getSpacerInPixels(SpacerKey.MICRO)
            ?.let { spacerInPixels -> setTextViewMargins(subtitleTextView, top = spacerInPixels) }
    }

    /**
     * Method for setting the see more button text. If provided text not empty, this sets the see more button text to
     * the provided text and displays it. Otherwise, the see more button is hidden and its content description
     * cleared. Nothing is changed when shouldDisplayEmptyTextButton is true.
     *
     * @param moreButtonText: Text which should be set for the more button
     * @param shouldDisplayEmptyTextButton: Whether the button should be left untouched
     */
    @JvmOverloads
    fun setMoreButtonText(moreButtonText: String?, shouldDisplayEmptyTextButton: Boolean = false) {
        // Returning early leaves the visibility, content description and margins from the previous
        // call.
        if (shouldDisplayEmptyTextButton) {
            return
        }
        // Null and empty text are treated alike.
        if (TextUtils.isEmpty(moreButtonText)) {
            seeMoreButton.visibility = View.GONE
            seeMoreButton.contentDescription = null
        } else {
            seeMoreButton.visibility = View.VISIBLE
            // The content description is the link suffix resource formatted with the button text.
            seeMoreButton.contentDescription = String.format(
                resources.getString(R.string.content_description_link_suffix),
                moreButtonText
            )
            // moreButtonText is non-null here because TextUtils.isEmpty returns true for null. If
            // no builder was obtained in initViewStyling, the button stays visible but its text is
            // not set.
            seeMoreButtonBuilder?.let {
                it.withText(moreButtonText!!)
                it.applyStyle(seeMoreButton)
            }
            // The same BASE value goes on both sides of the gap between text and button, replacing
            // the right text margin from initViewMargins. Example: BASE 16 gives a 16 px button
            // left margin and a 16 px text right margin.
            styleSheet.getSpacerInPixels(SpacerKey.BASE)?.let { spacer ->
                setMoreButtonMargins(left = spacer)
                setTextMargins(right = spacer)
            }
        }
    }

    /**
     * Method for setting the see more button listener
     *
     * @param onClickListener: Listener which should be set to the see more button view
     */
    fun setMoreButtonOnClickListener(onClickListener: OnClickListener?) {
        seeMoreButton.setOnClickListener(onClickListener)
    }

    /**
     * Method for setting margins in pixels to the [View] of the SectionWidget
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     * @param view: The view for which these margins should be applied
     */
    fun setMargins(
        left: Int? = null, top: Int? = null,
        right: Int? = null, bottom: Int? = null, view: View = this
    ) {
        LayoutParamUtils.setLayoutMargins(
            view,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Set the [headerContainer] margins for PlaybackContainer
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    fun setPlaybackContainerHeaderMargins(
        left: Int? = null, top: Int? = null,
        right: Int? = null, bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            headerContainer,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Set the [sectionContentContainer] margins for PlaybackContainer.
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    fun setPlaybackContainerBodyMargins(
        left: Int? = null, top: Int? = null,
        right: Int? = null, bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            sectionContentContainer,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Set the [contentContainer] margins for PlaybackContainer.
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    fun setPlaybackContainerContentMargins(
        left: Int? = null, top: Int? = null,
        right: Int? = null, bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            contentContainer,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Set the [contentContainer] margins for SectionWidget.
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    fun setContentMargins(
        left: Int? = null, top: Int? = null,
        right: Int? = null, bottom: Int? = null
    ) {
        // A width of 0 in a ConstraintLayout means "match constraints", so this container's width
        // comes from its layout constraints rather than its content.
        LayoutParamUtils.setLayoutMargins(
            contentContainer,
            0,
            LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Set the [textViewContainer] margins for SectionWidget.
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    fun setTextMargins(
        left: Int? = null, top: Int? = null,
        right: Int? = null, bottom: Int? = null
    ) {
        // Width 0 here too, so the title block is sized by its constraints and shrinks as the see
        // more margins grow.
        LayoutParamUtils.setLayoutMargins(
            textViewContainer,
            0,
            LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Set the margins of a text view within the SectionWidget.
     *
     * @param view: The view for which these margins to be applied
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    internal fun setTextViewMargins(
        view: View,
        left: Int? = null, top: Int? = null,
        right: Int? = null, bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            view,
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Set the [seeMoreButton] margins for SectionWidget.
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    fun setMoreButtonMargins(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            seeMoreButton,
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Method for setting margins in pixels to the [hotSpotPulseView], which is sized
     * by the HUGE spacer.
     *
     * @param left: Left margin in pixels
     * @param top: Top margin in pixels
     * @param right: Right margin in pixels
     * @param bottom: Bottom margin in pixels
     */
    override fun setHotspotMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        // The pulse is square, HUGE by HUGE. If the style sheet has no HUGE spacer, its size falls
        // to 0.
        LayoutParamUtils.setLayoutMargins(
            hotSpotPulseView,
            styleSheet.getSpacerInPixels(SpacerKey.HUGE) ?: 0,
            styleSheet.getSpacerInPixels(SpacerKey.HUGE) ?: 0,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Method for updating the pulse effect for hotspot.
     * @param show: Boolean representing whether the hotspot should be shown.
     */
    override fun showHotspot(show: Boolean) {
        hotSpotPulseView.visibility = if(show) View.VISIBLE else View.GONE;
        // Hiding returns before any margin is touched, so the margins from the last shown state
        // remain.
        if (!show) return;
        // With the see more button gone, the pulse sits further from the trailing edge. Example:
        // HUGE 32 gives left 32 and right 128. With the button shown, BASE is used on both sides.
        if(seeMoreButton.visibility == View.GONE) {
            styleSheet.getSpacerInPixels(SpacerKey.HUGE)?.let { spacer ->
                setHotspotMargins(left = spacer, right = spacer * 4)
            }
        } else {
            styleSheet.getSpacerInPixels(SpacerKey.BASE)?.let { spacer ->
                setHotspotMargins(left = spacer, right = spacer)
            }
        }
    }

    /**
     * Method for showing playback container image.
     * @param show: Boolean representing whether the image should be shown.
     */
    fun showImage(show: Boolean){
        artworkFrameLayout.visibility = if(show) View.VISIBLE else View.GONE
    }

    /**
     * Method for showing background in playback container
     * @param shouldShowBackground: Boolean representing whether the background should be shown.
     */
    fun showBackground(shouldShowBackground: Boolean) {
        if(shouldShowBackground) {
            // A missing MEDIUM spacer gives 0 padding. The header gets no right padding.
            val defaultSpacerInPixel = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
            headerContainer.setPadding(
                defaultSpacerInPixel,
                defaultSpacerInPixel,
                0,
                defaultSpacerInPixel
            )
            // Both drawables are loaded once in init and may be null if loading failed. In that
            // case no background is drawn.
            headerContainer.background = headerDrawable
            contentContainer.background = sectionDrawable
            contentContainer.setPadding(0,defaultSpacerInPixel,0,defaultSpacerInPixel);
            setPlaybackContainerContentMargins(left = -1, right = -1)
        } else {
            headerContainer.setPadding(0, 0, 0, 0)
            headerContainer.background = null
            contentContainer.background = null
            contentContainer.setPadding(0, 0, 0, 0)
            // With no arguments, nulls are passed for every side. This is the counterpart of the
            // -1 values set when the background is shown.
            setPlaybackContainerContentMargins()
        }
    }

    /**
     * Method to set click listener to header container for playback container
     */
    fun setPlaybackContainerHeaderOnClickListener(onClickListener: OnClickListener) {
        headerContainer.setOnClickListener(onClickListener)
    }

    override fun createTooltipView(): HotSpotToolTipDialog {
        return HotSpotToolTipDialog(context, styleSheet, HotSpotToolTipDialog.Companion.Position.TOP);
    }

    // Kotlin runs property initializers and init blocks in declaration order, so this block must
    // stay last. Here styleSheet is already assigned, and the drawables' "= null" initializers
    // have already run and cannot overwrite what is loaded below. The layout must be inflated
    // before initViewStyling and setInitialMargins, because every lazy view lookup needs the
    // inflated children.
    init {
        headerDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.playback_container_header_rounded_corners
        )
        sectionDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.playback_container_section_rounded_corners
        )

        // inflate the view
        inflate(context, R.layout.dmmviewlibrary_section_layout, this)

        // init view styling
        initViewStyling()

        // set margins once the layout is inflated
        setInitialMargins()
    }
}
