/*
 * Builds and lays out a featured "play" header: a title and up to four text lines, a play button
 * that swaps with an equalizer-style play-state indicator, and, for video, layered background,
 * TV-frame and hero images. initView must run first, because it inflates the layout that every
 * lazily looked-up child view depends on, then applies fonts and margins. Sizes and margins come
 * from the StyleSheet spacers and from screen checks (isWideScreen, isTabletLandscape), so the
 * same view adapts between phone, landscape and tablet. Callers then fill text, style the button
 * or equalizer, and push play states, which toggle which of the two controls is visible.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

/**
 * isSonicRushEnabled only chooses SOLID over GLASS button and icon styles in setPlayButton;
 * viewType is set separately through initView.
 */
class FeaturePlayView constructor(
    context: Context,
    val styleSheet: StyleSheet,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = 0,
    private val isSonicRushEnabled: Boolean = false
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups cache their first result, so none of these views may be touched before initView
     * inflates the layout; a non-null one read earlier fails, and a nullable one stays null for
     * good.
     */
    val backgroundImageView: TransparentGradientImageView? by lazy { findViewById(R.id.background_image) }
    val heroImageView: TransparentGradientImageView by lazy { findViewById(R.id.hero_image) }
    val heroImageBackgroundView: TransparentGradientImageView by lazy { findViewById(R.id.hero_image_background) }
    private val tvBackgroundImageView: TransparentGradientImageView? by lazy { findViewById(R.id.tv_background_image) }
    private val tvImageView: TransparentGradientImageView? by lazy { findViewById(R.id.tv_image) }
    private val backgroundImages: ConstraintLayout? by lazy { findViewById(R.id.background_images) }
    private val artistImageContainer: ConstraintLayout? by lazy { findViewById(R.id.artistImageContainer) }
    private val mTitleTextView: TextView by lazy { findViewById(R.id.title) }
    private val mPrimaryTextView: TextView by lazy { findViewById(R.id.primary_text) }
    private val mSecondaryTextView: TextView by lazy { findViewById(R.id.secondary_text) }
    private val mTertiaryTextView: TextView by lazy { findViewById(R.id.tertiary_text) }
    private val mLabelTextView: TextView by lazy { findViewById(R.id.label) }
    private val textElements: LinearLayout by lazy { findViewById(R.id.text_elements) }
    private val mPlayNotificationIcon: PlayNotificationIcon by lazy { findViewById(R.id.PlaystateIcon) }
    private val equalizerContainerButton: LinearLayout by lazy { findViewById(R.id.play_equalizer) }
    private val equalizerContainerTextView: TextView by lazy { findViewById(R.id.internal_storage_state) }
    private val playButton: BaseButton by lazy { findViewById(R.id.PlayIcon) }
    private val playerButtonIcon: Drawable by lazy { resources.getDrawable(R.drawable.player_btn_play) }
    private val tvIntrinsicWidth: Int by lazy {resources.getDrawable(R.drawable.t1r_tv).intrinsicWidth }
    private val tvIntrinsicHeight: Int by lazy { resources.getDrawable(R.drawable.t1r_tv).intrinsicHeight }
    /**
     * Content-description strings are read once at construction; the playing and paused ones are
     * shown by setPlayState on wide screens only.
     */
    private var buttonActionText: String = resources.getString(R.string.content_description_play_button)
    private var buttonPlayingText: String = resources.getString(R.string.content_description_playing)
    private var buttonPausedText: String = resources.getString(R.string.content_description_paused)
    private val gutter = resources.getDimensionPixelSize(R.dimen.gutter)

    /**
     * Spacer values are nullable, and a null one passed as a margin goes straight to
     * LayoutParamUtils.setLayoutMargins.
     */
    private val microSpace = styleSheet.getSpacerInPixels(SpacerKey.MICRO)
    private val miniSpace = styleSheet.getSpacerInPixels(SpacerKey.MINI)
    private val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
    private val baseSpace = styleSheet.getSpacerInPixels(SpacerKey.BASE)
    private val mediumSpace = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
    private val largeSpace = styleSheet.getSpacerInPixels(SpacerKey.LARGE)
    private val hugeSpace = styleSheet.getSpacerInPixels(SpacerKey.HUGE)
    private val giantSpace = styleSheet.getSpacerInPixels(SpacerKey.GIANT)
    private val epicSpace = styleSheet.getSpacerInPixels(SpacerKey.EPIC)
    /**
     * Top and height ratios multiply the view height; left and width ratios multiply the TV
     * asset's width once it is scaled to the view height.
     */
    private val VIDEO_IMAGE_TOP_MARGIN: Double = 0.301
    private val VIDEO_IMAGE_LEFT_MARGIN: Double = 0.334
    private val VIDEO_IMAGE_WIDTH_RATIO: Double = 0.226
    private val VIDEO_IMAGE_HEIGHT_RATIO: Double = 0.344

    /**
     * Last play state accepted by setPlayState; null means none yet, which is what lets
     * setPlayState drop a state of 1.
     */
    private var mPlayState: Int? = null

    fun getMPlayState(): Int? = mPlayState

    fun setMPlayState(mPlayState: Int?) {
        this.mPlayState = mPlayState
    }

    /**
     * Holds VIDEO_LEFT_ALIGNED until initView overwrites it, and picks title font and hero
     * margins.
     */
    private var viewType: ViewType = ViewType.VIDEO_LEFT_ALIGNED

    enum class ViewType {
        MUSIC_LEFT_ALIGNED,
        MUSIC_FACETED_NAVIGATION,
        VIDEO_LEFT_ALIGNED
    }

    /**
     * Entry point that must precede every other call; order matters because styling and margins
     * look up children that exist only after inflate.
     */
    fun initView(viewType: ViewType) {
        this.viewType = viewType

        inflate(context, R.layout.dmmviewlibrary_feature_play, this)

        // hide play/pause button until the play state has been explicitly set
        equalizerContainerButton.visibility = View.GONE

        // Fonts first, then margins; margins read screen size only, not the fonts.
        initViewStyling()
        initViewMargins()
    }

    private fun isMusicLeftAligned(): Boolean = viewType == ViewType.MUSIC_LEFT_ALIGNED

    private fun isMusicFacetedNavigation(): Boolean = viewType == ViewType.MUSIC_FACETED_NAVIGATION

    private fun initViewStyling() {
        // Each font style is applied only when the StyleSheet has one; otherwise the layout's own
        // text style stays.
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let { FontUtil.applyFontStyle(mLabelTextView, it) }

        if (isMusicFacetedNavigation()) {
            styleSheet.getFontStyle(FontStyleKey.HEADLINE_3)?.let { FontUtil.applyFontStyle(mTitleTextView, it) }
        } else {
            styleSheet.getFontStyle(FontStyleKey.HEADLINE_2)?.let { FontUtil.applyFontStyle(mTitleTextView, it) }
        }

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { FontUtil.applyFontStyle(mPrimaryTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { FontUtil.applyFontStyle(mSecondaryTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let { FontUtil.applyFontStyle(mTertiaryTextView, it) }
    }

    private fun initViewMargins() {
        // The text block gets a computed fixed width and the left-aligned start and top margins;
        // right and bottom are zero.
        setMargins(textElements, getTextElementContainerWidth(),
            LinearLayout.LayoutParams.WRAP_CONTENT,
            getLeftMarginForLeftAlignedView(),
            getTopMarginForLeftAlignedView(),
            0,
            0)

        // Hero margins are set only on narrow screens for the two music types; video and wide
        // screens keep the layout's hero placement.
        if (isMusicLeftAligned() && !isWideScreen()) {
            val heroImageTopMargin = heroImageView.context.resources.getDimension(R.dimen.feature_play_hero_image_margin_top).toInt()

            setMargins(heroImageView,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0,
                heroImageTopMargin,
                0,
                0
            )
        } else if (isMusicFacetedNavigation() && !isWideScreen()) {
            setMargins(heroImageView,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0,
                hugeSpace,
                0,
                0
            )
        }

    }

    /**
     * Landscape phones always use the XSMALL top margin, whatever their width key.
     */
    private fun getTopMarginForCenteredView(): Int? {
        val screenWidthSize = screenWidthSize()

        return if (isLandscape()) {
            styleSheet.getFeaturedPlayTopMargin(ScreenSizeKey.XSMALL)
        } else {
            styleSheet.getFeaturedPlayTopMargin(screenWidthSize)
        }
    }

    /**
     * Top margin for the text block, keyed like the left margin so tablets and wide screens share
     * one value.
     */
    private fun getTopMarginForLeftAlignedView(): Int? {
        return styleSheet.getFeaturedPlayLeftAlignedTopMargin(getScreenSizeKeyForLeftAlignedView())
    }

    private fun getScreenSizeKeyForLeftAlignedView(): ScreenSizeKey {
        // Tablet landscape and wide screens collapse to the XLARGE4 key; the rest use the live
        // width key.
        return if (isTabletLandscape() || isWideScreen()) {
            ScreenSizeKey.XLARGE4
        } else {
            screenWidthSize()
        }
    }

    private fun getTextElementContainerWidth(): Int {
        // Wide screens give text half the display width; narrow ones subtract room for the large
        // icon, gutter and three base spaces, e.g. 1080 - 16 - 48 - 24 - 16 - 16 = 960 px with
        // base 16, icon 48, gutter 24.
        return if (isWideScreen()) {
            getScreenWidth() / 2
        } else {
            // The !! operators throw if the StyleSheet lacks a large icon size, its height, or a
            // base spacer.
            val iconSize = styleSheet.getIconSize(IconSizeKey.LARGE)!!
            getScreenWidth() - baseSpace!! - iconSize.height!! - gutter - baseSpace!! - baseSpace!!
        }
    }

    /**
     * Uses the whole display width from system metrics, not this view's measured width.
     */
    private fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * All text setters share setOrHideText, so passing null or "" collapses that line instead of
     * leaving a blank gap.
     */
    fun setLabelText(text: CharSequence?) {
        setOrHideText(mLabelTextView, text)
    }

    fun setTitle(text: CharSequence?) {
        setOrHideText(mTitleTextView, text)
    }

    fun setPrimaryText(text: CharSequence?) {
        setOrHideText(mPrimaryTextView, text)
    }

    fun setSecondaryText(text: CharSequence?) {
        setOrHideText(mSecondaryTextView, text)
    }

    fun setTertiaryText(text: CharSequence?) {
        setOrHideText(mTertiaryTextView, text)
    }

    fun setPlayButton() {
        // Uses the five-argument setMargins, which also resets the button to wrap its content.
        setMargins(playButton,
            getLeftMarginForLeftAlignedView(),
            screenSizeAwareTopMarginForPlayButton(),
            largeSpace,
            screenSizeAwareBottomMarginForPlayButtonForNewUx())

        // Wide screens get a large button with icon and text; narrow ones get a medium icon-only
        // control with a different drawable.
        if (isWideScreen()) {
            var builder = if(isSonicRushEnabled) styleSheet.getButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.SOLID)
                          else styleSheet.getButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.GLASS)
            // Safe calls mean a missing builder leaves the button unstyled instead of failing.
            builder?.withIcon(playerButtonIcon)
            builder?.withText(buttonActionText)
            builder?.applyStyle(playButton)
        } else {
            val playerIcon = AppCompatResources.getDrawable(context, R.drawable.ic_play_bauhaus)
            // Builder stays null if the drawable cannot be loaded or no icon builder exists, and
            // styling is skipped.
            var builder = playerIcon?.let {
                if(isSonicRushEnabled) styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.SOLID)?.withIcon(it)
                else  styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)?.withIcon(it)
            }
            builder?.applyStyle(playButton)
        }
    }

    fun getPlayButtonView(): View {
        return playButton
    }

    /**
     * Gives the equalizer the same margins as the play button so the two occupy one spot when
     * setPlayState swaps them.
     */
    fun setEqualizer(equalizerBarColor: Int? = null) {
        // style equalizer text view
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(equalizerContainerTextView, it)
        }

        setMargins(equalizerContainerButton,
            getLeftMarginForLeftAlignedView(),
            screenSizeAwareTopMarginForPlayButton(),
            largeSpace,
            screenSizeAwareBottomMarginForPlayButtonForNewUx())

        mPlayNotificationIcon.setStyle(color = equalizerBarColor)
        // Icon size comes from the large spacer, not from an icon size key.
        mPlayNotificationIcon.setSize(largeSpace)
    }

    fun setBackgroundViewsForVideos() {
        // Deferred with post so width and height are measured; before layout they would be 0, and
        // the bitmap scaling below cannot take a zero size.
        post {
            val screenWidth = width
            val screenHeight = height

            // The background runs first, then the container is placed and sized before the TV
            // frame and hero are set.
            setVideoBackgroundImageView(screenWidth, screenHeight)
            setArtistImageContainer(screenWidth, screenHeight)
            setArtistImageContainerBackground(screenWidth, screenHeight)
            setTvImageView()
            setHeroImageForVideos(screenWidth, screenHeight)
        }
    }

    /**
     * Moves the artist container over the screen area of the TV asset; with a 1000x500 asset and
     * 600 px height the scaled TV is 1200 px wide, so the start margin is 1200 × 0.334 = 400.8
     * plus the overflow.
     */
    fun setArtistImageContainer(screenWidth: Int, screenHeight: Int) {
        heroImageView.alpha = 0.8f
        setArtistImageContainerSize(screenWidth, screenHeight)
        var iconDrawable = context.resources.getDrawable(R.drawable.t1r_tv)

        // Wide: offset as if the scaled TV sat flush right, e.g. 400.8 + (1600 - 1200) = 800 px.
        // Narrow: as if centered and cropped, e.g. 400.8 - (1200 - 900) / 2 = 250 px.
        var marginStart =
            if (isWideScreen()) {
                // Integer multiplication then integer division; the fractional part is lost before
                // the ratio is applied.
                var intrinsicWidthForMobile = iconDrawable.intrinsicWidth * screenHeight / iconDrawable.intrinsicHeight
                (intrinsicWidthForMobile * VIDEO_IMAGE_LEFT_MARGIN) + (screenWidth - intrinsicWidthForMobile)
            } else {
                var intrinsicWidthForMobile = iconDrawable.intrinsicWidth * screenHeight / iconDrawable.intrinsicHeight
                (intrinsicWidthForMobile * VIDEO_IMAGE_LEFT_MARGIN) - ((intrinsicWidthForMobile - screenWidth) / 2)
            }

        var marginTop = (screenHeight * VIDEO_IMAGE_TOP_MARGIN)

        var marginStartInInteger = marginStart.toInt()
        var marginTopInInteger = marginTop.toInt()
        var constraintSet = ConstraintSet()
        // Cloning the parent's current constraints keeps every other child's constraints when
        // applyTo writes the set back.
        constraintSet.clone(backgroundImages)
        constraintSet.connect(R.id.artistImageContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginTopInInteger)
        constraintSet.connect(R.id.artistImageContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, marginStartInInteger)
        constraintSet.applyTo(backgroundImages)
    }

    private fun setArtistImageContainerSize(screenWidth: Int, screenHeight: Int) {
        // Width is the container ratio of the height-scaled TV width, e.g. 1200 × 0.226 = 271 px;
        // height is 600 × 0.344 = 206 px.
        var widthOfContainer = (tvIntrinsicWidth * screenHeight / tvIntrinsicHeight * VIDEO_IMAGE_WIDTH_RATIO).toInt()
        var heightOfContainer = (screenHeight * VIDEO_IMAGE_HEIGHT_RATIO).toInt()

        artistImageContainer?.layoutParams?.width = widthOfContainer
        artistImageContainer?.layoutParams?.height = heightOfContainer
    }

    private fun setArtistImageContainerBackground(screenWidth: Int, screenHeight: Int) {
        // Recomputes the same size as setArtistImageContainerSize so the bitmap matches the
        // container exactly.
        var widthOfContainer = (tvIntrinsicWidth * screenHeight / tvIntrinsicHeight * VIDEO_IMAGE_WIDTH_RATIO).toInt()
        var heightOfContainer = (screenHeight * VIDEO_IMAGE_HEIGHT_RATIO).toInt()

        // The cast throws ClassCastException if this resource does not resolve to a
        // BitmapDrawable.
        val originalImage = (context.resources.getDrawable(R.drawable.t1r_tv_screen) as BitmapDrawable).bitmap

        var scaledImage = BitmapEffectUtils.getScaledBitmap(originalImage, widthOfContainer, heightOfContainer)

        // Crops from the top-left corner; Bitmap.createBitmap throws if the scaled bitmap is
        // smaller than the requested size.
        val scaledAndCroppedImage = Bitmap.createBitmap(scaledImage, 0, 0, widthOfContainer, heightOfContainer)

        tvBackgroundImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        tvBackgroundImageView?.setImageBitmap(scaledAndCroppedImage)
    }

    private fun setTvImageView() {
        // On wide screens the view keeps the aspect ratio of the t1r tv asset at full height,
        // otherwise it fills the whole view; the image is then center cropped into it.
        if (isWideScreen()) {
            // Keeps the asset's aspect ratio at full height, e.g. 600 × 1000 / 500 = 1200 px wide.
            tvImageView?.layoutParams?.width = (height * tvIntrinsicWidth) / tvIntrinsicHeight

            tvImageView?.layoutParams?.height = height
        } else {
            tvImageView?.layoutParams?.width = width

            tvImageView?.layoutParams?.height = height
        }

        tvImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        tvImageView?.setImageResource(R.drawable.t1r_tv)
    }

    /**
     * Scales the stored background to the exact view size, with bilinear filtering because the
     * last argument is true.
     */
    private fun setVideoBackgroundImageView(screenWidth: Int, screenHeight: Int) {
        val originalImage = (context.resources.getDrawable(R.drawable.t1r_background) as BitmapDrawable).bitmap
        val scaledBackground = Bitmap.createScaledBitmap(originalImage, screenWidth, screenHeight, true)
        val gradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURED_PLAY_VIDEO_VERTICAL)
        val locations = gradientStyle?.positions?.toFloatArray()
        val colors = gradientStyle?.colors?.toIntArray()
        // The gradient, and so the new bitmap, is applied only when the style supplies both
        // positions and colors; otherwise the image is left as it was.
        if (locations != null && colors != null) {
            backgroundImageView?.applyTransparentGradientToBottom(scaledBackground, locations, colors, screenWidth.toFloat(), screenHeight.toFloat())
            backgroundImageView?.invalidate()
        }
    }

    private fun setHeroImageForVideos(screenWidth: Int, screenHeight: Int) {
        heroImageView.alpha = 0.8f
        // On wide screens the hero drops its end constraint and takes 100% of the container width.
        if (isWideScreen()) {
            var constraintSet = ConstraintSet()
            constraintSet.clone(artistImageContainer)
            constraintSet.clear(R.id.hero_image, ConstraintSet.END)
            constraintSet.constrainPercentWidth(R.id.hero_image, 1.0f)
            constraintSet.applyTo(artistImageContainer)
        }
        heroImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        // The hero is made visible only here, after the container has been sized and placed.
        heroImageView.visibility = View.VISIBLE
    }

    /**
     * Extra top gap before the play button only on wide screens; null large spacer passes through
     * as null.
     */
    private fun screenSizeAwareTopMarginForPlayButton(): Int? = if (isWideScreen()) largeSpace else 0

    /**
     * Order matters: tablet landscape may also count as wide, so it must be tested first to get
     * epicSpace.
     */
    private fun getLeftMarginForLeftAlignedView(): Int? {
        return when {
            isTabletLandscape() -> epicSpace
            isWideScreen() -> giantSpace
            else -> largeSpace
        }
    }
    /**
     * Wide screens get twice the huge spacer, or 0 if that spacer is missing.
     */
    private fun screenSizeAwareBottomMarginForPlayButtonForNewUx(): Int = if (isWideScreen()) (hugeSpace?.times(2) ?: 0) else 0

    private fun setOrHideText(textView: TextView, text: CharSequence?) {
        textView.text = text
        // isNullOrEmpty treats both null and "" as absent; a blank string of spaces still shows.
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setPlayNotificationIconStyle(color: Int) {
        // Gives the indicator the play button's layout params so it takes the button's size and
        // margins.
        mPlayNotificationIcon.layoutParams = playButton.layoutParams
        mPlayNotificationIcon.setStyle(color = color)
    }

    /**
     * Click handlers on the button and hero image are independent; setPlayState turns hero clicks
     * off but never the button's.
     */
    fun setPlayMusicClickListener(onClickListener: OnClickListener) {
        playButton.isClickable = true
        playButton.setOnClickListener(onClickListener)
    }

    fun setBackgroundPlayMusicClickListener(onClickListener: OnClickListener) {
        heroImageView.isClickable = true
        heroImageView.setOnClickListener(onClickListener)
    }

    // a state of 1 is ignored while no play state has been set yet
    fun setPlayState(playState: Int?) {
        // Once a state has been stored (0 included) a 1 passes; after setPlayState(null)
        // mPlayState is null again and 1 is dropped again.
        if (mPlayState == null && playState != null && playState == 1) return

        // Null and 0 both restore the idle look: play button shown, equalizer hidden, this view
        // disabled.
        if (playState == null || playState == 0) {
            // hide play/pause button
            equalizerContainerButton.visibility = View.GONE
            playButton.visibility = View.VISIBLE
            mPlayState = playState
            isEnabled = false

            return
        }

        playButton.visibility = View.GONE
        // The hero stays unclickable until setBackgroundPlayMusicClickListener is called again.
        heroImageView.isClickable = false
        // Only 2 animates as playing; every other non-zero state shows the indicator stopped.
        mPlayNotificationIcon.setIsPlaying(isPlaying = playState == 2)
        equalizerContainerButton.visibility = View.VISIBLE
        mPlayState = playState
        if(isWideScreen()) {
            // The status label text is set only on wide screens; narrow screens keep whatever text
            // it had.
            equalizerContainerTextView.text = if (playState == 2) buttonPlayingText else buttonPausedText
        }
        isEnabled = true
    }

    /**
     * Separate mapping that neither reads nor writes mPlayState: 3, 4, 5 show a playing indicator,
     * 2 and 6 a stopped one, and all else the play button.
     */
    fun setPodcastPlayState(playState: Int?) {
        if (playState == 3 || playState == 4 || playState == 5) {
            playButton.visibility = View.GONE
            mPlayNotificationIcon.visibility = View.VISIBLE
            mPlayNotificationIcon.setIsPlaying(true)
        } else if(playState == 2 || playState == 6) {
            playButton.visibility = View.GONE
            mPlayNotificationIcon.visibility = View.VISIBLE
            mPlayNotificationIcon.setIsPlaying(false)
        } else {
            playButton.visibility = View.VISIBLE
            mPlayNotificationIcon.visibility = View.GONE
            mPlayNotificationIcon.setIsPlaying(false)
        }
    }

    /**
     * Private overload that always forces WRAP_CONTENT width and height along with the margins.
     */
    private fun setMargins(
        view: View,
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?
    ) { LayoutParamUtils.setLayoutMargins(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, left = left, top = top, right = right, bottom = bottom)}


    /**
     * Public overload for callers that need explicit width and height, as initViewMargins does for
     * the text block.
     */
    fun setMargins(
        view: View,
        width : Int,
        height : Int,
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?
    ) {
        LayoutParamUtils.setLayoutMargins(view, width, height, left = left, top = top, right = right, bottom = bottom)
    }

    fun isWideScreen(): Boolean {
        // Any one of mobile landscape, a large or bigger width key, or a large or xlarge
        // configuration counts as wide.
        return (isLandscape() || isScreenWidthLargePlus()  || isScreenLargeOrExtraLarge())
    }

    fun screenWidthSize(): ScreenSizeKey = styleSheet.getWidthScreenSizeKey(context)

    fun isLandscape(): Boolean = (LandscapeType.MOBILE_LANDSCAPE == styleSheet.getLandscapeType(context))

    fun isTabletLandscape(): Boolean = (LandscapeType.TABLET_LANDSCAPE == styleSheet.getLandscapeType(context))

    fun isScreenWidthLargePlus(): Boolean {
        val screenWidth = screenWidthSize()
        // True for LARGE and every key that compares greater than it.
        return ScreenSizeKey.LARGE <= screenWidth
    }
    fun isScreenLargeOrExtraLarge(): Boolean {
        // Masks screenLayout down to its size bits before comparing with the size constants.
        val screenSize: Int = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
    }
}
