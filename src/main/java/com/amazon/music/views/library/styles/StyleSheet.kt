package com.amazon.music.views.library.styles

import android.content.Context
import android.content.res.Resources
import android.util.Range
import android.view.WindowManager

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.BlurStyleKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.DividerStyleKey
import com.amazon.music.views.library.styles.keys.FontSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.music.views.library.styles.keys.GridStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ImageSizeKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.styles.keys.IndicatorStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.music.views.library.styles.keys.LinkStyleKey
import com.amazon.music.views.library.styles.keys.PopularityWidgetStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.music.views.library.styles.keys.TextSizeKeys
import com.amazon.ui.foundations.styles.ButtonSize
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.DividerStyle
import com.amazon.ui.foundations.styles.FontSize
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.styles.GradientStyle
import com.amazon.ui.foundations.styles.GridSize
import com.amazon.ui.foundations.styles.GridStyle
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.styles.ImageStyle
import com.amazon.ui.foundations.styles.LinkStyle
import com.amazon.ui.foundations.styles.PopularityWidgetStyle
import com.amazon.ui.foundations.utils.ColorParser
import com.amazon.ui.foundations.utils.ScreenUtil
import com.amazon.ui.foundations.utils.SpacerParser
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.Divider
import com.amazon.ui.foundations.views.Link
import com.amazon.ui.foundations.views.PopularityWidget

import java.util.EnumSet

import rx.Completable
import rx.subjects.ReplaySubject

/**
 * Base for style sheets built from string-keyed maps. A subclass fills the maps through the
 * protected add methods, then calls onInitCompleted. A lookup for a key that was never added
 * returns null instead of failing; getCombinationColor is the only exception. Builders read the
 * matching size and style entries when they are created, so those entries must be added first.
 */
abstract class StyleSheet(context: Context) {
    private val resources: Resources = context.resources
    /**
     * Captured once from the constructor context. The no-argument screen size methods measure
     * through this manager. The overloads that take a Context fetch a separate manager from that
     * context instead.
     */
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var isInitCompleted = false

    /**
     * ReplaySubject object.
     */
    private val initializedSubject: ReplaySubject<Void> by lazy { ReplaySubject.create<Void>() }

    /**
     * ColorMap contains the mapping between StyleSheet color key and
     * its value.
     */
    protected val colorMap: HashMap<String, Int> by lazy { hashMapOf<String, Int>() }

    /**
     * AlphaMap contains the mapping between StyleSheet alpha key and
     * its value.
     */
    protected val alphaMap: HashMap<String, Float> by lazy { hashMapOf<String, Float>() }

    /**
     * SpacerMap contains the mapping between StyleSheet spacer key
     * and its value.
     */
    protected val spacerMap: HashMap<String, Int> by lazy { hashMapOf<String, Int>() }

    /**
     * IconSizeMap contains the mapping between StyleSheet icon size key and
     * its ButtonSize value.
     */
    protected val iconSizeMap: HashMap<String, ButtonSize> by lazy { hashMapOf<String, ButtonSize>() }

    /**
     * IconStyleMap contains the mapping between StyleSheet icon style keys and
     * its ButtonStyle values.
     */
    protected val iconStyleMap: HashMap<String, ButtonStyle> by lazy { hashMapOf<String, ButtonStyle>() }

    /**
     * IconBuilderMap contains the mapping between StyleSheet icon size+ style keys and
     * its BaseButton.StyleBuilder values.
     */
    protected val iconBuilderMap: HashMap<String, BaseButton.StyleBuilder> by lazy { hashMapOf<String, BaseButton.StyleBuilder>() }

    /**
     * FontSizeMap contains the mapping between StyleSheet font size key and
     * its FontSize value.
     */
    protected val fontSizeMap: HashMap<String, FontSize> by lazy { hashMapOf<String, FontSize>() }

    /**
     * FontStyleMap contains the mapping between StyleSheet font style key and
     * its FontStyle value.
     */
    protected val fontStyleMap: HashMap<String, FontStyle> by lazy { hashMapOf<String, FontStyle>() }

    /**
     * ButtonSizeMap contains the mapping between StyleSheet button size key and
     * its ButtonSize value.
     */
    protected val buttonSizeMap: HashMap<String, ButtonSize> by lazy { hashMapOf<String, ButtonSize>() }

    /**
     * ButtonStyleMap contains the mapping between StyleSheet button style keys and
     * its ButtonStyle values.
     */
    protected val buttonStyleMap: HashMap<String, ButtonStyle> by lazy { hashMapOf<String, ButtonStyle>() }

    /**
     * ButtonBuilderMap contains the mapping between StyleSheet button size + style keys and
     * its BaseButton.StyleBuilder values.
     */
    protected val buttonBuilderMap: HashMap<String, BaseButton.StyleBuilder> by lazy { hashMapOf<String, BaseButton.StyleBuilder>() }

    /**
     * GradientStyleMap contains the mapping between StyleSheet gradient style key and
     * its GradientStyle value.
     */
    protected val gradientStyleMap: HashMap<String, GradientStyle> by lazy { hashMapOf<String, GradientStyle>() }

    /**
     * BlurStyleMap contains the mapping between StyleSheet blur style key and
     * its blur amount value.
     */
    protected val blurStyleMap: HashMap<String, Float> by lazy { hashMapOf<String, Float>() }

    /**
     * CornerSizeMap contains the mapping between StyleSheet corner size key and
     * its Int value.
     */
    protected val cornerSizeMap: HashMap<String, Int> by lazy { hashMapOf<String, Int>() }

    /**
     * ImageCornerMap contains the mapping between StyleSheet image size key and
     * its corner size key.
     */
    protected val imageCornerMap: HashMap<String, String> by lazy { hashMapOf<String, String>() }

    /**
     * ImageSizeMap contains the mapping between StyleSheet image size key and
     * its range value.
     */
    protected val imageSizeMap: HashMap<String, Range<Int>> by lazy { hashMapOf<String, Range<Int>>() }

    /**
     * ImageStyleMap contains the mapping between StyleSheet image style key and
     * its ImageStyle value.
     */
    protected val imageStyleMap: HashMap<String, ImageStyle> by lazy { hashMapOf<String, ImageStyle>() }

    /**
     * ImageBuilderMap contains the mapping between StyleSheet image key and
     * its ImageSize value.
     */
    private val imageBuilderMap: HashMap<String, ImageSize> by lazy { hashMapOf<String, ImageSize>() }

    /**
     * TopMarginFeaturedPlayMap contains the mapping between StyleSheet featured play size key and
     * its Int top margin
     */
    protected val topMarginFeaturedPlay: HashMap<String, Int> by lazy { hashMapOf<String, Int>() }

    /**
     * TopMarginLeftAlignedFeaturedPlayMap contains the mapping between StyleSheet featured play size key and
     * its left aligned Int top margin
     */
    protected val topMarginLeftAlignedFeaturedPlay: HashMap<String, Int> by lazy { hashMapOf<String, Int>() }

    /**
     * GridSizeMap contains the mapping between StyleSheet grid size key and
     * its GridSize value.
     */
    protected val gridSizeMap: HashMap<String, GridSize> by lazy { hashMapOf<String, GridSize>() }

    /**
     * GridStyleMap contains the mapping between StyleSheet grid style keys and
     * its GridStyle values.
     */
    protected val gridStyleMap: HashMap<String, GridStyle> by lazy { hashMapOf<String, GridStyle>() }

    /**
     * ScreenSizeMap contains the mapping between StyleSheet screen size key and
     * its range of screen size value.
     */
    protected val screenSizeMap: HashMap<String, Range<Int>> by lazy { hashMapOf<String, Range<Int>>() }

    /**
     * TagSizeMap contains the mapping between StyleSheet tag size key and
     * its ButtonSize value.
     */
    protected val tagSizeMap: HashMap<String, ButtonSize> by lazy { hashMapOf<String, ButtonSize>() }

    /**
     * TagStyleMap contains the mapping between StyleSheet tag style keys and
     * its ButtonStyle values.
     */
    protected val tagStyleMap: HashMap<String, ButtonStyle> by lazy { hashMapOf<String, ButtonStyle>() }

    /**
     * TagBuilderMap contains the mapping between StyleSheet tag size + style keys and
     * its BaseButton.StyleBuilder values.
     */
    protected val tagBuilderMap: HashMap<String, BaseButton.StyleBuilder> by lazy { hashMapOf<String, BaseButton.StyleBuilder>() }

    /**
     * PopularityWidgetStyleMap contains the mapping between StyleSheet popularity widget style keys and
     * its PopularityWidgetStyle values.
     */
    protected val popularityWidgetStyleMap: HashMap<String, PopularityWidgetStyle> by lazy { hashMapOf<String, PopularityWidgetStyle>() }

    /**
     * PopularityWidgetBuilderMap contains the mapping between StyleSheet popularity widget style keys and
     * its PopularityWidget.StyleBuilder values.
     */
    protected val popularityWidgetBuilderMap: HashMap<String, PopularityWidget.StyleBuilder> by lazy { hashMapOf<String, PopularityWidget.StyleBuilder>() }

    /**
     * DividerStyleMap contains the mapping between StyleSheet divider style keys and
     * its DividerStyle values.
     */
    protected val dividerStyleMap: HashMap<String, DividerStyle> by lazy { hashMapOf<String, DividerStyle>() }

    /**
     * DividerBuilderMap contains the mapping between StyleSheet divider style keys and
     * its Divider.StyleBuilder values.
     */
    protected val dividerBuilderMap: HashMap<String, Divider.StyleBuilder> by lazy { hashMapOf<String, Divider.StyleBuilder>() }

    /**
     * IndicatorSizeMap contains the mapping between StyleSheet indicator size key and
     * its ButtonSize value.
     */
    protected val indicatorSizeMap: HashMap<String, ButtonSize> by lazy { hashMapOf<String, ButtonSize>() }

    /**
     * IndicatorStyleMap contains the mapping between StyleSheet indicator style keys and
     * its ButtonStyle values.
     */
    protected val indicatorStyleMap: HashMap<String, ButtonStyle> by lazy { hashMapOf<String, ButtonStyle>() }

    /**
     * IndicatorBuilderMap contains the mapping between StyleSheet indicator size+ style keys and
     * its BaseButton.StyleBuilder values.
     */
    protected val indicatorBuilderMap: HashMap<String, BaseButton.StyleBuilder> by lazy { hashMapOf<String, BaseButton.StyleBuilder>() }

    /**
     * LinkStyleMap contains the mapping between StyleSheet link style keys and
     * its LinkStyle values.
     */
    protected val linkStyleMap: HashMap<String, LinkStyle> by lazy { hashMapOf<String, LinkStyle>() }

    /**
     * LinkBuilderMap contains the mapping between StyleSheet link style keys and
     * its Link.LinkStringBuilder values.
     */
    protected val linkBuilderMap: HashMap<String, Link.LinkStringBuilder> by lazy { hashMapOf<String, Link.LinkStringBuilder>() }

    abstract fun getGridSize(): GridSize?

    /**
     * Maps a pixel measurement to a screen size key. Both the width-based and height-based lookups
     * in this class go through it, so it must handle heights as well as widths.
     */
    abstract fun getScreenSizeKey(contextWidth: Int): ScreenSizeKey
    abstract fun getImageCornerSize(cornerWidthValue: Int): Int
    abstract fun getImageSize(imageWidthSize: Int): ImageSize?

    /**
     * Becomes true only after onInitCompleted has run, and nothing in this class sets it back to
     * false.
     */
    fun isInitCompleted(): Boolean = isInitCompleted

    /**
     * Completable flag used for notifying initialization completed.
     *
     * @return the completable flag that indicates initialization completed
     */
    fun initCompletable(): Completable = initializedSubject.toCompletable()

    /**
     * The subject is a ReplaySubject, so a subscriber to initCompletable that arrives after this
     * call still receives completion. The subject completes before the flag is set. Code that runs
     * synchronously inside a completion callback therefore still sees isInitCompleted() return
     * false.
     */
    protected fun onInitCompleted() {
        initializedSubject.onCompleted()
        isInitCompleted = true
    }

    /**
     * Adds the alpha value to the current map
     *
     * @param alphaKey key of the alpha value
     * @param alphaPercentValue percent of the alpha channel
     */
    protected fun addAlphaPercent(alphaKey: AlphaKey, alphaPercentValue: Float) {
        // require throws IllegalArgumentException for any value ColorParser rejects, so an invalid
        // percent makes the call fail and is never stored.
        require(ColorParser.isValidAlphaPercent(alphaPercentValue))
        alphaMap[alphaKey.key] = alphaPercentValue
    }

    /**
     * Adds the color to the current map
     *
     * @param colorKey key of the color
     * @param colorValue value of the color
     */
    protected fun addColor(colorKey: ColorKey, colorValue: Int) {
        colorMap[colorKey.key] = colorValue
    }

    /**
     * Does nothing when either the color or the alpha has not been added yet, so both must be
     * registered before this is called. The blended value is stored under the combined key from
     * getColorKeyWithAlpha, alongside the base color.
     */
    protected fun addColor(colorKey: String, alphaKey: String) {
        val colorIntValue = colorMap.get(colorKey)
        val alphaPercentValue = alphaMap.get(alphaKey)
        if (colorIntValue != null && alphaPercentValue != null) {
            val colorKeyWithAlpha = getColorKeyWithAlpha(colorKey, alphaKey)
            addColorWithAlpha(colorKeyWithAlpha, colorIntValue, alphaPercentValue)
        }
    }

    /**
     * Adds the color to the current map based on the alpha value.
     *
     * @param colorKey the key of the color
     * @param alphaKey the key of the alpha value
     */
    protected fun addColor(colorKey: ColorKey, alphaKey: AlphaKey) {
        addColor(colorKey.key, alphaKey.key)
    }

    /**
     * The key is used exactly as given. Any earlier entry under the same key is overwritten,
     * including a base color.
     */
    protected fun addColorWithAlpha(colorWithAlphaKey: String, color: Int, alpha: Float) {
        val colorIntValue = ColorParser.parseColor(color, alpha)
        colorMap[colorWithAlphaKey] = colorIntValue
    }

    /**
     * Adds the spacer in pixels to the spacer map
     *
     * @param spacerKey key of the spacer
     * @param pixelValue value of the spacer in pixels
     */
    protected fun addSpacerInPixels(spacerKey: SpacerKey, pixelValue: Float) {
        // The pixel value is truncated toward zero before conversion, so 12.9f is treated as 12
        // pixels. The map holds dp, and getSpacerInPixels converts back. The pixel value read
        // later can therefore differ from the one passed in.
        spacerMap[spacerKey.key] = SpacerParser.pixelsToDp(resources, pixelValue.toInt())
    }

    /**
     * Adds the icon size into icon size map
     *
     * @param iconSizeKey key of the IconSize
     * @param iconSize    value of the IconSize
     */
    protected fun addIconSize(iconSizeKey: IconSizeKey, iconSize: ButtonSize) {
        iconSizeMap[iconSizeKey.key] = iconSize
    }

    /**
     * Adds the icon style into the icon style map.
     *
     * @param iconStyleKey key of the IconStyle
     * @param iconStyle    value of the IconStyle
     */
    protected fun addIconStyle(iconStyleKey: IconStyleKey, iconStyle: ButtonStyle) {
        iconStyleMap[iconStyleKey.key] = iconStyle
    }

    /**
     * Creates and adds an icon builder with the set of given parameters into icon builder map
     *
     * @param iconSizeKey key of the IconSize
     * @param iconStyleKey key of the IconStyle
     */
    protected fun addBaseIconBuilder(iconSizeKey: IconSizeKey?, iconStyleKey: IconStyleKey?) {
        // When both keys are null, getStyleBuilderKey yields null and nothing is stored.
        // getIconBuilder returns null for the same pair.
        val mapKey = getStyleBuilderKey(iconSizeKey?.key, iconStyleKey?.key) ?: return

        // Reuses a builder already stored under this key. A second call applies size and style
        // onto the same instance rather than starting from a new one.
        val baseIconBuilder = iconBuilderMap[mapKey] ?: BaseButton.StyleBuilder()
        // A size or style key that has not been added yet is skipped without error, leaving that
        // part of the builder unset. Add sizes and styles before building.
        iconSizeKey?.let { key ->
            getIconSize(key)?.let { value ->
                baseIconBuilder.withSize(value)
            }
        }

        iconStyleKey?.let { key ->
            getIconStyle(key)?.let { value ->
                baseIconBuilder.withStyle(value)
            }
        }

        iconBuilderMap.put(mapKey, baseIconBuilder)
    }

    /**
     * Adds the font size into font size map
     *
     * @param fontSizeKey key of the FontSize
     * @param fontSizeValue value of the FontSize
     */
    protected fun addFontSize(fontSizeKey: FontSizeKey, fontSizeValue: FontSize) {
        fontSizeMap[fontSizeKey.key] = fontSizeValue
    }

    /**
     * Adds the font style into font style map
     *
     * @param fontStyleKey key of the FontStyle
     * @param fontStyleValue value of the FontStyle
     */
    protected fun addFontStyle(fontStyleKey: FontStyleKey, fontStyleValue: FontStyle) {
        fontStyleMap[fontStyleKey.key] = fontStyleValue
    }

    /**
     * Adds the button size into button size map
     *
     * @param buttonSizeKey key of the ButtonSize
     * @param buttonSizeValue value of the ButtonSize
     */
    protected fun addButtonSize(buttonSizeKey: ButtonSizeKey, buttonSizeValue: ButtonSize) {
        buttonSizeMap[buttonSizeKey.key] = buttonSizeValue
    }

    /**
     * Adds the button style into the button style map.
     *
     * @param buttonStyleKey key of the ButtonStyle
     * @param buttonStyleValue value of the ButtonStyle
     */
    protected fun addButtonStyle(buttonStyleKey: ButtonStyleKey, buttonStyleValue: ButtonStyle) {
        buttonStyleMap[buttonStyleKey.key] = buttonStyleValue
    }

    /**
     * Creates and adds a button builder with the set of given parameters into button builder map
     *
     * @param buttonSizeKey key of the ButtonSize
     * @param buttonStyleKey key of the ButtonStyle
     */
    protected fun addBaseButtonBuilder(buttonSizeKey: ButtonSizeKey?, buttonStyleKey: ButtonStyleKey?) {
        // Same rules as addBaseIconBuilder. Both keys null means nothing is stored, and an
        // existing builder under the key is reused.
        val mapKey = getStyleBuilderKey(buttonSizeKey?.key, buttonStyleKey?.key) ?: return

        val baseButtonBuilder = buttonBuilderMap[mapKey] ?: BaseButton.StyleBuilder()
        // Size and style are read from the button maps at this moment. Entries added afterwards do
        // not reach this builder unless it is built again.
        buttonSizeKey?.let { key ->
            getButtonSize(key)?.let { value ->
                baseButtonBuilder.withSize(value)
            }
        }

        buttonStyleKey?.let { key ->
            getButtonStyle(key)?.let { value ->
                baseButtonBuilder.withStyle(value)
            }
        }

        buttonBuilderMap.put(mapKey, baseButtonBuilder)
    }

    /**
     * Adds the gradient style into the gradient style map.
     *
     * @param gradientStyleKey key of the GradientStyle
     * @param gradientStyle value of the GradientStyle
     */
    protected fun addGradientStyle(gradientStyleKey: GradientStyleKey, gradientStyle: GradientStyle) {
        gradientStyleMap[gradientStyleKey.key] = gradientStyle
    }

    /**
     * Adds the blur style into the blur style map.
     *
     * @param blurStyleKey key of the blur style
     * @param blurStyleValue value of the blur style
     */
    protected fun addBlurStyle(blurStyleKey: BlurStyleKey, blurStyleValue: Float) {
        blurStyleMap[blurStyleKey.key] = blurStyleValue
    }

    /**
     * Adds the image size range into the image size map.
     *
     * @param imageSizeKey key of the image size range
     * @param imageSizeRange value of the image size range
     */
    protected fun addImageSizeRange(imageSizeKey: ImageSizeKey, imageSizeRange: Range<Int>) {
        imageSizeMap[imageSizeKey.key] = imageSizeRange
    }

    /**
     * Adds the corner radius pixel value into the corner map.
     *
     * @param cornerSizeKey key of the image corner size
     * @param cornerSize value of the image corner size
     */
    protected fun addCornerSize(cornerSizeKey: CornerSizeKey, cornerSize: Float) {
        // Truncated toward zero, so 4.7f is stored as 4.
        cornerSizeMap[cornerSizeKey.key] = cornerSize.toInt()
    }

    /**
     * Adds the image corner key into the image corner map.
     *
     * @param imageSizeKey key of the image corner key
     * @param cornerSizeKey value of the image corner key
     */
    protected fun addImageCornerKey(imageSizeKey: ImageSizeKey, cornerSizeKey: CornerSizeKey) {
        // Stores a corner size key, not a size. Resolve it with getCornerSize(String) on the
        // result of getImageCornerKey.
        imageCornerMap[imageSizeKey.key] = cornerSizeKey.key
    }

    /**
     * Adds the image style into image style map
     *
     * @param imageStyleKey key of the ImageStyle
     * @param imageStyle value of the ImageStyle
     */
    protected fun addImageStyle(imageStyleKey: ImageStyleKey, imageStyle: ImageStyle) {
        imageStyleMap[imageStyleKey.key] = imageStyle
    }

    /**
     * Adds the grid size into grid size map
     *
     * @param screenSizeKey key of screen size
     * @param gridSize value of GridSize
     */
    protected fun addGridSize(screenSizeKey: ScreenSizeKey, gridSize: GridSize) {
        gridSizeMap[screenSizeKey.key] = gridSize
    }

    /**
     * Adds the feature play top margin into top margin featured play map.
     *
     * @param screenSizeKey key of screen size
     * @param topMargin value of the top margin spacing
     */
    protected fun addFeaturedPlayTopMargin(screenSizeKey: ScreenSizeKey, topMargin: Int) {
        topMarginFeaturedPlay[screenSizeKey.key] = topMargin
    }

    /**
     * Adds the feature play left aligned top margin into left aligned top margin featured play map.
     *
     * @param screenSizeKey key of screen size
     * @param topMargin value of the top margin spacing
     */
    protected fun addFeaturedPlayLeftAlignedTopMargin(screenSizeKey: ScreenSizeKey, topMargin: Int) {
        topMarginLeftAlignedFeaturedPlay[screenSizeKey.key] = topMargin
    }

    /**
     * Gets the feature play top margin.
     *
     * @param screenSizeKey key of screen size
     */
    fun getFeaturedPlayTopMargin(screenSizeKey: ScreenSizeKey): Int? = topMarginFeaturedPlay[screenSizeKey.key]

    /**
     * Gets the feature play left aligned top margin.
     *
     * @param screenSizeKey key of screen size
     */
    fun getFeaturedPlayLeftAlignedTopMargin(screenSizeKey: ScreenSizeKey): Int? =
        topMarginLeftAlignedFeaturedPlay[screenSizeKey.key]

    /**
     * Adds the grid style into grid style map
     *
     * @param screenSizeKey key of screen size
     * @param gridStyleKey key of grid style
     * @param gridStyle value of GridStyle
     */
    protected fun addGridStyle(screenSizeKey: ScreenSizeKey, gridStyleKey: GridStyleKey, gridStyle: GridStyle) {
        // The key is the screen size key followed directly by the grid style key, the same form
        // getGridStyle looks up. A style is therefore found only for the screen size it was
        // registered under.
        getStyleBuilderKey(screenSizeKey.key, gridStyleKey.key)?.let { mapKey ->
            gridStyleMap.put(mapKey, gridStyle)
        }
    }

    /**
     * Adds the screen size range into screen size map
     *
     * @param screenSizeKey key of screen size range
     * @param screenSizeRange value of screen size range
     */
    protected fun addScreenSizeRange(screenSizeKey: ScreenSizeKey, screenSizeRange: Range<Int>) {
        screenSizeMap[screenSizeKey.key] = screenSizeRange
    }

    /**
     * Adds the tag size into tag size map
     *
     * @param tagSizeKey key of the TagSize
     * @param tagSizeValue value of the TagSize
     */
    protected fun addTagSize(tagSizeKey: TagSizeKey, tagSizeValue: ButtonSize) {
        tagSizeMap[tagSizeKey.key] = tagSizeValue
    }

    /**
     * Adds the tag style into the tag style map.
     *
     * @param tagStyleKey key of the TagStyle
     * @param tagStyleValue value of the TagStyle
     */
    protected fun addTagStyle(tagStyleKey: TagStyleKey, tagStyleValue: ButtonStyle) {
        tagStyleMap[tagStyleKey.key] = tagStyleValue
    }

    /**
     * Creates and adds a tag builder with the set of given parameters into tag builder map.
     *
     * @param tagSizeKey key of the TagSize
     * @param tagStyleKey key of the TagStyle
     */
    protected fun addTagBuilder(tagSizeKey: TagSizeKey?, tagStyleKey: TagStyleKey?) {
        // Same rules as addBaseIconBuilder: nothing is stored when both keys are null, and an
        // existing builder is reused.
        val mapKey = getStyleBuilderKey(tagSizeKey?.key, tagStyleKey?.key) ?: return

        val tagBuilder = tagBuilderMap[mapKey] ?: BaseButton.StyleBuilder()
        // Tag sizes and styles missing at this point are skipped, leaving the builder without
        // them.
        tagSizeKey?.let { key ->
            getTagSize(key)?.let { value ->
                tagBuilder.withSize(value)
            }
        }

        tagStyleKey?.let { key ->
            getTagStyle(key)?.let { value ->
                tagBuilder.withStyle(value)
            }
        }
        tagBuilderMap.put(mapKey, tagBuilder)
    }

    /**
     * Adds the PopularityWidgetStyle into popularityWidgetStyle map, prepare to use by PopularityWidget.
     *
     * @param popularityWidgetStyleKey key of the popularityWidgetStyle
     * @param popularityWidgetStyle value of the popularityWidgetStyle
     */
    protected fun addPopularityWidgetStyle(
        popularityWidgetStyleKey: PopularityWidgetStyleKey,
        popularityWidgetStyle: PopularityWidgetStyle
    ) {
        popularityWidgetStyleMap[popularityWidgetStyleKey.key] = popularityWidgetStyle
    }

    /**
     * Creates and adds a PopularityWidget builder with the set of given parameters into popularityWidget builder map.
     *
     * @param popularityWidgetStyleKey key of the PopularityWidget
     */
    protected fun addPopularityWidgetBuilder(popularityWidgetStyleKey: PopularityWidgetStyleKey) {

        // Reuses any builder already stored for this key, so repeated calls update one instance.
        val popularityWidgetBuilder =
            popularityWidgetBuilderMap[popularityWidgetStyleKey.key] ?: PopularityWidget.StyleBuilder()

        // The popularity widget style must already be added. Otherwise the builder is stored
        // without a style.
        getPopularityWidgetStyle(popularityWidgetStyleKey)?.let { value ->
            popularityWidgetBuilder.withStyle(value)
        }

        popularityWidgetBuilderMap.put(popularityWidgetStyleKey.key, popularityWidgetBuilder)
    }

    /**
     * Adds the divider style into the divider style map.
     *
     * @param dividerStyleKey key of the DividerStyle
     * @param dividerStyle value of the DividerStyle
     */
    protected fun addDividerStyle(dividerStyleKey: DividerStyleKey, dividerStyle: DividerStyle) {
        dividerStyleMap[dividerStyleKey.key] = dividerStyle
    }

    /**
     * Creates and adds a divider builder with the set of given parameters into divider builder map.
     *
     * @param dividerStyleKey key of the DividerStyle
     */
    protected fun addDividerBuilder(dividerStyleKey: DividerStyleKey) {

        // Reuses any builder already stored for this key.
        val dividerBuilder = dividerBuilderMap[dividerStyleKey.key] ?: Divider.StyleBuilder()

        // The divider style must already be added. Otherwise an unstyled builder is stored.
        getDividerStyle(dividerStyleKey)?.let { value ->
            dividerBuilder.withStyle(value)
        }

        dividerBuilderMap[dividerStyleKey.key] = dividerBuilder
    }

    /**
     * Adds the indicator size into indicator size map
     *
     * @param indicatorSizeKey key of the IndicatorSize
     * @param indicatorSize    value of the IndicatorSize
     */
    protected fun addIndicatorSize(indicatorSizeKey: IndicatorSizeKey, indicatorSize: ButtonSize) {
        indicatorSizeMap[indicatorSizeKey.key] = indicatorSize
    }

    /**
     * Adds the indicator style into the indicator style map.
     *
     * @param indicatorStyleKey key of the IndicatorStyle
     * @param indicatorStyle    value of the IndicatorStyle
     */
    protected fun addIndicatorStyle(indicatorStyleKey: IndicatorStyleKey, indicatorStyle: ButtonStyle) {
        indicatorStyleMap[indicatorStyleKey.key] = indicatorStyle
    }

    /**
     * Creates and adds an indicator builder with the set of given parameters into indicator builder map
     *
     * @param indicatorSizeKey key of the IndicatorSize
     * @param indicatorStyleKey key of the IndicatorStyle
     */
    protected fun addIndicatorBuilder(indicatorSizeKey: IndicatorSizeKey?, indicatorStyleKey: IndicatorStyleKey?) {
        // Same rules as addBaseIconBuilder: nothing is stored when both keys are null, and an
        // existing builder is reused.
        val mapKey = getStyleBuilderKey(indicatorSizeKey?.key, indicatorStyleKey?.key) ?: return

        val indicatorBuilder = indicatorBuilderMap[mapKey] ?: BaseButton.StyleBuilder()
        // Indicator sizes and styles missing at this point are skipped, leaving the builder
        // without them.
        indicatorSizeKey?.let { key ->
            getIndicatorSize(key)?.let { value ->
                indicatorBuilder.withSize(value)
            }
        }

        indicatorStyleKey?.let { key ->
            getIndicatorStyle(key)?.let { value ->
                indicatorBuilder.withStyle(value)
            }
        }

        indicatorBuilderMap.put(mapKey, indicatorBuilder)
    }

    /**
     *  Adds the link style into the link style map.
     *
     * @param linkStyleKey key of the LinkStyle
     * @param linkStyle value of the LinkStyle
     */
    protected fun addLinkStyle(linkStyleKey: LinkStyleKey, linkStyle: LinkStyle) {
        linkStyleMap[linkStyleKey.key] = linkStyle
    }

    /**
     * Creates and adds a link builder with the set of given parameters into link builder map.
     *
     * @param linkStyleKey key of the LinkStyle
     */
    protected fun addLinkBuilder(linkStyleKey: LinkStyleKey) {

        // Reuses any builder already stored for this key.
        val linkBuilder = linkBuilderMap[linkStyleKey.key] ?: Link.LinkStringBuilder()

        // The link style must already be added. Otherwise the builder is stored without a link
        // style.
        getLinkStyle(linkStyleKey)?.let { value ->
            linkBuilder.withLinkStyle(value)
        }

        linkBuilderMap[linkStyleKey.key] = linkBuilder
    }

    /**
     * Retrieves the color value of the given key.
     *
     * @param colorKey the key of the color
     * @return the color value of the key.
     */
    fun getColor(colorKey: ColorKey): Int? = colorMap[colorKey.key]

    /**
     * Retrieves the text size value of locale.
     *
     * @param locale the key of the locale
     * @return the text size value of the locale.
     */
    fun getTextSize(locale: String): Float? = when(locale) {
        "ml_IN" -> TextSizeKeys.MALAYALAM_TEXT_SIZE.key
        else -> TextSizeKeys.DEFAULT_TEXT_SIZE.key
    }

    /**
     * Retrieves the alpha percent value of the given key.
     *
     * @param alphaKey the key of the alpha value
     * @return the alpha value of the key
     */
    fun getAlpha(alphaKey: AlphaKey): Float? = alphaMap[alphaKey.key]

    /**
     * Retrieves the color value of the given keys.
     *
     * @param colorKey the key of the color
     * @param alphaKey the key of the alpha
     * @return the color value of the keys.
     */
    fun getColor(colorKey: String, alphaKey: String): Int? {
        // Forms the same combined key that addColor uses, so values stored there are found here.
        val colorKeyWithAlpha = getColorKeyWithAlpha(colorKey, alphaKey)
        // Returns a blended value cached by addColor or by an earlier call to this method.
        if (colorMap.containsKey(colorKeyWithAlpha)) {
            return colorMap[colorKeyWithAlpha]
        } else {
            // A missing combination is computed and stored on first read, so this getter can write
            // into colorMap.
            val colorIntValue = colorMap.get(colorKey)
            val alphaPercentValue = alphaMap.get(alphaKey)
            if (colorIntValue != null && alphaPercentValue != null) {
                addColorWithAlpha(colorKeyWithAlpha, colorIntValue, alphaPercentValue)
                return colorMap.get(colorKeyWithAlpha)
            }
            // When either the base color or the alpha is missing, this falls back to the base
            // color without alpha. It returns null only if the base color is also absent.
            return colorIntValue
        }
    }

    /**
     * Retrieves the color value of the given keys.
     *
     * @param colorKey the key of the color
     * @param alphaKey the key of the alpha
     * @return the color value of the keys.
     */
    fun getColor(colorKey: ColorKey, alphaKey: AlphaKey): Int? {
        return getColor(colorKey.key, alphaKey.key)
    }

    /**
     * Gets the color combination from the combination of color and alpha percent
     *
     * @param colorKey the key of the color
     * @param overlayColorKey the key of the overlay color
     * @param overlayAlphaKey the key of the alpha value of overlay color
     * @return the color int value of combination the color key and overly color with alpha value.
     */
    fun getCombinationColor(colorKey: ColorKey, overlayColorKey: ColorKey, overlayAlphaKey: AlphaKey): Int? {
        val colorValue = getColor(colorKey)
        val overlayColorValue = getColor(overlayColorKey)
        val overlayAlphaPercent = getAlpha(overlayAlphaKey)
        // Unlike the other getters, a missing color or alpha fails here. require throws
        // IllegalArgumentException instead of returning null.
        require(colorValue != null)
        require(overlayColorValue != null)
        require(overlayAlphaPercent != null)
        // The base color is passed with alpha 1F, fully opaque. Only the overlay takes its alpha
        // from the map.
        return ColorParser.parseCombinationColor(colorValue, 1F, overlayColorValue, overlayAlphaPercent)
    }

    /**
     * Gets the color combination from the combination of color and alpha percent
     *
     * @param colorInt the color int value
     * @param overlayColorInt the color int value of overlay color
     * @param overlayAlphaPercent the alpha percent value of overlay color
     * @return the color int value of combination the color value and overly color with alpha percent value.
     */
    fun getCombinationColor(colorInt: Int, overlayColorInt: Int, overlayAlphaPercent: Float): Int? {
        // As above, the base color is treated as fully opaque and only the overlay alpha varies.
        return ColorParser.parseCombinationColor(colorInt, 1F, overlayColorInt, overlayAlphaPercent)
    }

    protected fun getColorKeyWithAlpha(colorKey: String, alphaKey: String): String {
        // If the color key already contains the alpha key anywhere, it is returned unchanged. This
        // stops an already combined key from receiving the alpha a second time.
        if (colorKey.contains(alphaKey)) {
            return colorKey
        }
        // Otherwise the two keys are joined with a slash: color key "A" and alpha key "B" give
        // "A/B".
        val colorKeyWithAlpha = StringBuilder(colorKey).append(
            "/")
            .append(alphaKey)
            .toString()
        return colorKeyWithAlpha
    }

    /**
     * get spacer value in DP from the spacer map
     *
     * @param spacerKey key of the spacer
     */
    fun getSpacerInDp(spacerKey: SpacerKey): Int? = spacerMap[spacerKey.key]

    /**
     * get spacer value in pixels from the spacer map
     *
     * @param spacerKey key of the spacer
     */
    fun getSpacerInPixels(spacerKey: SpacerKey): Int? {
        // Returns null when the spacer was never added. Otherwise the stored dp value is converted
        // to pixels using the constructor context's resources.
        val spacerKeyValueInDp = spacerMap[spacerKey.key] ?: return null
        return SpacerParser.dpToPixels(resources, spacerKeyValueInDp)
    }

    /**
     * Gets the icon size from the icon size value according to IconSize key
     * if non found, return null
     *
     * @return the icon size value in button size of the given icon size key from style sheet.
     */
    fun getIconSize(iconSizeKey: IconSizeKey): ButtonSize? = iconSizeMap[iconSizeKey.key]

    /**
     * Gets the icon style from the icon style value according to IconStyle key
     * if non found, return null
     *
     * @return the icon style value in button style of the given icon style key from style sheet.
     */
    fun getIconStyle(iconStyleKey: IconStyleKey): ButtonStyle? = iconStyleMap[iconStyleKey.key]

    /**
     * Gets the icon builder from the icon builder map according to IconSize and IconStyle keys
     *
     * @return the icon builder of the given icon sizeKey and icon style key from
     * style sheet, otherwise null
     */
    fun getIconBuilder(iconSizeKey: IconSizeKey?, iconStyleKey: IconStyleKey?): BaseButton.StyleBuilder? {
        val mapKey = getStyleBuilderKey(iconSizeKey?.key, iconStyleKey?.key) ?: return null
        // Returns the result of copy() on the stored builder, not the map's own reference, so
        // callers do not receive the stored instance.
        return iconBuilderMap[mapKey]?.copy()
    }

    /**
     * Gets the font size from the size value according to font size key
     * if non found, return null
     *
     * @return the font size value of the given size key from style sheet.
     */
    fun getFontSize(fontSizeKey: FontSizeKey): FontSize? = fontSizeMap[fontSizeKey.key]

    /**
     * Gets the font style from the style value according to font style key
     * if non found, return null
     *
     * @return the font style value of the given style key from style sheet.
     */
    fun getFontStyle(fontStyleKey: FontStyleKey): FontStyle? = fontStyleMap[fontStyleKey.key]

    /**
     * Gets the text size list from range values
     *
     * @param minFontStyleKey the start font value
     * @param maxFontStyleKey the end font value
     */
    fun getTextSizeListInRange(minFontStyleKey: FontStyleKey, maxFontStyleKey: FontStyleKey): List<Int> {
        // EnumSet.range takes its bounds in declaration order and throws IllegalArgumentException
        // when the first comes after the second. maxFontStyleKey must therefore be declared at or
        // before minFontStyleKey. Keys with no style or no font size are dropped, so the list can
        // be shorter than the range or empty. Sizes come out in declaration order.
        return EnumSet.range(maxFontStyleKey, minFontStyleKey).mapNotNull {
            getFontStyle(it)?.fontSize?.textSize
        }
    }

    /**
     * Gets the button size from the size value according to button size key
     * if non found, return null
     *
     * @return the button size value of the given size key from style sheet.
     */
    fun getButtonSize(buttonSizeKey: ButtonSizeKey): ButtonSize? = buttonSizeMap[buttonSizeKey.key]

    /**
     * Gets the button style from the style value according to button style key
     * if non found, return null
     *
     * @return the button style value of the given style key from style sheet.
     */
    fun getButtonStyle(buttonStyleKey: ButtonStyleKey): ButtonStyle? = buttonStyleMap[buttonStyleKey.key]

    /**
     * Gets the button builder from the builder map according to ButtonSize key and ButtonStyle key
     *
     * @return the button builder of the given button sizeKey and button style key from
     * style sheet, otherwise null
     */
    fun getButtonBuilder(buttonSizeKey: ButtonSizeKey?, buttonStyleKey: ButtonStyleKey?): BaseButton.StyleBuilder? {
        val mapKey = getStyleBuilderKey(buttonSizeKey?.key, buttonStyleKey?.key) ?: return null
        // As in getIconBuilder, the map's own builder is never returned; callers get its copy().
        return buttonBuilderMap[mapKey]?.copy()
    }

    /**
     * Gets the gradient style value from the style sheet using the gradient style key.
     *
     * @return the gradient style value of the given key from the style sheet.
     */
    fun getGradientStyle(gradientStyleKey: GradientStyleKey): GradientStyle? = gradientStyleMap[gradientStyleKey.key]

    /**
     * Gets the blur style value from the style sheet using the blur style key.
     *
     * @return the blur style value of the given key from the style sheet.
     */
    fun getBlurStyle(blurStyleKey: BlurStyleKey): Float? = blurStyleMap[blurStyleKey.key]

    /**
     * Gets the image size range from the style sheet using the image size key. This value determines
     * which image size value to use for a particular image size key.
     *
     * @return the image size range of the given key from the style sheet.
     */
    fun getImageSizeRange(imageSizeKey: ImageSizeKey): Range<Int>? = imageSizeMap[imageSizeKey.key]

    /**
     * Gets the image corner value from the cornerSizeMap according to corner size key
     * if non found, return null
     *
     * @return the corner size value of the given corner sizeKey from
     * style sheet, otherwise null.
     */
    fun getCornerSize(cornerSizeKey: String): Int? {
        // Takes a raw key string, such as one returned by getImageCornerKey.
        return cornerSizeMap[cornerSizeKey]
    }

    /**
     * Gets the image corner value from the cornerSizeMap according to corner size key
     * if non found, return null
     *
     * @return the corner size value of the given corner sizeKey from
     * style sheet, otherwise null.
     */
    fun getCornerSize(cornerSizeKey: CornerSizeKey): Int? {
        return cornerSizeMap[cornerSizeKey.key]
    }

    /**
     * Gets the image corner key from the image corner map using the image size key. This value determines
     * which image corner size value to use for a particular image size.
     *
     * @return the image corner key of the given key from the style sheet.
     */
    fun getImageCornerKey(imageSizeKey: ImageSizeKey): String? = imageCornerMap[imageSizeKey.key]

    /**
     * Gets the image style from the style value according to image style key
     * if non found, return null
     *
     * @return the image style value of the given style key from style sheet.
     */
    fun getImageStyle(imageStyleKey: ImageStyleKey): ImageStyle? = imageStyleMap[imageStyleKey.key]

    /**
     * Gets the grid size of the screen size key
     * if non found, return null
     *
     * @return the grid size value
     */
    fun getGridSize(screenSizeKey: ScreenSizeKey): GridSize? = gridSizeMap[screenSizeKey.key]

    /**
     * @return the GridSize of the device
     */
    fun getGridSize(context: Context): GridSize? = getGridSize(getWidthScreenSizeKey(context))

    /**
     * Get the screen size  range from screen size map
     *
     * @return the value of screen size range
     */
    protected fun getScreenSizeRange(screenSizeKey: ScreenSizeKey): Range<Int>? = screenSizeMap[screenSizeKey.key]

    /**
     * Gets the tag size from the size value according to tag size key
     * if non found, return null
     *
     * @return the tag size value of the given size key from style sheet.
     */
    fun getTagSize(tagSizeKey: TagSizeKey): ButtonSize? = tagSizeMap[tagSizeKey.key]

    /**
     * Gets the tag style from the style value according to tag style key
     * if non found, return null
     *
     * @return the tag style value of the given style key from style sheet.
     */
    fun getTagStyle(tagStyleKey: TagStyleKey): ButtonStyle? = tagStyleMap[tagStyleKey.key]

    /**
     * Gets the tag builder from the builder map according to TagSize key and TagStyle key
     *
     * @return the tag builder of the given tag sizeKey and tag style key from
     * style sheet, otherwise null
     */
    fun getTagBuilder(tagSizeKey: TagSizeKey?, tagStyleKey: TagStyleKey?): BaseButton.StyleBuilder? {
        val mapKey = getStyleBuilderKey(tagSizeKey?.key, tagStyleKey?.key) ?: return null
        // As in getIconBuilder, callers get copy() of the stored builder, or null when the pair
        // was never built.
        return tagBuilderMap[mapKey]?.copy()
    }

    /**
     * Get the PopularityWidget' s style from the popularityWidgetStyle map
     *
     * @return the PopularityWidget' s style value.
     */
    fun getPopularityWidgetStyle(popularityWidgetStyleKey: PopularityWidgetStyleKey): PopularityWidgetStyle? =
        popularityWidgetStyleMap[popularityWidgetStyleKey.key]

    /**
     * Gets the divider style from the style value according to divider style key
     * if non found, return null
     *
     * @return the divider style value of the given style key from style sheet.
     */
    fun getDividerStyle(dividerStyleKey: DividerStyleKey): DividerStyle? = dividerStyleMap[dividerStyleKey.key]

    /**
     * Gets the divider builder from the builder map according to DividerStyle key
     *
     * @return the divider builder of the given divider style key from
     * style sheet, otherwise null
     */
    fun getDividerBuilder(dividerStyleKey: DividerStyleKey): Divider.StyleBuilder? {
        // Returns copy() of the stored builder, or null when addDividerBuilder was never called
        // for this key.
        return dividerBuilderMap[dividerStyleKey.key]?.copy()
    }

    /**
     * Gets the indicator size from the size value according to indicator size key
     * if non found, return null
     *
     * @return the indicator size value of the given size key from style sheet.
     */
    fun getIndicatorSize(indicatorSizeKey: IndicatorSizeKey): ButtonSize? = indicatorSizeMap[indicatorSizeKey.key]

    /**
     * Gets the indicator style from the style value according to indicator style key
     * if non found, return null
     *
     * @return the indicator style value of the given style key from style sheet.
     */
    fun getIndicatorStyle(indicatorStyleKey: IndicatorStyleKey): ButtonStyle? = indicatorStyleMap[indicatorStyleKey.key]

    /**
     * Gets the indicator builder from the builder map according to IndicatorSize key and
     * IndicatorStyle key
     *
     * @return the indicator builder of the given indicator sizeKey and indicator style key from
     * style sheet, otherwise null
     */
    fun getIndicatorBuilder(indicatorSizeKey: IndicatorSizeKey?, indicatorStyleKey: IndicatorStyleKey?)
            : BaseButton.StyleBuilder? {
        val mapKey = getStyleBuilderKey(indicatorSizeKey?.key, indicatorStyleKey?.key) ?: return null
        // As in getIconBuilder, callers get copy() of the stored builder, or null when the pair
        // was never built.
        return indicatorBuilderMap[mapKey]?.copy()
    }

    /**
     * Gets the grid style value according to grid style key
     * if non found, return null
     *
     * @return the grid style value of the given style key from style sheet.
     */
    fun getGridStyle(gridStyleKey: GridStyleKey): GridStyle? {
        // Measures through the constructor's window manager on every call, so the width key is not
        // cached between calls.
        val widthScreenSizeKey = getWidthScreenSizeKey()
        return getGridStyle(gridStyleKey, widthScreenSizeKey)
    }

    /**
     * Measures the given context's window, which can differ from the one captured at construction.
     */
    fun getGridStyle(gridStyleKey: GridStyleKey, context: Context): GridStyle? {
        return getGridStyle(gridStyleKey, getWidthScreenSizeKey(context))
    }

    private fun getGridStyle(gridStyleKey: GridStyleKey, screenSizeKey: ScreenSizeKey): GridStyle? {
        // Uses the same concatenated screen size plus style key that addGridStyle stores. A style
        // registered only for other screen sizes returns null here.
        val mapKey = getStyleBuilderKey(screenSizeKey.key, gridStyleKey.key) ?: return null
        return gridStyleMap[mapKey]
    }

    /**
     * Gets the link style value according to link style key
     * if non found, return null
     *
     * @return the link style value of the given style key from style sheet.
     */
    fun getLinkStyle(linkStyleKey: LinkStyleKey): LinkStyle? = linkStyleMap[linkStyleKey.key]


    /**
     * Gets the height of row item image for Default list
     *
     * @return the height of image for Default list
     */
    fun getMediumListItemHeight(): Int {
        // getDimension returns pixels for the current density, and toInt truncates any fraction.
        return resources.getDimension(R.dimen.spacer_48).toInt()
    }

    /**
     * Gets the height of row item image for Visual Row component
     *
     * @return the height of image for Visual Row
     */
    fun getVisualRowItemHeight(): Int {
        // Pixels for the current density, with any fraction truncated.
        return resources.getDimension(R.dimen.visual_row_item_height).toInt()
    }

    /**
     * Gets the height of row item image for large list
     *
     * @return the height of image for large list
     */
    fun getLargeListItemHeight(): Int {
        // Pixels for the current density, with any fraction truncated.
        return resources.getDimension(R.dimen.spacer_64).toInt()
    }

    /**
     * Gets the map key for builder maps
     *
     * @return the size and key concatenated string.
     */
    protected fun getStyleBuilderKey(sizeKey: String?, styleKey: String?): String? {
        // Keys are joined with no separator: size "S" with style "T" gives "ST", and a single
        // given key is used on its own. The result is null only when nothing was appended. Builder
        // adders treat that as nothing to store, and builder getters as nothing found.
        with(StringBuilder()) {
            sizeKey?.let { key -> append(key) }
            styleKey?.let { key -> append(key) }
            return if (length > 0) toString() else null
        }
    }

    /**
     * Width is measured through the window manager captured at construction.
     */
    fun getWidthScreenSizeKey(): ScreenSizeKey {
        return getScreenSizeKey(ScreenUtil.getScreenWidthPixels(windowManager))
    }

    /** The same keys read as properties. */
    val widthScreenSizeKey: ScreenSizeKey
        @JvmName("widthScreenSizeKey") get() = getWidthScreenSizeKey()
    val fullWidthScreenSizeKey: ScreenSizeKey
        @JvmName("fullWidthScreenSizeKey") get() = getFullWidthScreenSizeKey()
    val fullHeightScreenSizeKey: ScreenSizeKey
        @JvmName("fullHeightScreenSizeKey") get() = getFullHeightScreenSizeKey()

    fun getWidthScreenSizeKey(context: Context): ScreenSizeKey {
        // Fetches the window manager from the given context, so this measures that context's
        // window.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return getScreenSizeKey(ScreenUtil.getScreenWidthPixels(windowManager))
    }

    /**
     * Height is mapped through the same getScreenSizeKey used for widths.
     */
    fun getHeightScreenSizeKey(): ScreenSizeKey {
        return getScreenSizeKey(ScreenUtil.getScreenHeightPixels(windowManager))
    }

    fun getHeightScreenSizeKey(context: Context): ScreenSizeKey {
        // Fetches the window manager from the given context, so this measures that context's
        // window.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return getScreenSizeKey(ScreenUtil.getScreenHeightPixels(windowManager))
    }

    /**
     * @return the screen size key of the full device width pixels of the current app's activity.
     */
    fun getFullWidthScreenSizeKey(): ScreenSizeKey {
        return getScreenSizeKey(ScreenUtil.getFullScreenWidthPixels(windowManager))
    }

    /**
     * @return the screen size key of the real device height pixels of the current app's activity.
     */
    fun getFullHeightScreenSizeKey(): ScreenSizeKey {
        return getScreenSizeKey(ScreenUtil.getFullScreenHeightPixels(windowManager))
    }

    /**
     * @return the landscape type.
     */
    fun getLandscapeType(context: Context): LandscapeType {
        // The height key is computed before the orientation check, so it is measured even in
        // portrait.
        val heightScreenSizeKey = getHeightScreenSizeKey(context)
        return when {
            // Portrait is checked first and wins regardless of height.
            ScreenUtil.isPortrait(context) -> LandscapeType.NOT_LANDSCAPE
            // Relies on ScreenSizeKey ordering. Any height key ordered before LARGE means mobile
            // landscape, while LARGE and later mean tablet landscape.
            heightScreenSizeKey < ScreenSizeKey.LARGE -> LandscapeType.MOBILE_LANDSCAPE
            else -> LandscapeType.TABLET_LANDSCAPE
        }
    }

    /**
     * @return the horizontal inset width for content center alignment
     */
    fun horizontalInsetWidth(context: Context): Int {
        // Returns 0 when no grid size is registered for this context's width key.
        val gridSize = getGridSize(context) ?: return 0
        // For example, a column space of 16 and a margin space of 24 give an inset of 40.
        return gridSize.columnSpace + gridSize.marginSpace
    }

    companion object
}
