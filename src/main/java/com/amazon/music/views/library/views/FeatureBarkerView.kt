/*
 * Builds a featured "barker" tile by inflating a fixed layout into this ConstraintLayout and
 * exposing its background image, artwork frame, four text rows and a disabled overlay.
 * Construction runs the property initializers and then the init block: spacer sizes are read from
 * the StyleSheet, the layout is inflated, optional XML attributes are applied, and font styles are
 * set. Child views are looked up lazily by id, so they resolve only after inflation. Callers then
 * call initViewMargins once the tile's size and aspect are known, and set text through the four
 * properties, which hide a row when given null.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage

class FeatureBarkerView(
        context: Context,
        val styleSheet: StyleSheet,
        val attrs: AttributeSet? = null,
        val defStyleAttr: Int = 0,
        val defStyleRes: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr)
{

    /**
     * Each lookup runs findViewById on first access and caches the result, so no child may be
     * touched before the init block inflates the layout; the init block's own accesses all come
     * after inflate.
     */
    private val barkerBackgroundImageView: BaseImage by lazy {
        findViewById<BaseImage>(R.id.background_image)
    }
    private val featuredLabelTextView: TextView by lazy {
        findViewById<TextView>(R.id.label)
    }
    private val featuredMainTextView: TextView by lazy {
        findViewById<TextView>(R.id.title)
    }
    private val featuredSubTextView: TextView by lazy {
        findViewById<TextView>(R.id.subtitle)
    }
    private val featuredDetailTextView: TextView by lazy {
        findViewById<TextView>(R.id.recommendation_text)
    }
    private val featuredImageView: ArtworkFrameView by lazy {
        findViewById<ArtworkFrameView>(R.id.artwork_frame_view)
    }
    private val explicitTag: BaseButton by lazy {
        findViewById<BaseButton>(R.id.explict_tag)
    }
    private val textContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.text_container)
    }
    private val disabledMask: View by lazy {
        findViewById<View>(R.id.disabled_mask)
    }

    /**
     * Last value passed to setEnabled.
     */
    private var mIsEnabled: Boolean = true

    /**
     * Spacer sizes are read once, in pixels, when the view is constructed and may be null; they
     * are passed to the margin helpers unchanged.
     */
    private val nanoSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.NANO)
    private val microSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.MICRO)
    private val miniSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.MINI)
    private val smallSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
    private val baseSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.BASE)
    private val largeSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.LARGE)

    private var explicitTagBuilder: BaseButton.StyleBuilder? = null

    /**
     * Set the barker view margins programmatically based on screen width and layout size.
     */
    fun initViewMargins(is16x9: Boolean, width: Int, height: Int) {
        // Example: height 400 and artwork 100 give, for 16x9, a top margin of 200 + (200 - 100) /
        // 2 = 250 and a bottom margin of (200 - 100) / 2 = 50, placing the artwork in the lower
        // half; otherwise both are (400 - 100) / 2 = 150, centring it vertically.
        val artImageDimension = resources.getDimension(R.dimen.artwork_dimen_featured).toInt();
        val textViewTopMargin = if (is16x9) height/2 + (height/2 - artImageDimension)/2
                                else (height- artImageDimension)/2
        val textViewBottomMargin = if (is16x9) (height/2 - artImageDimension)/2
                                   else (height- artImageDimension)/2
        // This value goes into the artwork frame's margin call below, not to explicitTag.
        val explicitTagEndMargin = if (is16x9) smallSpace else largeSpace
        // When the tile is not 16x9, the text block starts at half the width, so width 1000 gives
        // a start margin of 500 and the text sits beside the artwork rather than above it.
        val textContainerStartMargin = if (is16x9) 0 else width/2
        //reset the text container margins
        LayoutParamUtils.setLayoutMargins(textContainer,0,ViewGroup.LayoutParams.WRAP_CONTENT,null,textContainerStartMargin,0,smallSpace,0)
        // The artwork frame is sized to the square featured dimension on each call, so repeated
        // calls with new sizes overwrite earlier margins rather than adding to them.
        LayoutParamUtils.setLayoutMargins(featuredImageView,artImageDimension, artImageDimension,null,explicitTagEndMargin, textViewTopMargin,0,textViewBottomMargin)
        //reset the TextView margins of each textview
        setTextMargins(featuredLabelTextView,0,0,0,0)
        // Only the main row gets a right gap, and the main and sub rows a nano bottom gap; the
        // label and detail rows are reset to zero margins.
        setTextMargins(featuredMainTextView,0,0,baseSpace,nanoSpace)
        setTextMargins(featuredSubTextView,0,0,0,nanoSpace)
        setTextMargins(featuredDetailTextView,0,0,0,0)
    }

    /**
     * Besides recording the flag, this shows or removes the overlay that covers the tile;
     * super.setEnabled is not called here.
     */
    override fun setEnabled(isEnabled: Boolean) {
        mIsEnabled = isEnabled
        if (!isEnabled)
            // GONE, not INVISIBLE, is used so the enabled overlay takes no layout space.
            disabledMask.visibility = View.VISIBLE
        else
            disabledMask.visibility = View.GONE
    }

    /**
     * On featured barker, label is the text of the top addon in text block.
     */
    var labelText: CharSequence?
        get() {
            return featuredLabelTextView.text
        }

        set(text: CharSequence?) {
            setOrHideText(featuredLabelTextView, text)
        }

    /**
     * On featured barker, mainText is the text of the middle addon in the text block.
     */
    var mainText: CharSequence?
        get() {
            return featuredMainTextView.text
        }

        set(text: CharSequence?) {
            setOrHideText(featuredMainTextView, text)
        }

    /**
     * On featured barker, subText is the text of the bottom addon in the text block.
     */
    var subText: CharSequence?
        get() {
            return featuredSubTextView.text
        }

        set(text: CharSequence?) {
            setOrHideText(featuredSubTextView, text)
        }

    var detailText: CharSequence?
        get() {
            return featuredDetailTextView.text
        }

        set(text: CharSequence?) {
            setOrHideText(featuredDetailTextView, text)
        }

    /**
     * A null text makes the row INVISIBLE, so it keeps its space and the rows below do not move;
     * an empty string is still shown, as a visible empty row.
     */
    private fun setOrHideText(textView: TextView, text: CharSequence?) {
        if (text == null) {
            textView.visibility = View.INVISIBLE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * The listener goes on the artwork frame only, so taps elsewhere on the tile are not routed
     * here.
     */
    fun setArtSquareOnClickListener(onClickListener: OnClickListener) {
        return featuredImageView.setOnClickListener(onClickListener)
    }

    fun getImageArtView() : ArtworkFrameView {
        return this.featuredImageView
    }

    fun getBackgroundImageView() : BaseImage {
        return this.barkerBackgroundImageView
    }

    /**
     * Kotlin runs this after the property initializers above, so the spacer values and mIsEnabled
     * already exist; inflating first is what makes the lazy child lookups work.
     */
    init {
        inflate(context, R.layout.dmmviewlibrary_feature_barker, this)

        // Skipped in the layout editor's preview mode.
        if (!isInEditMode) {
            // swallow clicks so nothing under the mask reacts
            disabledMask.setOnClickListener {
            }
        }

        // Only the main text, the sub text and the enabled flag can come from XML; the label and
        // detail rows keep whatever the layout gives them.
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(
                    attrs, R.styleable.FeatureBarker, defStyleAttr, defStyleRes)
            try {
                // Read the properties in the attrs
                this.mainText = ta.getString(R.styleable.FeatureBarker_barker_main_text)
                this.subText = ta.getString(R.styleable.FeatureBarker_barker_sub_text)

                // Assigning isEnabled goes through the override above, so an XML value of false
                // shows the overlay from the start.
                this.isEnabled = ta.getBoolean(R.styleable.FeatureBarker_barker_enabled, true)

            } finally {
                // The typed array is recycled in finally, so it is released even if reading an
                // attribute throws.
                ta.recycle()
            }
        }
        // Styling runs whether or not attributes were given.
        initViewStyling()
    }

    private fun initViewStyling() {
        // font styles

        val labelAttrs : FontStyle? = styleSheet.getFontStyle(FontStyleKey.LABEL)
        // A missing font style leaves the row with the font it has from the layout.
        if (labelAttrs != null)
            FontUtil.applyFontStyle(featuredLabelTextView, labelAttrs)

        val primaryAttrs : FontStyle? = styleSheet.getFontStyle(FontStyleKey.PRIMARY)
        if (primaryAttrs != null)
            FontUtil.applyFontStyle(featuredMainTextView, primaryAttrs)

        val secondaryAttrs : FontStyle? = styleSheet.getFontStyle(FontStyleKey.SECONDARY)
        if (secondaryAttrs != null)
            FontUtil.applyFontStyle(featuredSubTextView, secondaryAttrs)

        val tertiaryAttrs : FontStyle? = styleSheet.getFontStyle(FontStyleKey.TERTIARY)
        if (tertiaryAttrs != null)
            FontUtil.applyFontStyle(featuredDetailTextView, tertiaryAttrs)

        // explicit tag styles
        explicitTagBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
    }
    /**
     * Both sides of the text view are set to WRAP_CONTENT, and the four margins are passed through
     * unchanged, null included.
     */
    private fun setTextMargins(textView:TextView, leftDp: Int?, topDp: Int?, rightDp: Int?, bottomDp: Int?) {
        LayoutParamUtils.setLayoutMargins(textView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,null,leftDp,topDp,rightDp,bottomDp)
    }
}
