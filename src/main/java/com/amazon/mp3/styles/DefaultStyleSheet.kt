/*
 * Builds the app's style registry: a StyleSheet subclass whose add calls register colors, alpha
 * variants, spacers, icon, button, tag, indicator and link styles, fonts, gradients, blurs, image
 * and screen size ranges, and per-screen-size grid layouts. All registration happens in
 * initStyles, which the constructor starts on a background coroutine and which ends by calling
 * onInitCompleted. The lookup methods map a pixel width to an ImageSizeKey or ScreenSizeKey by
 * testing the registered ranges from largest to smallest, and fall back to the smallest key when
 * nothing matches. Later sections of initStyles read back values registered by earlier ones, so
 * the order of sections matters.
 */
package com.amazon.mp3.styles

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.WindowManager
import com.amazon.mp3.AmazonApplication
import com.amazon.music.find.R
import com.amazon.music.views.library.styles.keys.LinkStyleKey
import com.amazon.music.views.library.styles.StyleSheet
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
import com.amazon.music.views.library.styles.keys.PopularityWidgetStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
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
import com.amazon.ui.foundations.styles.OutlineStyle
import com.amazon.ui.foundations.styles.PopularityBarStyle
import com.amazon.ui.foundations.styles.PopularityWidgetStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.utils.ColorParser
import com.amazon.ui.foundations.utils.ColorUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * DefaultStyleSheet contains the styles for the app.
 *
 * This implementation uses Stateful Styles, styles with multiple states.
 */
class DefaultStyleSheet(context: Context) : StyleSheet(context) {
    private val windowManager: WindowManager
    /**
     * Captured in init before the style pass starts; every color, dimension, string and asset
     * lookup in initStyles and initScreenSizeDependentValues goes through this field, so it must
     * hold a value by the time the coroutine runs.
     */
    private val resources: Resources

    companion object {
        private val TAG: String = DefaultStyleSheet::class.java.simpleName
    }

    /**
     * Both fields are assigned before initializeStyles is called. The launched coroutine reads
     * resources from another thread, so if initializeStyles came first it could run initStyles
     * while the field was still unassigned and fail on its first resource read.
     */
    init {
        windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        resources = context.resources
        initializeStyles()
    }

    /**
     * Starts the style pass on GlobalScope, whose default dispatcher runs it on a background
     * thread, so the constructor returns before any style is registered. onInitCompleted runs only
     * after initStyles returns normally; if initStyles throws, for example from one of its !!
     * checks or a missing font asset, the coroutine ends and onInitCompleted is never reached.
     * Lookups made before the pass finishes see no registered ranges, so getScreenSizeKey and
     * getImageSizeKey fall back to their smallest keys.
     */
    protected fun initializeStyles() {
        GlobalScope.launch {
            initStyles()
            onInitCompleted()
        }
    }

    /**
     * Widths of zero or less yield null instead of an ImageSize. For a positive width the corner
     * size comes from getImageCornerSize, so the ImageSize carries whatever corner size the
     * width's size bucket maps to, or 0 while the ranges and corner sizes are not yet registered.
     */
    override fun getImageSize(imageWidth: Int): ImageSize? {
        return if (imageWidth <= 0) null else ImageSize(imageWidth, getImageCornerSize(imageWidth))
    }

    /**
     * Resolves a corner size in three lookups: the width to an ImageSizeKey through the registered
     * ranges, that key to a CornerSizeKey through the mapping registered with addImageCornerKey,
     * then the CornerSizeKey to its stored size. A width of zero or less, or a null at either of
     * the last two steps, yields 0. Example: once initStyles has run, a width inside the MEDIUM
     * range maps to CornerSizeKey.MEDIUM and returns the size registered for it.
     */
    override fun getImageCornerSize(imageWidth: Int): Int {
        if (imageWidth > 0) {
            val key = getImageCornerKey(getImageSizeKey(imageWidth))
            if (key != null) {
                val cornerSize = getCornerSize(key)
                if (cornerSize != null) {
                    return cornerSize
                }
            }
        }
        return 0
    }

    /**
     * Tests the registered ranges from LARGE down to SMALL and returns the first that contains the
     * width; TINY is the fallback and is never tested itself. A width that matches no range, such
     * as a negative one or any width before the ranges exist, therefore comes back as TINY.
     * Example with hypothetical thresholds of 150, 200 and 350 px: 360 is LARGE, 180 is SMALL and
     * 100 falls through to TINY.
     */
    internal fun getImageSizeKey(imageSize: Int): ImageSizeKey {
        var imageSizeKey = ImageSizeKey.LARGE
        if (!inImageSizeRange(imageSize, imageSizeKey)) {
            imageSizeKey = ImageSizeKey.MEDIUM
            if (!inImageSizeRange(imageSize, imageSizeKey)) {
                imageSizeKey = ImageSizeKey.SMALL
                if (!inImageSizeRange(imageSize, imageSizeKey)) {
                    imageSizeKey = ImageSizeKey.TINY
                }
            }
        }
        return imageSizeKey
    }

    /**
     * False when no range has been registered for the key; otherwise this is the containment test
     * of android.util.Range, which is inclusive at both ends, so a width equal to the lower or the
     * upper bound counts as inside.
     */
    internal fun inImageSizeRange(inputSize: Int, imageSizeKey: ImageSizeKey): Boolean {
        val range = getImageSizeRange(imageSizeKey)
        return range != null && range.contains(inputSize)
    }

    /**
     * Looks up the grid size registered for widthScreenSizeKey. initScreenSizeDependentValues
     * registers one GridSize for each key it is called with, so the result depends on that key
     * being among the initialized ones and on the style pass having finished.
     */
    override fun getGridSize(): GridSize? {
        return getGridSize(widthScreenSizeKey)
    }

    /**
     * Gets the corresponding screen size key for the provided screen width.
     *
     * @param screenWidth int containing the screen width
     * @return ScreenSizeKey that contains the corresponding screen size key
     */
    override fun getScreenSizeKey(screenWidth: Int): ScreenSizeKey {
        // Checks from XLARGE4 downward and stops at the first registered range holding the width;
        // XSMALL is returned without a test, so unmatched widths and calls made before the ranges
        // are registered all land on XSMALL. Example with hypothetical thresholds 360, 480, 640,
        // 840, 1024, 1280 and 1440 px: a width of 700 fails XLARGE4 through XLARGE and matches
        // LARGE, whose range is 640 to 839.
        var screenSizeKey = ScreenSizeKey.XLARGE4
        if (!inScreenSizeRange(screenWidth, screenSizeKey)) {
            screenSizeKey = ScreenSizeKey.XLARGE3
            if (!inScreenSizeRange(screenWidth, screenSizeKey)) {
                screenSizeKey = ScreenSizeKey.XLARGE2
                if (!inScreenSizeRange(screenWidth, screenSizeKey)) {
                    screenSizeKey = ScreenSizeKey.XLARGE
                    if (!inScreenSizeRange(screenWidth, screenSizeKey)) {
                        screenSizeKey = ScreenSizeKey.LARGE
                        if (!inScreenSizeRange(screenWidth, screenSizeKey)) {
                            screenSizeKey = ScreenSizeKey.MEDIUM
                            if (!inScreenSizeRange(screenWidth, screenSizeKey)) {
                                screenSizeKey = ScreenSizeKey.SMALL
                                if (!inScreenSizeRange(screenWidth, screenSizeKey)) {
                                    screenSizeKey = ScreenSizeKey.XSMALL
                                }
                            }
                        }
                    }
                }
            }
        }
        return screenSizeKey
    }

    /**
     * Indicates if the input screen width is within the range of the screen size key
     *
     * @param inputScreenWidth int containing the input screen width
     * @param screenSizeKey ScreenSizeKey whose registered range is checked
     * @return boolean False if no range is registered for the key or the input screen width is
     * not within the range, true otherwise
     */
    internal fun inScreenSizeRange(inputScreenWidth: Int, screenSizeKey: ScreenSizeKey): Boolean {
        val screenWidthRange = getScreenSizeRange(screenSizeKey)
        return screenWidthRange != null && screenWidthRange.contains(inputScreenWidth)
    }

    /**
     * Runs once per instance on the coroutine started by initializeStyles and registers every
     * style in a fixed order: colors, alpha variants, spacers, icons, fonts, buttons, corners,
     * images, gradients, blurs, tags, popularity widget, divider, indicators, links, screen
     * ranges, featured play margins, then grid values per screen size. Later sections read values
     * produced by earlier ones, such as the glass colors, the HUGE, GIANT and SMALL spacers and
     * indexFontStyle, so moving a section ahead of what it reads changes or breaks the result.
     */
    private fun initStyles() {
        // Both capability flags are read once at the start of the pass; every style registered
        // below keeps the choice made with these values, so a later change of a flag shows up only
        // when a new instance runs initStyles.
        val isSonicRushEnabled = AmazonApplication.getCapabilities().isSonicRushEnabled
        val isCarModeV2Enabled = AmazonApplication.getCapabilities().isCarModeV2Enabled
        // black becomes COLOR_SECONDARY below, so every variant read from COLOR_SECONDARY in this
        // method, such as secondaryGlass3 and secondaryGlass4, is a translucent black rather than
        // a distinct secondary hue.
        val white = resources.getColor(com.amazon.music.curate.R.color.white)
        val black = resources.getColor(com.amazon.music.curate.R.color.black)
        // Read here but used only as the end color of the playback container gradient in the
        // gradients section.
        val infoPrimaryBackground = resources.getColor(R.color.playback_container_header)
        // accent and base each come from one of two color resources depending on
        // isSonicRushEnabled. Both values feed many styles below, so this single choice recolors
        // icons, buttons, links, the popularity widget, gradients and the base-colored fonts
        // together.
        val accent =
            if (isSonicRushEnabled) resources.getColor(R.color.cyan_accent)
            else resources.getColor(com.amazon.music.curate.R.color.blue_accent)
        val base =
            if (isSonicRushEnabled) resources.getColor(R.color.cyan_charcoal)
            else resources.getColor(R.color.dark_gray_blue_background)
        // Used directly for the HD tier color and for the HD tag backgrounds, which take this raw
        // color rather than one of its glass variants.
        val hdAccent = resources.getColor(R.color.tier_hd)

        // These two glass colors are read as finished colors from resources, not built from the
        // alpha keys, and are used only by the featured play gradients and the secondary glass tag
        // style.
        val bauhausSecondaryGlass2 = resources.getColor(com.amazon.mp3.automotiveOS.R.color.bauhaus_accent_secondary_glass_2)
        val bauhausSecondaryGlass4 = resources.getColor(com.amazon.mp3.automotiveOS.R.color.bauhaus_accent_secondary_glass_4)


        // Colors
        addColor(ColorKey.COLOR_PRIMARY, white)
        addColor(ColorKey.COLOR_SECONDARY, black)
        addColor(ColorKey.COLOR_ACCENT, accent)
        addColor(ColorKey.COLOR_BASE, base)
        addColor(ColorKey.COLOR_ERROR, resources.getColor(R.color.red))
        addColor(ColorKey.COLOR_TIER_HD, hdAccent)
        addColor(ColorKey.COLOR_TIER_UNLIMITED, resources.getColor(R.color.unlimited_blue))
        addColor(ColorKey.COLOR_TIER_PRIME, resources.getColor(R.color.prime_blue))
        addColor(ColorKey.COLOR_PRIMARY_GLASS_2_BASE_FALLBACK, resources.getColor(com.amazon.mp3.automotiveOS.R.color.primary_glass_2_base_fallback))

        // The first brand color follows the same flag and the same two resources as accent, so it
        // always equals the accent value chosen above.
        if (isSonicRushEnabled) {
            addColor(ColorKey.COLOR_BRAND_COACHELLA, resources.getColor(R.color.cyan_accent))
        } else {
            addColor(ColorKey.COLOR_BRAND_COACHELLA, resources.getColor(com.amazon.music.curate.R.color.blue_accent))
        }
        addColor(ColorKey.COLOR_BRAND_GRAMMYS, resources.getColor(R.color.brand_pink))
        addColor(ColorKey.COLOR_BRAND_MTV, resources.getColor(R.color.brand_yellow))
        // This brand color shares the red resource with COLOR_ERROR and is the first input of the
        // COLOR_LIVE combination computed after the alpha section.
        addColor(ColorKey.COLOR_BRAND_OUTSIDE_LANDS, resources.getColor(R.color.red))

        // The equalizer color follows isCarModeV2Enabled: accent when the flag is set, white
        // otherwise.
        if (isCarModeV2Enabled) {
            addColor(ColorKey.COLOR_CAR_MODE_EQUALIZER, accent)
        } else {
            addColor(ColorKey.COLOR_CAR_MODE_EQUALIZER, white)
        }

        // Alphas
        val value = TypedValue()
        // One TypedValue, declared just above, is reused for all six alpha resources and later for
        // the blur values. getValue overwrites it on each call, so each value.float is handed to
        // addAlphaPercent before the next getValue. The alpha5 to alpha90 locals hold the AlphaKey
        // values GLASS_1 to GLASS_6, not numbers; the numbers live in the dimen resources.
        var key: AlphaKey
        // getValue with resolveRefs true follows resource references before filling the
        // TypedValue, and value.float reads the stored value as a float.
        resources.getValue(R.dimen.alpha_5_percent, value, true)
        key = AlphaKey.GLASS_1
        addAlphaPercent(key, value.float)
        val alpha5 = key
        resources.getValue(R.dimen.alpha_15_percent, value, true)
        key = AlphaKey.GLASS_2
        addAlphaPercent(key, value.float)
        val alpha15 = key
        resources.getValue(R.dimen.alpha_30_percent, value, true)
        key = AlphaKey.GLASS_3
        addAlphaPercent(key, value.float)
        val alpha30 = key
        resources.getValue(R.dimen.alpha_60_percent, value, true)
        key = AlphaKey.GLASS_4
        addAlphaPercent(key, value.float)
        val alpha60 = key
        resources.getValue(R.dimen.alpha_75_percent, value, true)
        key = AlphaKey.GLASS_5
        addAlphaPercent(key, value.float)
        val alpha75 = key
        resources.getValue(R.dimen.alpha_90_percent, value, true)
        key = AlphaKey.GLASS_6
        addAlphaPercent(key, value.float)
        val alpha90 = key
        // The float alphas for GLASS_3 and GLASS_4 are kept as nullable values; when either is
        // null, the pressed and disabled colors built in the icon section stay null and the
        // FEATURE_BARKER gradient is not registered.
        val glass3Alpha = getAlpha(alpha30)
        val glass4Alpha = getAlpha(alpha60)
        // Each addColor call with an AlphaKey is made before the matching getColor read of the
        // same color and alpha, and the base color itself is already registered in the Colors
        // section above. Every base color gets all six alpha keys, though only some variants are
        // read into locals.
        addColor(ColorKey.COLOR_PRIMARY, alpha5)
        addColor(ColorKey.COLOR_PRIMARY, alpha15)
        addColor(ColorKey.COLOR_PRIMARY, alpha30)
        addColor(ColorKey.COLOR_PRIMARY, alpha60)
        addColor(ColorKey.COLOR_PRIMARY, alpha75)
        addColor(ColorKey.COLOR_PRIMARY, alpha90)
        // The glass locals are nullable. Many styles below accept them as they are, while a few
        // sites dereference them with !!, which throws a NullPointerException and ends the pass if
        // that variant is missing.
        val primaryGlass1 = getColor(ColorKey.COLOR_PRIMARY, alpha5)
        val primaryGlass2 = getColor(ColorKey.COLOR_PRIMARY, alpha15)
        val primaryGlass3 = getColor(ColorKey.COLOR_PRIMARY, alpha30)
        val primaryGlass4 = getColor(ColorKey.COLOR_PRIMARY, alpha60)
        addColor(ColorKey.COLOR_SECONDARY, alpha5)
        addColor(ColorKey.COLOR_SECONDARY, alpha15)
        addColor(ColorKey.COLOR_SECONDARY, alpha30)
        addColor(ColorKey.COLOR_SECONDARY, alpha60)
        addColor(ColorKey.COLOR_SECONDARY, alpha75)
        addColor(ColorKey.COLOR_SECONDARY, alpha90)
        // These are translucent blacks because COLOR_SECONDARY was registered as black; they feed
        // GRADIENT_1, the hero background gradient, the live viewer tag and the playback
        // indicator.
        val secondaryGlass1 = getColor(ColorKey.COLOR_SECONDARY, alpha5)
        val secondaryGlass2 = getColor(ColorKey.COLOR_SECONDARY, alpha15)
        val secondaryGlass3 = getColor(ColorKey.COLOR_SECONDARY, alpha30)
        val secondaryGlass4 = getColor(ColorKey.COLOR_SECONDARY, alpha60)
        addColor(ColorKey.COLOR_ACCENT, alpha5)
        addColor(ColorKey.COLOR_ACCENT, alpha15)
        addColor(ColorKey.COLOR_ACCENT, alpha30)
        addColor(ColorKey.COLOR_ACCENT, alpha60)
        addColor(ColorKey.COLOR_ACCENT, alpha75)
        addColor(ColorKey.COLOR_ACCENT, alpha90)
        val accentGlass1 = getColor(ColorKey.COLOR_ACCENT, alpha5)
        val accentGlass2 = getColor(ColorKey.COLOR_ACCENT, alpha15)
        val accentGlass3 = getColor(ColorKey.COLOR_ACCENT, alpha30)
        val accentGlass4 = getColor(ColorKey.COLOR_ACCENT, alpha60)
        val accentGlass5 = getColor(ColorKey.COLOR_ACCENT, alpha75)
        // Read straight from a color resource rather than from the alpha variants; it colors the
        // DISABLED_LABEL font style.
        val playbackHeader = resources.getColor(R.color.refresh_accent_glass_3)
        addColor(ColorKey.COLOR_BASE, alpha5)
        addColor(ColorKey.COLOR_BASE, alpha15)
        addColor(ColorKey.COLOR_BASE, alpha30)
        addColor(ColorKey.COLOR_BASE, alpha60)
        addColor(ColorKey.COLOR_BASE, alpha75)
        addColor(ColorKey.COLOR_BASE, alpha90)
        val baseGlass1 = getColor(ColorKey.COLOR_BASE, alpha5)
        val baseGlass3 = getColor(ColorKey.COLOR_BASE, alpha30)
        val baseGlass4 = getColor(ColorKey.COLOR_BASE, alpha60)
        val baseGlass5 = getColor(ColorKey.COLOR_BASE, alpha75)
        addColor(ColorKey.COLOR_TIER_HD, alpha5)
        addColor(ColorKey.COLOR_TIER_HD, alpha15)
        addColor(ColorKey.COLOR_TIER_HD, alpha30)
        addColor(ColorKey.COLOR_TIER_HD, alpha60)
        addColor(ColorKey.COLOR_TIER_HD, alpha75)
        addColor(ColorKey.COLOR_TIER_HD, alpha90)
        // The HD variants are read after HD receives its alpha keys; tierHdGlass2 supplies the
        // feedback and long-press colors of the HD glass tag.
        val tierHdGlass2 = getColor(ColorKey.COLOR_TIER_HD, alpha15)
        val tierHdGlass4 = getColor(ColorKey.COLOR_TIER_HD, alpha60)
        // Combines the red brand color with black at the GLASS_2 alpha key. The !! on the next
        // line throws a NullPointerException if the combination returns null, ending the whole
        // pass before onInitCompleted; once past it, liveBackground is non-null for the live tag
        // styles further down.
        val liveBackground = getCombinationColor(
            ColorKey.COLOR_BRAND_OUTSIDE_LANDS,
            ColorKey.COLOR_SECONDARY,
            alpha15
        )
        addColor(ColorKey.COLOR_LIVE, liveBackground!!)

        // Spacers
        addSpacerInPixels(
            SpacerKey.NANO,
            resources.getDimension(R.dimen.spacer_2)
        )
        // Spacers are stored in pixels from getDimension, which already applies the display
        // density. HUGE is read back for the featured play margins, GIANT for the compact grid
        // action margin and SMALL for the grid paddings, so these three keys are required by later
        // sections of this pass.
        addSpacerInPixels(
            SpacerKey.MICRO,
            resources.getDimension(R.dimen.spacer_4)
        )
        addSpacerInPixels(
            SpacerKey.MINI,
            resources.getDimension(R.dimen.spacer_8)
        )
        addSpacerInPixels(
            SpacerKey.SMALL,
            resources.getDimension(R.dimen.spacer_12)
        )
        addSpacerInPixels(
            SpacerKey.BASE,
            resources.getDimension(R.dimen.spacer_16)
        )
        addSpacerInPixels(
            SpacerKey.MEDIUM,
            resources.getDimension(R.dimen.spacer_20)
        )
        addSpacerInPixels(
            SpacerKey.LARGE,
            resources.getDimension(R.dimen.spacer_24)
        )
        addSpacerInPixels(
            SpacerKey.HUGE,
            resources.getDimension(R.dimen.spacer_32)
        )
        addSpacerInPixels(
            SpacerKey.GIANT,
            resources.getDimension(com.amazon.music.curate.R.dimen.spacer_36)
        )
        addSpacerInPixels(
            SpacerKey.EPIC,
            resources.getDimension(com.amazon.music.curate.R.dimen.spacer_48)
        )

        // Icons
        val iconMicro = ButtonSize(resources.getDimension(R.dimen.spacer_24),
            null, resources.getDimension(R.dimen.spacer_12))
        // Each icon size is a ButtonSize of an outer dimension, a null second slot and a smaller
        // inner dimension, each step up taking the next larger pair of spacer resources.
        // iconMicro, iconTiny and iconSmall are reused later as indicator sizes, and
        // iconMicro.iconSize feeds the tag sizes that carry an icon.
        val iconTiny = ButtonSize(resources.getDimension(R.dimen.spacer_32),
            null, resources.getDimension(R.dimen.spacer_16))
        val iconSmall = ButtonSize(resources.getDimension(R.dimen.spacer_40),
            null, resources.getDimension(R.dimen.spacer_20))
        val iconMedium = ButtonSize(resources.getDimension(com.amazon.music.curate.R.dimen.spacer_48),
            null, resources.getDimension(R.dimen.spacer_24))
        val iconLarge = ButtonSize(resources.getDimension(R.dimen.spacer_64),
            null, resources.getDimension(R.dimen.spacer_32))
        val iconHuge = ButtonSize(resources.getDimension(R.dimen.spacer_80),
            null, resources.getDimension(R.dimen.spacer_40))
        val iconEpic = ButtonSize(resources.getDimension(R.dimen.spacer_96),
            null, resources.getDimension(com.amazon.music.curate.R.dimen.spacer_48))
        addIconSize(IconSizeKey.MICRO, iconMicro)
        addIconSize(IconSizeKey.TINY, iconTiny)
        addIconSize(IconSizeKey.SMALL, iconSmall)
        addIconSize(IconSizeKey.MEDIUM, iconMedium)
        addIconSize(IconSizeKey.LARGE, iconLarge)
        addIconSize(IconSizeKey.HUGE, iconHuge)
        addIconSize(IconSizeKey.EPIC, iconEpic)
        // The pressed and disabled colors are combinations of accent with black or white at the
        // GLASS_3 or GLASS_4 float. Each is null when its alpha is null, and the StatefulStyle
        // parameters that receive them below take that null as it is.
        val pressedMainColor =
            if (glass3Alpha == null) null
            else getCombinationColor(accent, black, glass3Alpha)

        val pressedSecondaryColor =
            if (glass4Alpha == null) null
            else getCombinationColor(accent, black, glass4Alpha)
        val disabledPrimaryColor =
            if (glass4Alpha == null) null
            else getCombinationColor(accent, white, glass4Alpha)
        // colorList is reassigned before each addIconStyle call, so each ButtonStyle captures the
        // border list built just above it rather than a shared one.
        var colorList: ColorStateList
        // PRIMARY: a white background, pressed and disabled backgrounds from the accent
        // combinations, and the GLASS_3 white variant as defaultColor.
        val mediaIconPrimaryStyle = StatefulStyle(
            defaultBackground = white,
            pressedBackground = pressedMainColor,
            disabledBackground = disabledPrimaryColor,
            defaultColor = primaryGlass3
        )
        var styleKey = IconStyleKey.PRIMARY
        // default is accent and the other three slots are 0, the ARGB value of Color.TRANSPARENT,
        // so only the default slot carries a visible border color.
        colorList = ColorUtil.getColorStateList(
            defaultState = 0,
            pressedState = 0,
            default = accent,
            pressed = 0
        )
        // Each icon ButtonStyle leaves contentColor null and uses the spacer_2 dimension truncated
        // to Int as its border width; a hypothetical 5.25 px becomes 5.
        addIconStyle(
            styleKey, ButtonStyle(
                backgroundColor = mediaIconPrimaryStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
            )
        )
        // ACCENT differs from PRIMARY only in its accent default background and in using
        // pressedSecondaryColor, the GLASS_4 accent-with-black combination, as defaultColor.
        val mediaIconAccentStyle = StatefulStyle(
            defaultBackground = accent,
            pressedBackground = pressedMainColor,
            disabledBackground = disabledPrimaryColor,
            defaultColor = pressedSecondaryColor
        )
        styleKey = IconStyleKey.ACCENT
        colorList = ColorUtil.getColorStateList(
            defaultState = 0,
            pressedState = 0,
            default = accent,
            pressed = 0
        )
        addIconStyle(
            styleKey, ButtonStyle(
                backgroundColor = mediaIconAccentStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
            )
        )
        // GLASS keeps white in every background state and varies only the color slots across the
        // GLASS_1 to GLASS_3 white variants. The GLASS button style further down reuses this same
        // StatefulStyle object.
        val mediaIconGlassStyle = StatefulStyle(
            defaultBackground = white,
            pressedBackground = white,
            disabledBackground = white,
            defaultColor = primaryGlass3,
            hapticFeedbackPerformedColor = primaryGlass2,
            hapticFeedbackFailedColor = primaryGlass1,
            pressedColor = primaryGlass3,
            longPressedColor = primaryGlass1
        )
        styleKey = IconStyleKey.GLASS
        colorList = ColorUtil.getColorStateList(
            defaultState = 0,
            pressedState = 0,
            default = white,
            pressed = 0
        )
        addIconStyle(
            styleKey, ButtonStyle(
                backgroundColor = mediaIconGlassStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
            )
        )
        // BASE_GLASS draws its feedback and pressed colors from the base variants instead of the
        // white ones, and its border default below is base.
        val mediaIconBaseGlassStyle = StatefulStyle(
            defaultBackground = white,
            pressedBackground = white,
            disabledBackground = white,
            defaultColor = primaryGlass3,
            hapticFeedbackPerformedColor = baseGlass4,
            hapticFeedbackFailedColor = baseGlass1,
            pressedColor = baseGlass3,
            longPressedColor = baseGlass1
        )
        styleKey = IconStyleKey.BASE_GLASS
        colorList = ColorUtil.getColorStateList(
            defaultState = 0,
            pressedState = 0,
            default = base,
            pressed = 0
        )
        // Shared by the base glass icon and the base glass button
        val buttonBaseGlass = ButtonStyle(
            backgroundColor = mediaIconBaseGlassStyle,
            contentColor = null,
            borderColor = colorList,
            borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        addIconStyle(styleKey, buttonBaseGlass)
        // SOLID has a black background and white defaultColor, reuses the accent-derived colors
        // for feedback and pressed slots, and sets no disabledBackground. The SOLID button style
        // further down reuses this StatefulStyle.
        val mediaIconSolidStyle = StatefulStyle(
            defaultBackground = black,
            pressedBackground = black,
            defaultColor = white,
            hapticFeedbackPerformedColor = accent,
            hapticFeedbackFailedColor = pressedMainColor,
            pressedColor = disabledPrimaryColor,
            longPressedColor = pressedSecondaryColor
        )
        styleKey = IconStyleKey.SOLID
        colorList = ColorUtil.getColorStateList(
            defaultState = 0,
            pressedState = 0,
            default = accent,
            pressed = 0
        )
        addIconStyle(
            styleKey, ButtonStyle(
                backgroundColor = mediaIconSolidStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
            )
        )

        // ACCENT_GLASS mirrors GLASS with accent in place of white for the backgrounds and the
        // accent variants in place of the white variants.
        val mediaIconAccentGlassStyle = StatefulStyle(
            defaultBackground = accent,
            pressedBackground = accent,
            disabledBackground = accent,
            defaultColor = accentGlass3,
            hapticFeedbackPerformedColor = accentGlass2,
            hapticFeedbackFailedColor = accentGlass1,
            pressedColor = accentGlass3,
            longPressedColor = accentGlass1
        )
        styleKey = IconStyleKey.ACCENT_GLASS
        colorList = ColorUtil.getColorStateList(
                defaultState = 0,
                pressedState = 0,
                default = accent,
                pressed = 0
        )
        addIconStyle(
                styleKey, ButtonStyle(
                backgroundColor = mediaIconAccentGlassStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        )
        // ACCENT_NORMAL has accent backgrounds but white-variant feedback and pressed colors, and
        // all four border slots below are 0, so its border has no visible color.
        val mediaIconAccentNormalStyle = StatefulStyle(
            defaultBackground = accent,
            pressedBackground = accent,
            disabledBackground = accent,
            defaultColor = accentGlass3,
            hapticFeedbackPerformedColor = primaryGlass2,
            hapticFeedbackFailedColor = primaryGlass1,
            pressedColor = primaryGlass3,
            longPressedColor = primaryGlass1
        )
        styleKey = IconStyleKey.ACCENT_NORMAL
        colorList = ColorUtil.getColorStateList(
            defaultState = 0,
            pressedState = 0,
            default = 0,
            pressed = 0
        )
        addIconStyle(
            styleKey, ButtonStyle(
                backgroundColor = mediaIconAccentNormalStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
            )
        )
        // SECONDARY_GLASS uses black backgrounds with white and white-variant foreground slots,
        // the inverse arrangement of GLASS.
        val mediaIconSecondaryGlassStyle = StatefulStyle(
                defaultBackground = black,
                pressedBackground = black,
                disabledBackground = black,
                defaultColor = white,
                hapticFeedbackPerformedColor = white,
                hapticFeedbackFailedColor = primaryGlass1,
                pressedColor = primaryGlass3,
                longPressedColor = primaryGlass1
        )
        styleKey = IconStyleKey.SECONDARY_GLASS
        colorList = ColorUtil.getColorStateList(
                defaultState = 0,
                pressedState = 0,
                default = black,
                pressed = 0
        )
        addIconStyle(
                styleKey, ButtonStyle(
                backgroundColor = mediaIconSecondaryGlassStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        )

        // This StatefulStyle matches glassStateful in the buttons section except that it leaves
        // out the two slots glassStateful sets to 0.
        val mediaIconSonicRushMainStyle = StatefulStyle(
                defaultBackground = accent,
                pressedBackground = black,
                disabledBackground = black,
                defaultColor = accentGlass3,
                hapticFeedbackFailedColor = pressedMainColor,
                pressedColor = disabledPrimaryColor,
        )
        styleKey = IconStyleKey.SONIC_RUSH
        // This call passes three named arguments, defaultState, default and pressed, and leaves
        // the rest to the function's defaults, unlike the four-argument calls above.
        colorList = ColorUtil.getColorStateList(
                defaultState = accent,
                default = base,
                pressed = pressedMainColor
        )
        addIconStyle(
                styleKey, ButtonStyle(
                backgroundColor = mediaIconSonicRushMainStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        )

        // SONIC_RUSH_OVERLAY shares SONIC_RUSH's border list but sets only the accent background,
        // the accent GLASS_3 defaultColor and a base GLASS_5 performed color.
        val mediaIconSonicRushOverlayStyle = StatefulStyle(
                defaultBackground = accent,
                defaultColor = accentGlass3,
                hapticFeedbackPerformedColor = baseGlass5,
        )
        styleKey = IconStyleKey.SONIC_RUSH_OVERLAY
        colorList = ColorUtil.getColorStateList(
                defaultState = accent,
                default = base,
                pressed = pressedMainColor
        )
        addIconStyle(
                styleKey, ButtonStyle(
                backgroundColor = mediaIconSonicRushOverlayStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        )

        // SECONDARY_SOLID: a white background with the GLASS_3 black variant as defaultColor and
        // black as performed color; its border default is white and its pressed slot the GLASS_3
        // white variant.
        val mediaIconSecondarySolidStyle = StatefulStyle(
                defaultBackground = white,
                defaultColor = secondaryGlass3,
                hapticFeedbackPerformedColor = black,
        )
        styleKey = IconStyleKey.SECONDARY_SOLID
        colorList = ColorUtil.getColorStateList(
                defaultState = white,
                default = white,
                pressed = primaryGlass3
        )
        addIconStyle(
                styleKey, ButtonStyle(
                backgroundColor = mediaIconSecondarySolidStyle,
                contentColor = null,
                borderColor = colorList,
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        )

        // Each addBaseIconBuilder call registers one size and style pair. BASE_GLASS is paired
        // only with MEDIUM, the two SONIC_RUSH styles only with TINY and MICRO, and ACCENT_NORMAL
        // and SECONDARY_SOLID are registered as styles above without any pair in this method.
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.SONIC_RUSH)
        addBaseIconBuilder(IconSizeKey.MICRO, IconStyleKey.SONIC_RUSH)
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.SONIC_RUSH_OVERLAY)
        addBaseIconBuilder(IconSizeKey.MICRO, IconStyleKey.SONIC_RUSH_OVERLAY)
        // MICRO is paired with four styles: the two SONIC_RUSH styles, SOLID and ACCENT. PRIMARY,
        // GLASS, ACCENT_GLASS and SECONDARY_GLASS start at TINY and run up to EPIC.
        addBaseIconBuilder(IconSizeKey.MICRO, IconStyleKey.SOLID)
        addBaseIconBuilder(IconSizeKey.MICRO, IconStyleKey.ACCENT)
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.ACCENT)
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.GLASS)
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.SOLID)
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.ACCENT_GLASS)
        addBaseIconBuilder(IconSizeKey.TINY, IconStyleKey.SECONDARY_GLASS)
        addBaseIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
        addBaseIconBuilder(IconSizeKey.SMALL, IconStyleKey.ACCENT)
        addBaseIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
        addBaseIconBuilder(IconSizeKey.SMALL, IconStyleKey.SOLID)
        addBaseIconBuilder(IconSizeKey.SMALL, IconStyleKey.ACCENT_GLASS)
        addBaseIconBuilder(IconSizeKey.SMALL, IconStyleKey.SECONDARY_GLASS)
        addBaseIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
        addBaseIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.ACCENT)
        addBaseIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
        addBaseIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.SOLID)
        addBaseIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.ACCENT_GLASS)
        addBaseIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.SECONDARY_GLASS)
        addBaseIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.BASE_GLASS)
        addBaseIconBuilder(IconSizeKey.LARGE, IconStyleKey.PRIMARY)
        addBaseIconBuilder(IconSizeKey.LARGE, IconStyleKey.ACCENT)
        addBaseIconBuilder(IconSizeKey.LARGE, IconStyleKey.GLASS)
        addBaseIconBuilder(IconSizeKey.LARGE, IconStyleKey.SOLID)
        addBaseIconBuilder(IconSizeKey.LARGE, IconStyleKey.ACCENT_GLASS)
        addBaseIconBuilder(IconSizeKey.LARGE, IconStyleKey.SECONDARY_GLASS)
        addBaseIconBuilder(IconSizeKey.HUGE, IconStyleKey.PRIMARY)
        addBaseIconBuilder(IconSizeKey.HUGE, IconStyleKey.ACCENT)
        addBaseIconBuilder(IconSizeKey.HUGE, IconStyleKey.GLASS)
        addBaseIconBuilder(IconSizeKey.HUGE, IconStyleKey.SOLID)
        addBaseIconBuilder(IconSizeKey.HUGE, IconStyleKey.ACCENT_GLASS)
        addBaseIconBuilder(IconSizeKey.HUGE, IconStyleKey.SECONDARY_GLASS)
        addBaseIconBuilder(IconSizeKey.EPIC, IconStyleKey.PRIMARY)
        addBaseIconBuilder(IconSizeKey.EPIC, IconStyleKey.ACCENT)
        addBaseIconBuilder(IconSizeKey.EPIC, IconStyleKey.GLASS)
        addBaseIconBuilder(IconSizeKey.EPIC, IconStyleKey.SOLID)
        addBaseIconBuilder(IconSizeKey.EPIC, IconStyleKey.ACCENT_GLASS)
        addBaseIconBuilder(IconSizeKey.EPIC, IconStyleKey.SECONDARY_GLASS)

        // Fonts
        val headline1FontSize =
            if (!isSonicRushEnabled) FontSize(
                (resources.getDimension(R.dimen.text_size_50)).toInt(),
                null
            )
            else FontSize(
                (resources.getDimension(R.dimen.text_size_38)).toInt(),
                (resources.getDimension(R.dimen.spacing_48)).toInt())
        // The first three headline sizes depend on isSonicRushEnabled: without it they carry a
        // text size and null in the second slot, with it a different text resource plus a spacing
        // resource. Every dimension is truncated by toInt, so a hypothetical 37.5 px becomes 37.
        val headline1NarrowFontSize =
            if (!isSonicRushEnabled) FontSize(
                (resources.getDimension(R.dimen.text_size_50)).toInt(),
                null
            )
            else FontSize(
                (resources.getDimension(R.dimen.text_size_38)).toInt(),
                (resources.getDimension(R.dimen.spacing_48)).toInt())
        val headline2FontSize =
            if (!isSonicRushEnabled) FontSize(
                (resources.getDimension(R.dimen.text_size_40)).toInt(),
                null
            )
            else FontSize(
                (resources.getDimension(R.dimen.text_size_32)).toInt(),
                (resources.getDimension(R.dimen.spacing_40)).toInt())
        // From headline3 down the sizes are the same in both modes, each pairing a text size
        // resource with a spacing resource.
        val headline3FontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_28)).toInt(),
            (resources.getDimension(R.dimen.spacing_32)).toInt())
        val headline4FontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_24)).toInt(),
            (resources.getDimension(R.dimen.spacing_32)).toInt())
        val headline5FontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_18)).toInt(),
            (resources.getDimension(R.dimen.spacing_24)).toInt())
        val primaryFontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_15)).toInt(),
            (resources.getDimension(R.dimen.spacing_20)).toInt()
        )
        val secondaryFontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_13)).toInt(),
            (resources.getDimension(R.dimen.spacing_16)).toInt()
        )
        // text_size_12 is read from the explore module's R class; the button textSize in the
        // buttons section reads the same resource, so tertiary text and small buttons share one
        // text size.
        val tertiaryFontSize = FontSize(
            (resources.getDimension(com.amazon.music.explore.R.dimen.text_size_12)).toInt(),
            (resources.getDimension(R.dimen.spacing_16)).toInt())
        val labelFontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_11)).toInt(),
            (resources.getDimension(R.dimen.spacing_12)).toInt())
        // The new* sizes pair larger text resources with their own spacings for the huge, big and
        // stage overlay styles; newHeadline1FontSize and newPrimaryFontSize are each used by a
        // single style below.
        val newHeadline1FontSize =
            FontSize(
                (resources.getDimension(R.dimen.text_size_24)).toInt(),
                (resources.getDimension(R.dimen.spacing_26)).toInt())
        val newPrimaryFontSize =
            FontSize(
                (resources.getDimension(R.dimen.text_size_18)).toInt(),
                (resources.getDimension(R.dimen.spacing_28)).toInt()
            )
        val newHeadline2FontSize =
            FontSize(
                (resources.getDimension(R.dimen.text_size_22)).toInt(),
                (resources.getDimension(R.dimen.spacing_32)).toInt()
            )
        val newSecondaryFontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_20)).toInt(),
            (resources.getDimension(R.dimen.spacing_24)).toInt())
        val newTertiaryFontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_18)).toInt(),
            (resources.getDimension(R.dimen.spacing_24)).toInt())
        val newStageOverlaysFontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_15)).toInt(),
            (resources.getDimension(R.dimen.spacing_20)).toInt()
        )
        val overlinesFontSizes = FontSize(
            (resources.getDimension(com.amazon.music.curate.R.dimen.text_size_14)).toInt(),
            (resources.getDimension(R.dimen.spacing_18)).toInt())
        // Eight sizes are registered as FontSizeKey entries, and HEADLINE_4 takes
        // headline5FontSize. The remaining sizes in this method are used only inside the FontStyle
        // objects built below.
        addFontSize(FontSizeKey.HEADLINE_1, headline1FontSize)
        addFontSize(FontSizeKey.HEADLINE_2, headline2FontSize)
        addFontSize(FontSizeKey.HEADLINE_3, headline3FontSize)
        addFontSize(FontSizeKey.HEADLINE_4, headline5FontSize)
        addFontSize(FontSizeKey.BODY_1, primaryFontSize)
        addFontSize(FontSizeKey.BODY_2, secondaryFontSize)
        addFontSize(FontSizeKey.BODY_3, tertiaryFontSize)
        addFontSize(FontSizeKey.BODY_4, labelFontSize)
        // Each typeface is loaded from the app assets at the path held in a string resource.
        // Typeface.createFromAsset throws a RuntimeException when the asset cannot be found, which
        // would end initStyles before onInitCompleted. All nine typefaces are loaded on every
        // pass, and each Typeface object is shared by every style that names it.
        val sharpGroteskBold20Typeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_sharp_grotesk_bold)
        )

        val sharpGroteskSemiBold20Typeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_sharp_grotesk_semi_bold)
        )

        val sharpGroteskBold16Typeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_sharp_grotesk_bold_16)
        )
        val amazonEmberDisplayCondensedTypeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_amazon_ember_display_condensed)
        )
        val amazonEmberBoldTypeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_amazon_ember_bold)
        )
        val amazonEmberRegularTypeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_amazon_ember_regular)
        )
        val amazonEmberItalicTypeface = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_amazon_ember_regular_italic)
        )
        val sharpGroteskItalicTypeface = Typeface.createFromAsset(
                resources.assets,
                resources.getString(R.string.font_sharp_grotesk_italic)
        )
        val sharpGroteskMediumTypeface = Typeface.createFromAsset(
                resources.assets,
                resources.getString(R.string.font_sharp_grotesk_medium)
        )


        // Headline styles switch typeface with the flag: the condensed display face with a
        // trailing true when the flag is unset, the bold sharp grotesk face with a trailing false
        // when it is set.
        val headline1FontStyle =
            if (!isSonicRushEnabled) FontStyle(
                headline1FontSize,
                amazonEmberDisplayCondensedTypeface,
                white,
                true
            )
            else FontStyle(
                    headline1FontSize,
                    sharpGroteskBold20Typeface,
                    white,
                    false)

        // The narrow headline differs from HEADLINE_1 only when the flag is set, where it takes
        // headline1NarrowFontSize and the bold 16 face; with the flag unset both styles are built
        // from the same arguments.
        val headline1NarrowFontStyle =
            if (!isSonicRushEnabled) FontStyle(
                headline1FontSize,
                amazonEmberDisplayCondensedTypeface,
                white,
                true
            )
            else FontStyle(
                    headline1NarrowFontSize,
                    sharpGroteskBold16Typeface,
                    white,
                    false)

        val headline2FontStyle =
            if (!isSonicRushEnabled) FontStyle(
                headline2FontSize,
                amazonEmberDisplayCondensedTypeface,
                white,
                true
            )
            else FontStyle(
                    headline2FontSize,
                    sharpGroteskBold20Typeface,
                    white,
                    false)

        // Headlines 3 and 4 switch between the ember bold face and the semi-bold sharp grotesk
        // face; headline4FontStyle is built on headline5FontSize, matching the HEADLINE_4 size
        // registration above.
        val headline3FontStyle =
            if (!isSonicRushEnabled) FontStyle(
            headline3FontSize,
            amazonEmberBoldTypeface,
                white)
        else FontStyle(
                headline3FontSize,
                sharpGroteskSemiBold20Typeface,
                white)

        val headline4FontStyle =
            if (!isSonicRushEnabled) FontStyle(
            headline5FontSize,
            amazonEmberBoldTypeface,
                white)
            else FontStyle(
                    headline5FontSize,
                    sharpGroteskSemiBold20Typeface,
                    white)

        val primaryFontStyle = FontStyle(
            primaryFontSize,
            amazonEmberRegularTypeface,
            white
        )
        val primaryBoldFontStyle = FontStyle(
            primaryFontSize,
            amazonEmberBoldTypeface,
            white
        )
        // primaryGlass4!! throws if the GLASS_4 white variant is missing. After it, the compiler
        // treats the local as non-null for the rest of the method, which is why later uses of
        // primaryGlass4 need no !!.
        val primaryFontGlassStyle = FontStyle(
            primaryFontSize,
            amazonEmberRegularTypeface,
            primaryGlass4!!
        )
        val secondaryFontStyle = FontStyle(
            secondaryFontSize,
            amazonEmberRegularTypeface,
            white
        )
        val secondaryBoldFontStyle = FontStyle(
            secondaryFontSize,
            amazonEmberBoldTypeface,
            white
        )
        // Despite the local names, PRIMARY_2_BOLD_ACCENT receives the bold face through
        // secondaryAccentFontStyle and PRIMARY_2_ACCENT receives the regular face through
        // secondaryBoldAccentFontStyle.
        val secondaryAccentFontStyle = FontStyle(
            secondaryFontSize,
            amazonEmberBoldTypeface,
            accent
        )
        val secondaryBoldAccentFontStyle = FontStyle(
            secondaryFontSize,
            amazonEmberRegularTypeface,
            accent
        )
        val secondaryGlassFontStyle = FontStyle(
            secondaryFontSize,
            amazonEmberRegularTypeface,
            primaryGlass4
        )
        val tertiaryFontStyle = FontStyle(
            tertiaryFontSize,
            amazonEmberRegularTypeface,
            primaryGlass4
        )
        val secondaryGlassBoldFontStyle = FontStyle(
            secondaryFontSize,
            amazonEmberBoldTypeface,
            primaryGlass4
        )
        // The styles built with a fourth argument of true here are accent tertiary, label, index,
        // DP tertiary, index primary, index secondary and tabs; the others use the three-argument
        // form.
        val accentTertiaryFontStyle = FontStyle(
            tertiaryFontSize,
            amazonEmberBoldTypeface,
            accent,
            true
        )
        val boldFontStyle = FontStyle(
            tertiaryFontSize,
            amazonEmberBoldTypeface,
            white
        )
        val secondaryTertiaryFontStyle = FontStyle(
            tertiaryFontSize,
            amazonEmberBoldTypeface,
            black
        )
        val labelFontStyle = FontStyle(
            labelFontSize,
            amazonEmberBoldTypeface,
            accent,
            true
        )
        // indexFontStyle is read again in the tags section, where its text size, typeface and caps
        // flag set all four tag sizes.
        val indexFontStyle = FontStyle(
            labelFontSize,
            amazonEmberBoldTypeface,
            primaryGlass4,
            true
        )
        val dpTertiaryFontStyle = FontStyle(
            tertiaryFontSize,
            amazonEmberRegularTypeface,
            primaryGlass4,
            true
        )
        val indexPrimaryFontStyle = FontStyle(
            labelFontSize,
            amazonEmberBoldTypeface,
            white,
            true
        )
        val indexSecondaryFontStyle = FontStyle(
            labelFontSize,
            amazonEmberBoldTypeface,
            black,
            true
        )
        val primaryTabsFontStyle = FontStyle(
            secondaryFontSize,
            amazonEmberBoldTypeface,
            white,
            true
        )
        // newHeadline1FontStyle takes newHeadline2FontSize and newPrimaryFontStyle takes
        // newSecondaryFontSize; they are registered under PRIMARY_HUGE and SECONDARY_HUGE.
        val newHeadline1FontStyle = FontStyle(
            newHeadline2FontSize,
            amazonEmberBoldTypeface,
            white)
        val newPrimaryFontStyle = FontStyle(
            newSecondaryFontSize,
            amazonEmberBoldTypeface,
            black)
        val newTertiaryFontStyle = FontStyle(
            newTertiaryFontSize,
            amazonEmberRegularTypeface,
            black)
        // The lyrics and stage overlay styles all use the sharp grotesk italic face with a
        // trailing false; STAGE_OVERLAYS_COMPACT is the one place headline4FontSize is used.
        val lyricsXrayFontStyle = FontStyle(
                headline3FontSize,
                sharpGroteskItalicTypeface,
                white,
                false)
        val stageOverlaysCompactFontStyle = FontStyle(
                headline4FontSize,
                sharpGroteskItalicTypeface,
                white,
                false)
        val stageOverlaysMediumFontStyle = FontStyle(
                newTertiaryFontSize,
                sharpGroteskItalicTypeface,
                white,
                false)
        val stageOverlaysGlassMediumFontStyle = FontStyle(
                newTertiaryFontSize,
                sharpGroteskItalicTypeface,
                primaryGlass4,
                false)
        val stageOverlaysSmallFontStyle = FontStyle(
                newStageOverlaysFontSize,
                sharpGroteskItalicTypeface,
                white,
                false)
        // The dynamic messaging styles pair overlinesFontSizes and headline3FontSize with fixed
        // typefaces, so they look the same whether or not isSonicRushEnabled is set.
        val dynamicMessagingModalBodyFont = FontStyle(
                overlinesFontSizes,
                amazonEmberRegularTypeface,
                white,
                false,
        )
        val dynamicMessagingModalHeadlineFont = FontStyle(
                headline3FontSize,
                sharpGroteskSemiBold20Typeface,
                white,
                false,
        )

        addFontStyle(FontStyleKey.HEADLINE_1, headline1FontStyle)
        addFontStyle(FontStyleKey.HEADLINE_1_NARROW, headline1NarrowFontStyle)
        addFontStyle(FontStyleKey.HEADLINE_2, headline2FontStyle)
        addFontStyle(FontStyleKey.HEADLINE_3, headline3FontStyle)
        addFontStyle(FontStyleKey.HEADLINE_4, headline4FontStyle)
        addFontStyle(FontStyleKey.PRIMARY, primaryFontStyle)
        addFontStyle(FontStyleKey.PRIMARY_BOLD, primaryBoldFontStyle)
        addFontStyle(FontStyleKey.PRIMARY_GLASS, primaryFontGlassStyle)
        addFontStyle(FontStyleKey.PRIMARY_2, secondaryFontStyle)
        addFontStyle(FontStyleKey.PRIMARY_2_BOLD, secondaryBoldFontStyle)
        addFontStyle(FontStyleKey.PRIMARY_2_BOLD_ACCENT, secondaryAccentFontStyle)
        addFontStyle(FontStyleKey.PRIMARY_2_ACCENT, secondaryBoldAccentFontStyle)
        // SECONDARY is backed by the GLASS_4 white variant over the secondary text size, not by
        // the black COLOR_SECONDARY.
        addFontStyle(FontStyleKey.SECONDARY, secondaryGlassFontStyle)
        addFontStyle(FontStyleKey.SECONDARY_GLASS_BOLD, secondaryGlassBoldFontStyle)
        addFontStyle(FontStyleKey.TERTIARY, tertiaryFontStyle)
        addFontStyle(FontStyleKey.ACCENT_TERTIARY, accentTertiaryFontStyle)
        addFontStyle(FontStyleKey.TERTIARY_BOLD, boldFontStyle)
        addFontStyle(FontStyleKey.SECONDARY_TERTIARY, secondaryTertiaryFontStyle)
        addFontStyle(FontStyleKey.LABEL, labelFontStyle)
        addFontStyle(FontStyleKey.INDEX, indexFontStyle)
        addFontStyle(FontStyleKey.DP_TERTIARY, dpTertiaryFontStyle)
        addFontStyle(FontStyleKey.INDEX_PRIMARY, indexPrimaryFontStyle)
        addFontStyle(FontStyleKey.INDEX_SECONDARY, indexSecondaryFontStyle)
        addFontStyle(FontStyleKey.TABS, primaryTabsFontStyle)
        addFontStyle(FontStyleKey.PRIMARY_HUGE, newHeadline1FontStyle)
        addFontStyle(FontStyleKey.SECONDARY_HUGE, newPrimaryFontStyle)
        addFontStyle(FontStyleKey.SECONDARY_BIG, newTertiaryFontStyle)
        addFontStyle(FontStyleKey.LYRICS_XRAY, lyricsXrayFontStyle)
        addFontStyle(FontStyleKey.STAGE_OVERLAYS_COMPACT, stageOverlaysCompactFontStyle)
        addFontStyle(FontStyleKey.STAGE_OVERLAYS_MEDIUM, stageOverlaysMediumFontStyle)
        addFontStyle(FontStyleKey.STAGE_OVERLAYS_GLASS_MEDIUM, stageOverlaysGlassMediumFontStyle)
        addFontStyle(FontStyleKey.STAGE_OVERLAYS_SMALL, stageOverlaysSmallFontStyle)
        addFontStyle(FontStyleKey.DYNAMIC_MESSAGING_MODAL_BODY, dynamicMessagingModalBodyFont)
        addFontStyle(FontStyleKey.DYNAMIC_MESSAGING_MODAL_HEADLINE, dynamicMessagingModalHeadlineFont)

        // These registrations build FontStyle objects inline from the sizes and typefaces above
        // without keeping locals; the glass entries read primaryGlass4, already non-null at this
        // point.
        addFontStyle(FontStyleKey.PRIMARY_T1_HUGE_SHARPGROTESK, FontStyle(newHeadline2FontSize, sharpGroteskSemiBold20Typeface, white))
        addFontStyle(FontStyleKey.PRIMARY_T2_BIG_SHARPGROTESK, FontStyle(newTertiaryFontSize, sharpGroteskSemiBold20Typeface, white))
        addFontStyle(FontStyleKey.PRIMARY_T1_BIG_SHARPGROTESK, FontStyle(newSecondaryFontSize, sharpGroteskSemiBold20Typeface, white))
        addFontStyle(FontStyleKey.PRIMARY_T1_BIG_EMBER_RG, FontStyle(newSecondaryFontSize, amazonEmberRegularTypeface, white))
        addFontStyle(FontStyleKey.PRIMARY_GLASS_T3_BIG_EMBER_RG, FontStyle(overlinesFontSizes, amazonEmberRegularTypeface, primaryGlass4))
        addFontStyle(FontStyleKey.PRIMARY_GLASS_T2_BIG_EMBER_RG, FontStyle(newTertiaryFontSize, amazonEmberRegularTypeface, primaryGlass4))
        addFontStyle(FontStyleKey.ACCENT_HEADLINE_3_EMBER_BD, FontStyle(headline3FontSize, amazonEmberBoldTypeface, accent, true))
        addFontStyle(FontStyleKey.PRIMARY_HEADLINE_3_EMBER_BD, FontStyle(headline3FontSize, amazonEmberBoldTypeface, white, true))

        addFontStyle(FontStyleKey.PRIMARY_HEADLINE_4_BIG_SHARPGROTESK, FontStyle(newHeadline1FontSize, sharpGroteskSemiBold20Typeface, white))
        addFontStyle(FontStyleKey.PRIMARY_HEADLINE_3_MEDIUM_SHARPGROTESK, FontStyle(headline3FontSize, sharpGroteskMediumTypeface, white))
        // BASE_HEADLINE_2 uses headline2FontSize, so its size follows isSonicRushEnabled like
        // HEADLINE_2 while its typeface and base color stay fixed.
        addFontStyle(FontStyleKey.BASE_HEADLINE_2, FontStyle(headline2FontSize, sharpGroteskSemiBold20Typeface, base))
        val body3FontStyleSizeBase = FontStyle(
                newPrimaryFontSize,
                amazonEmberItalicTypeface,
                base
        )
        addFontStyle(FontStyleKey.BASE_HEADLINE_4_TALL_EMBER_RG_IT, body3FontStyleSizeBase)

        val body1FontStyleBaseEmberRegular = FontStyle(
                newTertiaryFontSize,
                amazonEmberRegularTypeface,
                base
        )
        addFontStyle(FontStyleKey.BASE_T2_BIG_EMBER_RG, body1FontStyleBaseEmberRegular)

        val body1FontStyleBaseEmberBold = FontStyle(
                newTertiaryFontSize,
                amazonEmberBoldTypeface,
                base
        )
        addFontStyle(FontStyleKey.BASE_T2_BIG_EMBER_BD, body1FontStyleBaseEmberBold)

        val headlineOne = FontStyle(
                newHeadline2FontSize,
                amazonEmberRegularTypeface,
                primaryGlass4
        )
        addFontStyle(FontStyleKey.PRIMARY_GLASS_T1_HUGE_EMBER_RG, headlineOne)

        // DISABLED_LABEL matches LABEL in size, face and trailing flag but takes its color from
        // the playbackHeader resource instead of accent.
        val labelFontGlassStyle = FontStyle(
            labelFontSize,
            amazonEmberBoldTypeface,
            playbackHeader,
            true
        )
        addFontStyle(FontStyleKey.DISABLED_LABEL, labelFontGlassStyle)

        // The !! here throws if the GLASS_3 white variant is missing; afterwards primaryGlass3 is
        // non-null for the popularity widget and link styles further down.
        val primaryGlassSharpGroteskLightStyle = FontStyle(
                newSecondaryFontSize,
                sharpGroteskSemiBold20Typeface,
                primaryGlass3!!)
        addFontStyle(FontStyleKey.PRIMARY_GLASS_T1_SHARPGROTESK, primaryGlassSharpGroteskLightStyle)

        val primaryGlassSharpGroteskHugeLightStyle = FontStyle(
            newHeadline2FontSize,
            sharpGroteskSemiBold20Typeface,
            white)
        addFontStyle(FontStyleKey.PRIMARY_GLASS_T1_HUGE_SHARPGROTESK, primaryGlassSharpGroteskHugeLightStyle)
        // Buttons
        val primaryHeadline3fontSize = resources.getDimension(R.dimen.spacer_28)
        // Despite the headline names, both values are spacer dimensions. smallButton and
        // smallButtonNotAllCaps differ only in their final boolean, true versus false, and
        // textSize repeats the resource used by tertiaryFontSize.
        val primaryHeadline3fontSpacing = resources.getDimension(R.dimen.spacer_16)
        val textSize = resources.getDimension(com.amazon.music.explore.R.dimen.text_size_12)
        val smallButton = ButtonSize(
                primaryHeadline3fontSize,
                null,
                primaryHeadline3fontSpacing,
                textSize,
                amazonEmberBoldTypeface,
                true
        )
        val smallButtonNotAllCaps = ButtonSize(
                primaryHeadline3fontSize,
                null,
                primaryHeadline3fontSpacing,
                textSize,
                amazonEmberBoldTypeface,
                false
        )
        val mediumButton = ButtonSize(
                resources.getDimension(com.amazon.music.curate.R.dimen.spacer_36),
                null,
                resources.getDimension(R.dimen.spacer_16),
                resources.getDimension(R.dimen.text_size_13),
                amazonEmberRegularTypeface
        )
        // The with-icon variants repeat the first five arguments of mediumButton and largeButton
        // and add a null slot and three extra spacer dimensions.
        val mediumButtonWithIcon = ButtonSize(
            resources.getDimension(com.amazon.music.curate.R.dimen.spacer_36),
            null,
            resources.getDimension(R.dimen.spacer_16),
            resources.getDimension(R.dimen.text_size_13),
            amazonEmberRegularTypeface,
            null,
            resources.getDimension(R.dimen.spacer_16),
            resources.getDimension(R.dimen.spacer_12),
            resources.getDimension(R.dimen.spacer_8)
        )
        val largeButton = ButtonSize(
            resources.getDimension(com.amazon.music.curate.R.dimen.spacer_48),
            null,
            resources.getDimension(R.dimen.spacer_24),
            resources.getDimension(R.dimen.text_size_15),
            amazonEmberRegularTypeface
        )
        val largeButtonWithIcon = ButtonSize(
            resources.getDimension(com.amazon.music.curate.R.dimen.spacer_48),
            null,
            resources.getDimension(R.dimen.spacer_24),
            resources.getDimension(R.dimen.text_size_15),
            amazonEmberRegularTypeface,
            null,
            resources.getDimension(R.dimen.spacer_24),
            resources.getDimension(R.dimen.spacer_16),
            resources.getDimension(R.dimen.spacer_12)
        )
        // EPIC reads its first dimension from the automotiveOS module's resources and uses the
        // semi-bold sharp grotesk face; below it is paired only with SOLID and BASE_GLASS.
        val epicButton = ButtonSize(
            resources.getDimension(com.amazon.mp3.automotiveOS.R.dimen.spacing_60dp),
            null,
            resources.getDimension(R.dimen.spacer_24),
            resources.getDimension(R.dimen.text_size_18),
            sharpGroteskSemiBold20Typeface
        )
        // Each button size registered here is paired with at least one style in the
        // addBaseButtonBuilder calls below.
        addButtonSize(ButtonSizeKey.SMALL, smallButton)
        addButtonSize(ButtonSizeKey.SMALL_NOT_ALL_CAPS, smallButtonNotAllCaps)
        addButtonSize(ButtonSizeKey.MEDIUM, mediumButton)
        addButtonSize(ButtonSizeKey.MEDIUM_WITH_ICON, mediumButtonWithIcon)
        addButtonSize(ButtonSizeKey.LARGE, largeButton)
        addButtonSize(ButtonSizeKey.LARGE_WITH_ICON, largeButtonWithIcon)
        addButtonSize(ButtonSizeKey.EPIC, epicButton)
        // glassStateful backs both OUTLINE and BORDERLESS_OUTLINE; its explicit 0 slots are
        // Color.TRANSPARENT.
        val glassStateful = StatefulStyle(
            defaultBackground = accent,
            pressedBackground = black,
            disabledBackground = black,
            defaultColor = accentGlass3,
            hapticFeedbackPerformedColor = 0,
            hapticFeedbackFailedColor = pressedMainColor,
            pressedColor = disabledPrimaryColor,
            longPressedColor = 0,
        )

        // Backs FOLLOW_OUTLINE and GLASS_OUTLINE, and differs from outlineStateful only in
        // defaultColor: 0 here against the GLASS_4 white variant there.
        val outlineStatefulFollowWithAlpha =
                StatefulStyle(
                        defaultBackground = white,
                        pressedBackground = white,
                        disabledBackground = white,
                        defaultColor = 0,
                        hapticFeedbackPerformedColor = 0,
                        hapticFeedbackFailedColor = primaryGlass2,
                        pressedColor = primaryGlass2,
                        longPressedColor = 0
                )

        val outlineStateful =
            StatefulStyle(
                defaultBackground = white,
                pressedBackground = white,
                disabledBackground = white,
                defaultColor = primaryGlass4,
                hapticFeedbackPerformedColor = 0,
                hapticFeedbackFailedColor = primaryGlass2,
                pressedColor = primaryGlass2,
                longPressedColor = 0
            )

        // GLASS and SOLID buttons reuse the icon StatefulStyles, so changing mediaIconGlassStyle
        // or mediaIconSolidStyle changes both the icon and the button registrations.
        val buttonGlass = ButtonStyle(
            backgroundColor = mediaIconGlassStyle,
            contentColor = null,
            borderColor = ColorUtil.getColorStateList(0, 0, white, 0),
            borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        val buttonSolid = ButtonStyle(
            backgroundColor = mediaIconSolidStyle,
            contentColor = null,
            borderColor = ColorUtil.getColorStateList(0, 0, accent, 0),
            borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        // The outline borders pass a color in the first and third positions and the matching
        // pressed color last, where the glass and solid borders pass 0 in all but the third.
        val buttonOutline = ButtonStyle(
            backgroundColor = glassStateful,
            contentColor = null,
            borderColor = ColorUtil.getColorStateList(accent, 0, accent, pressedMainColor),
            borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        val buttonOutlineFollow = ButtonStyle(
                backgroundColor = outlineStatefulFollowWithAlpha,
                contentColor = null,
                borderColor = ColorUtil.getColorStateList(white, 0, white, primaryGlass2),
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        val buttonOutlineBase = ButtonStyle(
                backgroundColor = outlineStatefulFollowWithAlpha,
                contentColor = null,
                borderColor = ColorUtil.getColorStateList(primaryGlass3, 0, white, primaryGlass2),
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        // Both borderless styles pass 0, Color.TRANSPARENT, in every border position while still
        // setting the spacer_2 border width.
        val buttonBorderless = ButtonStyle(
                backgroundColor = outlineStateful,
                contentColor = null,
                borderColor = ColorUtil.getColorStateList(0, 0, 0, 0),
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        val buttonBorderlessOutline = ButtonStyle(
                backgroundColor = glassStateful,
                contentColor = null,
                borderColor = ColorUtil.getColorStateList(0, 0, 0, 0),
                borderWidth = resources.getDimension(R.dimen.spacer_2).toInt()
        )
        addButtonStyle(ButtonStyleKey.GLASS, buttonGlass)
        addButtonStyle(ButtonStyleKey.SOLID, buttonSolid)
        addButtonStyle(ButtonStyleKey.OUTLINE, buttonOutline)
        addButtonStyle(ButtonStyleKey.FOLLOW_OUTLINE, buttonOutlineFollow)
        addButtonStyle(ButtonStyleKey.GLASS_OUTLINE, buttonOutlineBase)
        addButtonStyle(ButtonStyleKey.BORDERLESS, buttonBorderless)
        addButtonStyle(ButtonStyleKey.BORDERLESS_OUTLINE, buttonBorderlessOutline)
        addButtonStyle(ButtonStyleKey.BASE_GLASS, buttonBaseGlass)

        // In the pairs below, GLASS_OUTLINE appears with SMALL, MEDIUM and MEDIUM_WITH_ICON,
        // FOLLOW_OUTLINE only with SMALL, SMALL_NOT_ALL_CAPS only with GLASS, and BASE_GLASS only
        // with EPIC.
        addBaseButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.GLASS)
        addBaseButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.GLASS_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.SOLID)
        addBaseButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.FOLLOW_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.BORDERLESS)
        addBaseButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.BORDERLESS_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.SMALL_NOT_ALL_CAPS, ButtonStyleKey.GLASS)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.GLASS)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.GLASS_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.BORDERLESS)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.BORDERLESS_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.GLASS)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.SOLID)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.BORDERLESS)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.GLASS_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.BORDERLESS_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.GLASS)
        addBaseButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
        addBaseButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.BORDERLESS)
        addBaseButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.GLASS)
        addBaseButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.SOLID)
        addBaseButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.BORDERLESS)
        addBaseButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.BORDERLESS_OUTLINE)
        addBaseButtonBuilder(ButtonSizeKey.EPIC, ButtonStyleKey.SOLID)
        addBaseButtonBuilder(ButtonSizeKey.EPIC, ButtonStyleKey.BASE_GLASS)

        // corners
        addCornerSize(CornerSizeKey.TINY, resources.getDimension(R.dimen.spacer_2))
        // Corner sizes are stored in pixels; the image corner mapping below points each image size
        // bucket at one of these keys, and none of its entries uses TINY or ROUND.
        addCornerSize(CornerSizeKey.SMALL, resources.getDimension(R.dimen.spacer_4))
        addCornerSize(CornerSizeKey.MEDIUM, resources.getDimension(R.dimen.spacer_8))
        addCornerSize(CornerSizeKey.LARGE, resources.getDimension(R.dimen.spacer_16))
        addCornerSize(CornerSizeKey.ROUND, resources.getDimension(R.dimen.spacing_50))

        // images
        val maxTinyImageWidth = resources.getDimension(R.dimen.size_75)
        // The three thresholds split widths into four adjacent inclusive ranges.
        // android.util.Range throws IllegalArgumentException when the upper bound is below the
        // lower, so each threshold must truncate to a larger integer than the one before, and the
        // tiny threshold to at least 1. Example: thresholds 150, 200 and 350 give TINY 0..149,
        // SMALL 150..199, MEDIUM 200..349 and LARGE 350 upward.
        val maxSmallImageWidth = resources.getDimension(R.dimen.size_100)
        val maxMediumImageWidth = resources.getDimension(R.dimen.size_175)
        addImageSizeRange(ImageSizeKey.TINY, android.util.Range(0, maxTinyImageWidth.toInt() - 1))
        addImageSizeRange(
            ImageSizeKey.SMALL,
            android.util.Range(maxTinyImageWidth.toInt(), maxSmallImageWidth.toInt() - 1)
        )
        addImageSizeRange(
            ImageSizeKey.MEDIUM,
            android.util.Range(maxSmallImageWidth.toInt(), maxMediumImageWidth.toInt() - 1)
        )
        // LARGE is open-ended at Integer.MAX_VALUE, so any width from the medium threshold up
        // resolves to LARGE in getImageSizeKey.
        addImageSizeRange(
            ImageSizeKey.LARGE,
            android.util.Range(maxMediumImageWidth.toInt(), Integer.MAX_VALUE)
        )
        // Read by getImageCornerSize: TINY maps to the SMALL corner, SMALL and MEDIUM both to
        // MEDIUM, and LARGE to LARGE.
        addImageCornerKey(ImageSizeKey.TINY, CornerSizeKey.SMALL)
        addImageCornerKey(ImageSizeKey.SMALL, CornerSizeKey.MEDIUM)
        addImageCornerKey(ImageSizeKey.MEDIUM, CornerSizeKey.MEDIUM)
        addImageCornerKey(ImageSizeKey.LARGE, CornerSizeKey.LARGE)
        // The default image style has a black background and gets an outline only when the GLASS_2
        // white variant exists; otherwise defaultOutlineStyle is null.
        addImageStyle(
            ImageStyleKey.DEFAULT,
            ImageStyle(
                defaultBackgroundColor = black,
                defaultOutlineStyle = if (primaryGlass2 == null) null else OutlineStyle(
                    color = primaryGlass2,
                    strokeWidth = resources.getDimension(R.dimen.spacer_2)
                )
            )
        )

        // gradients
        if (glass3Alpha != null && glass4Alpha != null) {
            // Runs only when both alphas are known, so FEATURE_BARKER is absent otherwise.
            // midAlpha lies halfway between the GLASS_3 alpha and 1: a hypothetical 0.3 gives (0.3
            // + 1) / 2 = 0.65. Three black combinations at glass3Alpha, midAlpha and 1 become the
            // gradient's colors at stops 0, 0.5 and 1.
            val midAlpha = (glass3Alpha + 1f) / 2f
            val startColor = ColorParser.parseCombinationColor(black, glass3Alpha, black, glass4Alpha)
            val midColor = ColorParser.parseCombinationColor(black, midAlpha, black, glass4Alpha)
            val endColor = ColorParser.parseCombinationColor(black, 1f, black, glass4Alpha)
            // Each combination is passed through parseColor with its own second value, 0, 0.9 and
            // 1 in that order, before being listed as a gradient color.
            val colors = ColorParser.parseColor(startColor, 0F)
            val colors2 = ColorParser.parseColor(midColor, .9F)
            val colors3 = ColorParser.parseColor(endColor, 1F)
            addGradientStyle(GradientStyleKey.FEATURE_BARKER, GradientStyle(
                listOf(colors, colors2, colors3),
                listOf(0f, 0.5f, 1f),
                true))
        }
        // secondaryGlass3!! throws and ends the pass if the GLASS_3 black variant is missing.
        addGradientStyle(GradientStyleKey.GRADIENT_1, GradientStyle(
            listOf<Int>(secondaryGlass3!!, black),
            listOf(0f, 1f),
            false)
        )
        // GRADIENT_2 and GRADIENT_3 run between black and base in opposite directions, so either
        // end of a view can carry the base color.
        addGradientStyle(GradientStyleKey.GRADIENT_2, GradientStyle(
            listOf(black, base),
            listOf(0f, 1f),
            false
        ))
        addGradientStyle(GradientStyleKey.GRADIENT_3, GradientStyle(
            listOf(base, black),
            listOf(0f, 1f),
            false
        ))
        // TEXT_TRUNCATION stays white up to 0.9 and reaches Color.TRANSPARENT at 1, so only the
        // last tenth fades.
        addGradientStyle(GradientStyleKey.TEXT_TRUNCATION, GradientStyle(
            listOf(white, white, Color.TRANSPARENT),
            listOf(0f, 0.9f, 1f),
            true
        ))
        addGradientStyle(GradientStyleKey.TRANSPARENT_GRADIENT, GradientStyle(
                listOf(white, Color.TRANSPARENT),
                listOf(0f, 1f),
                false))
        // The featured play gradients start from base or black, take one of the two bauhaus glass
        // colors as the middle stop, and end at Color.TRANSPARENT except the hero background top,
        // which ends at a black glass variant.
        addGradientStyle(GradientStyleKey.FEATURED_PLAY_BACKGROUND, GradientStyle(
                listOf(base, bauhausSecondaryGlass4, Color.TRANSPARENT),
                listOf(0.0f, 0.5f, 1.0f),
                false
        ))
        addGradientStyle(GradientStyleKey.FEATURED_PLAY_VIDEO_VERTICAL, GradientStyle(
                listOf(base, bauhausSecondaryGlass2, Color.TRANSPARENT),
                listOf(0.0f, 0.0f, 1f),
                false
        ))
        addGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_TOP, GradientStyle(
                listOf(base, bauhausSecondaryGlass2, Color.TRANSPARENT),
                listOf(0f, 0.15f, 1f),
                false))
        addGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_BOTTOM, GradientStyle(
                listOf(base, bauhausSecondaryGlass2, Color.TRANSPARENT),
                listOf(0.0f, 0.5f, 1.0f),
                false
        ))
        // secondaryGlass4!! throws if the GLASS_4 black variant is missing; past it, the repeated
        // last stop and the later tag and indicator styles read it as non-null.
        addGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_BACKGROUND_TOP, GradientStyle(
                listOf(black, secondaryGlass4!!, secondaryGlass4),
                listOf(0.0f, 0.65f, 1.0f),
                false))
        addGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_BACKGROUND_BOTTOM, GradientStyle(
                listOf(black, bauhausSecondaryGlass4, Color.TRANSPARENT),
                listOf(0.0f, 0.5f, 1.0f),
                false))

        // Runs from transparent to the color read into infoPrimaryBackground at the top of
        // initStyles.
        addGradientStyle(GradientStyleKey.PLAYBACK_CONTAINER_GRADIENT, GradientStyle(
                listOf(Color.TRANSPARENT, infoPrimaryBackground),
                listOf(0f, 1f),
                true))

        // blurs
        resources.getValue(R.dimen.blur_1, value, true)
        // Reuses the TypedValue from the alpha section; each getValue overwrites it, so each float
        // is handed to addBlurStyle before the next read.
        addBlurStyle(BlurStyleKey.BLUR_1, value.float)
        resources.getValue(R.dimen.blur_2, value, true)
        addBlurStyle(BlurStyleKey.BLUR_2, value.float)

        // tags
        val smallButtonTagSize = ButtonSize(topPadding = resources.getDimension(R.dimen.spacer_2).toInt(),
                bottomPadding = -resources.getDimension(R.dimen.spacer_1).toInt(),
                startPadding = resources.getDimension(R.dimen.spacer_12).toInt(),
                endPadding = resources.getDimension(R.dimen.spacer_2).toInt(),
                textSize = indexFontStyle.fontSize.textSize,
                typeface = indexFontStyle.typeface,
                allCaps = indexFontStyle.allCaps)

        // Tag sizes take text size, typeface and caps flag from indexFontStyle, so tag text
        // follows the INDEX font style. The small sizes use the spacer_1 dimension negated as
        // bottom padding, the medium sizes the same dimension unnegated.
        val mediumButtonTagSize = ButtonSize(
                topPadding = resources.getDimension(R.dimen.spacer_4).toInt(),
                bottomPadding = resources.getDimension(R.dimen.spacer_1).toInt(),
                startPadding = resources.getDimension(R.dimen.spacer_16).toInt(),
                endPadding = resources.getDimension(R.dimen.spacer_2).toInt(),
                textSize = indexFontStyle.fontSize.textSize,
                typeface = indexFontStyle.typeface,
                allCaps = indexFontStyle.allCaps)

        // The with-icon tag sizes repeat the small and medium paddings and add iconMicro.iconSize,
        // so their icons follow the MICRO icon size.
        val smallButtonTagSizeWithIconSize = ButtonSize(
                topPadding = resources.getDimension(R.dimen.spacer_2).toInt(),
                bottomPadding = -resources.getDimension(R.dimen.spacer_1).toInt(),
                startPadding = resources.getDimension(R.dimen.spacer_12).toInt(),
                endPadding = resources.getDimension(R.dimen.spacer_2).toInt(),
                textSize = indexFontStyle.fontSize.textSize,
                typeface = indexFontStyle.typeface,
                allCaps = indexFontStyle.allCaps,
                iconSize = iconMicro.iconSize)

        val mediumButtonTagSizeWithIcon = ButtonSize(
                topPadding = resources.getDimension(R.dimen.spacer_4).toInt(),
                bottomPadding = resources.getDimension(R.dimen.spacer_1).toInt(),
                startPadding = resources.getDimension(R.dimen.spacer_16).toInt(),
                endPadding = resources.getDimension(R.dimen.spacer_2).toInt(),
                textSize = indexFontStyle.fontSize.textSize,
                typeface = indexFontStyle.typeface,
                allCaps = indexFontStyle.allCaps,
                iconSize = iconMicro.iconSize)

        addTagSize(TagSizeKey.SMALL, smallButtonTagSize)
        addTagSize(TagSizeKey.MEDIUM, mediumButtonTagSize)
        addTagSize(TagSizeKey.SMALL_WITH_ICON, smallButtonTagSizeWithIconSize)
        addTagSize(TagSizeKey.MEDIUM_WITH_ICON, mediumButtonTagSizeWithIcon)

        // Each tag ButtonStyle wraps one StatefulStyle; only the outline and alert tags also set
        // contentColor, borderColor or borderWidth.
        val tagStyleDefaultStateful = StatefulStyle(defaultBackground = white,
                pressedBackground = white,
                defaultColor = white,
                hapticFeedbackPerformedColor = primaryGlass2,
                hapticFeedbackFailedColor = primaryGlass2,
                longPressedColor = primaryGlass2)

        // SOLID_PRIMARY is white in every background and default slot and uses the GLASS_2 white
        // variant for the feedback and long-press slots.
        val solidTagButton = ButtonStyle(backgroundColor = tagStyleDefaultStateful)

        // GLASS_PRIMARY uses the GLASS_4 white variant as background and GLASS_2 as defaultColor,
        // with GLASS_1 for long press.
        val glassPrimaryStateful = StatefulStyle(defaultBackground = primaryGlass4,
                pressedBackground = primaryGlass4,
                defaultColor = primaryGlass2,
                hapticFeedbackPerformedColor = primaryGlass2,
                hapticFeedbackFailedColor = primaryGlass2,
                longPressedColor = primaryGlass1)

        val glassPrimaryTagButton = ButtonStyle(backgroundColor = glassPrimaryStateful)

        val glassSecondaryStateful = StatefulStyle(defaultBackground = white,
                pressedBackground = white,
                defaultColor = white,
                hapticFeedbackPerformedColor = bauhausSecondaryGlass2,
                hapticFeedbackFailedColor = bauhausSecondaryGlass2,
                longPressedColor = bauhausSecondaryGlass2)

        val glassSecondaryTagButton = ButtonStyle(backgroundColor = glassSecondaryStateful)

        // The primary alert tag adds a white contentColor StatefulStyle on top of a GLASS_4 white
        // background.
        val glassAlertStateful = StatefulStyle(defaultBackground = primaryGlass4,
                pressedBackground = primaryGlass4,
                defaultColor = primaryGlass4,
                hapticFeedbackPerformedColor = primaryGlass2,
                hapticFeedbackFailedColor = primaryGlass2,
                longPressedColor = primaryGlass2)

        val alertButtonStyleBase = StatefulStyle(defaultBackground = white,
                pressedBackground = white,
                defaultColor = white)

        val glassAlertButtonBase = ButtonStyle(backgroundColor = glassAlertStateful,
                contentColor = alertButtonStyleBase)

        // The HD glass tag uses the raw hdAccent for backgrounds and defaultColor and the GLASS_2
        // HD variant for the feedback and long-press slots.
        val glassTierHdStateful = StatefulStyle(defaultBackground = hdAccent,
                pressedBackground = hdAccent,
                defaultColor = hdAccent,
                hapticFeedbackPerformedColor = tierHdGlass2,
                hapticFeedbackFailedColor = tierHdGlass2,
                longPressedColor = tierHdGlass2)

        val glassTierHdTagButton = ButtonStyle(backgroundColor = glassTierHdStateful)

        val outlinePrimaryStateful = StatefulStyle(defaultBackground = white,
                pressedBackground = white,
                defaultColor = white)
        // The outline tags pass only defaultState to getColorStateList and use a spacer_1 border,
        // thinner than the spacer_2 width used by the icon and button styles.
        val outlinePrimaryColor = ColorUtil.getColorStateList(defaultState = white)
        val outlinePrimaryTagButton = ButtonStyle(backgroundColor = outlinePrimaryStateful,
                borderColor = outlinePrimaryColor,
                borderWidth = resources.getDimension(R.dimen.spacer_1).toInt())

        val outlineTierHdStateful = StatefulStyle(defaultBackground = hdAccent,
                pressedBackground = hdAccent,
                defaultColor = hdAccent)
        val outlineTierHdColor = ColorUtil.getColorStateList(defaultState = hdAccent)
        val outlineTierHdTagButton = ButtonStyle(backgroundColor = outlineTierHdStateful,
                borderColor = outlineTierHdColor,
                borderWidth = resources.getDimension(R.dimen.spacer_1).toInt())

        // OUTLINE_TIER_HD_ALERT combines the HD outline with a white contentColor, the tier
        // counterpart of GLASS_PRIMARY_ALERT.
        val outlineTierHdAlertStateful = StatefulStyle(defaultBackground = hdAccent,
                pressedBackground = hdAccent,
                defaultColor = hdAccent)
        val outlineTierHdAlertBase = StatefulStyle(defaultBackground = white,
                pressedBackground = white,
                defaultColor = white)
        val outlineTierHdAlertColor = ColorUtil.getColorStateList(defaultState = hdAccent)
        val outlineTierHdAlertTagButton = ButtonStyle(backgroundColor = outlineTierHdAlertStateful,
                contentColor = outlineTierHdAlertBase,
                borderColor = outlineTierHdAlertColor,
                borderWidth = resources.getDimension(R.dimen.spacer_1).toInt())

        // LIVE uses liveBackground, non-null here after the earlier !!, for feedback and long
        // press; LIVE_VIEWER uses the GLASS_4 black variant in the same slots.
        val liveStateful = StatefulStyle(defaultBackground = white,
                pressedBackground = white,
                defaultColor = white,
                hapticFeedbackPerformedColor = liveBackground,
                hapticFeedbackFailedColor = liveBackground,
                longPressedColor = liveBackground)

        val liveViewerStateful = StatefulStyle(defaultBackground = white,
                pressedBackground = white,
                defaultColor = white,
                hapticFeedbackPerformedColor = secondaryGlass4,
                hapticFeedbackFailedColor = secondaryGlass4,
                longPressedColor = secondaryGlass4)

        val tagLiveButton = ButtonStyle(backgroundColor = liveStateful)
        val liveViewerTagButton = ButtonStyle(backgroundColor = liveViewerStateful)

        addTagStyle(TagStyleKey.SOLID_PRIMARY, solidTagButton)
        addTagStyle(TagStyleKey.GLASS_PRIMARY, glassPrimaryTagButton)
        addTagStyle(TagStyleKey.GLASS_SECONDARY, glassSecondaryTagButton)
        addTagStyle(TagStyleKey.GLASS_PRIMARY_ALERT, glassAlertButtonBase)
        addTagStyle(TagStyleKey.GLASS_TIER_HD, glassTierHdTagButton)
        addTagStyle(TagStyleKey.OUTLINE_PRIMARY, outlinePrimaryTagButton)
        addTagStyle(TagStyleKey.OUTLINE_TIER_HD, outlineTierHdTagButton)
        addTagStyle(TagStyleKey.OUTLINE_TIER_HD_ALERT, outlineTierHdAlertTagButton)
        addTagStyle(TagStyleKey.LIVE, tagLiveButton)
        addTagStyle(TagStyleKey.LIVE_VIEWER, liveViewerTagButton)

        // In the pairs below every tag size gets SOLID_PRIMARY, GLASS_PRIMARY, GLASS_TIER_HD,
        // OUTLINE_PRIMARY and OUTLINE_TIER_HD; the two alert styles appear only with the with-icon
        // sizes, and GLASS_SECONDARY, LIVE and LIVE_VIEWER only with MEDIUM.
        addTagBuilder(TagSizeKey.SMALL, TagStyleKey.SOLID_PRIMARY)
        addTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
        addTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_TIER_HD)
        addTagBuilder(TagSizeKey.SMALL, TagStyleKey.OUTLINE_PRIMARY)
        addTagBuilder(TagSizeKey.SMALL, TagStyleKey.OUTLINE_TIER_HD)

        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.SOLID_PRIMARY)
        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.GLASS_PRIMARY)
        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.GLASS_TIER_HD)
        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.OUTLINE_PRIMARY)
        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.OUTLINE_TIER_HD)
        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.GLASS_SECONDARY)

        addTagBuilder(TagSizeKey.SMALL_WITH_ICON, TagStyleKey.SOLID_PRIMARY)
        addTagBuilder(TagSizeKey.SMALL_WITH_ICON, TagStyleKey.GLASS_PRIMARY)
        addTagBuilder(TagSizeKey.SMALL_WITH_ICON, TagStyleKey.GLASS_TIER_HD)
        addTagBuilder(TagSizeKey.SMALL_WITH_ICON, TagStyleKey.OUTLINE_PRIMARY)
        addTagBuilder(TagSizeKey.SMALL_WITH_ICON, TagStyleKey.OUTLINE_TIER_HD)
        addTagBuilder(TagSizeKey.SMALL_WITH_ICON, TagStyleKey.GLASS_PRIMARY_ALERT)
        addTagBuilder(TagSizeKey.SMALL_WITH_ICON, TagStyleKey.OUTLINE_TIER_HD_ALERT)

        addTagBuilder(TagSizeKey.MEDIUM_WITH_ICON, TagStyleKey.SOLID_PRIMARY)
        addTagBuilder(TagSizeKey.MEDIUM_WITH_ICON, TagStyleKey.GLASS_PRIMARY)
        addTagBuilder(TagSizeKey.MEDIUM_WITH_ICON, TagStyleKey.GLASS_TIER_HD)
        addTagBuilder(TagSizeKey.MEDIUM_WITH_ICON, TagStyleKey.OUTLINE_PRIMARY)
        addTagBuilder(TagSizeKey.MEDIUM_WITH_ICON, TagStyleKey.OUTLINE_TIER_HD)
        addTagBuilder(TagSizeKey.MEDIUM_WITH_ICON, TagStyleKey.GLASS_PRIMARY_ALERT)
        addTagBuilder(TagSizeKey.MEDIUM_WITH_ICON, TagStyleKey.OUTLINE_TIER_HD_ALERT)

        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.LIVE)
        addTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.LIVE_VIEWER)

        // popularity bar
        val popularityBarStyle = PopularityBarStyle(
                strokeWidth = resources.getDimension(R.dimen.spacer_2),
                barMaxHeight = resources.getDimension(R.dimen.spacer_6),
        )
        // maxRectangles is fixed at 10; filled rectangles take accent and the background the
        // GLASS_3 white variant. The style and its builder are registered under the same DEFAULT
        // key.
        val popularityWidgetStyle = PopularityWidgetStyle(
                maxRectangles = 10,
                barStyle = popularityBarStyle,
                backgroundColor = primaryGlass3,
                filledInRectanglesColor = accent,
        )
        addPopularityWidgetStyle(PopularityWidgetStyleKey.DEFAULT, popularityWidgetStyle)
        addPopularityWidgetBuilder(PopularityWidgetStyleKey.DEFAULT)

        // The divider style and its builder are registered only when the GLASS_2 white variant
        // exists; otherwise this method leaves DividerStyleKey.DEFAULT without an entry.
        if (primaryGlass2 != null) {
            val dividerStyle = DividerStyle(
                strokeWidth = resources.getDimension(R.dimen.spacer_1),
                defaultDividerColor = primaryGlass2
            )
            addDividerStyle(DividerStyleKey.DEFAULT, dividerStyle)
            addDividerBuilder(DividerStyleKey.DEFAULT)
        }

        // TINY is the only new indicator size; SMALL, MEDIUM and LARGE reuse iconMicro, iconTiny
        // and iconSmall from the icon section.
        val indicatorTinySize = ButtonSize(resources.getDimension(R.dimen.spacer_16),
                null, resources.getDimension(R.dimen.spacer_12))

        addIndicatorSize(IndicatorSizeKey.TINY, indicatorTinySize)
        addIndicatorSize(IndicatorSizeKey.SMALL, iconMicro)
        addIndicatorSize(IndicatorSizeKey.MEDIUM, iconTiny)
        addIndicatorSize(IndicatorSizeKey.LARGE, iconSmall)

        // PLAYBACK uses white with the GLASS_4 and GLASS_2 black variants and a white spacer_1
        // border; DOWNLOAD below uses black with accent and the GLASS_3 accent variant and no
        // border.
        val playStateStyle = StatefulStyle(
                defaultBackground = white,
                hapticFeedbackPerformedColor = secondaryGlass4,
                longPressedColor = secondaryGlass2,
        )

        val playIndicatorStyle = ButtonStyle(backgroundColor = playStateStyle,
                borderColor = ColorUtil.getColorStateList(defaultState = white),
                borderWidth = resources.getDimension(R.dimen.spacer_1).toInt()
        )

        val downLoadStateStyle = StatefulStyle(
                defaultBackground = black,
                hapticFeedbackPerformedColor = accent,
                longPressedColor = accentGlass3,
        )
        val downloadStatusIndicatorStyle = ButtonStyle(backgroundColor = downLoadStateStyle)
        addIndicatorStyle(IndicatorStyleKey.PLAYBACK, playIndicatorStyle)
        addIndicatorStyle(IndicatorStyleKey.DOWNLOAD, downloadStatusIndicatorStyle)

        // PLAYBACK is paired with SMALL, MEDIUM and LARGE; DOWNLOAD only with TINY.
        addIndicatorBuilder(IndicatorSizeKey.SMALL, IndicatorStyleKey.PLAYBACK)
        addIndicatorBuilder(IndicatorSizeKey.MEDIUM, IndicatorStyleKey.PLAYBACK)
        addIndicatorBuilder(IndicatorSizeKey.LARGE, IndicatorStyleKey.PLAYBACK)

        addIndicatorBuilder(IndicatorSizeKey.TINY, IndicatorStyleKey.DOWNLOAD)

        // The standard link is white and the accent link accent; both pressed backgrounds use
        // pressedMainColor, which is null when the GLASS_3 alpha is missing, and isAccent marks
        // the second.
        val linkStandard = StatefulStyle(defaultBackground = white, pressedBackground = pressedMainColor, longPressedColor = primaryGlass3)
        val linkStandardStyle = LinkStyle(standard = linkStandard)
        val linkAccent = StatefulStyle(defaultBackground = accent, pressedBackground = pressedMainColor, longPressedColor = pressedSecondaryColor)
        val linkAccentStyle = LinkStyle(standard = linkAccent, isAccent = true)

        addLinkStyle(LinkStyleKey.STANDARD, linkStandardStyle)
        addLinkStyle(LinkStyleKey.ACCENT, linkAccentStyle)

        addLinkBuilder(LinkStyleKey.STANDARD)
        addLinkBuilder(LinkStyleKey.ACCENT)

        // Screen sizes
        val widthOfScreenSizeXSmall = resources.getDimension(R.dimen.screen_size_360).toInt()
        // Seven thresholds split widths into eight adjacent inclusive ranges, from XSMALL at 0 up
        // to the first threshold minus 1 through XLARGE4 from the last threshold upward. Each
        // threshold must truncate above the one before, or android.util.Range throws. Example with
        // hypothetical thresholds 360 and 480: XSMALL is 0..359 and SMALL 360..479.
        val widthOfScreenSizeSmall = resources.getDimension(R.dimen.screen_size_480).toInt()
        val widthOfScreenSizeMedium = resources.getDimension(R.dimen.screen_size_640).toInt()
        val widthOfScreenSizeLarge = resources.getDimension(R.dimen.screen_size_840).toInt()
        val widthOfScreenSizeXLarge = resources.getDimension(R.dimen.screen_size_1024).toInt()
        val widthOfScreenSizeXLarge2 = resources.getDimension(R.dimen.screen_size_1280).toInt()
        val widthOfScreenSizeXLarge3 = resources.getDimension(R.dimen.screen_size_1440).toInt()
        addScreenSizeRange(ScreenSizeKey.XSMALL, android.util.Range(0, widthOfScreenSizeXSmall - 1))
        addScreenSizeRange(ScreenSizeKey.SMALL, android.util.Range(widthOfScreenSizeXSmall, widthOfScreenSizeSmall - 1))
        addScreenSizeRange(ScreenSizeKey.MEDIUM, android.util.Range(widthOfScreenSizeSmall, widthOfScreenSizeMedium - 1))
        addScreenSizeRange(ScreenSizeKey.LARGE, android.util.Range(widthOfScreenSizeMedium, widthOfScreenSizeLarge - 1))
        addScreenSizeRange(ScreenSizeKey.XLARGE, android.util.Range(widthOfScreenSizeLarge, widthOfScreenSizeXLarge - 1))
        addScreenSizeRange(ScreenSizeKey.XLARGE2, android.util.Range(widthOfScreenSizeXLarge, widthOfScreenSizeXLarge2 - 1))
        addScreenSizeRange(ScreenSizeKey.XLARGE3, android.util.Range(widthOfScreenSizeXLarge2, widthOfScreenSizeXLarge3 - 1))
        // XLARGE4 ends at Integer.MAX_VALUE, so any wider width maps to it in getScreenSizeKey.
        addScreenSizeRange(ScreenSizeKey.XLARGE4, android.util.Range(widthOfScreenSizeXLarge3, Integer.MAX_VALUE))

        // Featured Play View sizes
        val hugeDimen = getSpacerInPixels(SpacerKey.HUGE)!!
        // hugeDimen is the HUGE spacer registered earlier in this pass, and the !! throws if it
        // were absent. Top margins grow by one HUGE step per screen size, from 3 for XSMALL to 10
        // for XLARGE4: with a hypothetical HUGE of 64, XSMALL gets 192 and XLARGE4 640.
        addFeaturedPlayTopMargin(ScreenSizeKey.XSMALL, hugeDimen * 3)
        addFeaturedPlayTopMargin(ScreenSizeKey.SMALL, hugeDimen * 4)
        addFeaturedPlayTopMargin(ScreenSizeKey.MEDIUM, hugeDimen * 5)
        addFeaturedPlayTopMargin(ScreenSizeKey.LARGE, hugeDimen * 6)
        addFeaturedPlayTopMargin(ScreenSizeKey.XLARGE, hugeDimen * 7)
        addFeaturedPlayTopMargin(ScreenSizeKey.XLARGE2, hugeDimen * 8)
        addFeaturedPlayTopMargin(ScreenSizeKey.XLARGE3, hugeDimen * 9)
        addFeaturedPlayTopMargin(ScreenSizeKey.XLARGE4, hugeDimen * 10)

        // Left-aligned margins are set only for XSMALL through LARGE, with factors 7, 9, 12 and 3;
        // the larger keys get none from this method.
        addFeaturedPlayLeftAlignedTopMargin(ScreenSizeKey.XSMALL, hugeDimen * 7)
        addFeaturedPlayLeftAlignedTopMargin(ScreenSizeKey.SMALL, hugeDimen * 9)
        addFeaturedPlayLeftAlignedTopMargin(ScreenSizeKey.MEDIUM, hugeDimen * 12)
        addFeaturedPlayLeftAlignedTopMargin(ScreenSizeKey.LARGE, hugeDimen * 3)

        // Init screen size related values
        for (screenSizeKey in neededScreenSizes) {
            // Grid values are registered only for the keys in neededScreenSizes, after the screen
            // ranges above are in place; the set holds no duplicates, so each key is initialized
            // once.
            initScreenSizeDependentValues(screenSizeKey)
        }

        // PRIMARY_TITLE is built and registered after the grid values; its size repeats the
        // text_size_24 and spacing_32 pair used by headline4FontSize.
        val primaryTitleFontSize = FontSize(
            (resources.getDimension(R.dimen.text_size_24)).toInt(),
            (resources.getDimension(R.dimen.spacing_32)).toInt())

        val primaryTitleFont = FontStyle(
            primaryTitleFontSize,
            sharpGroteskSemiBold20Typeface,
            white,
            false
        )

        addFontStyle(FontStyleKey.PRIMARY_TITLE, primaryTitleFont)
    }

    /**
     * Union of the keys from XSMALL up to fullWidthScreenSizeKey and from XSMALL up to
     * fullHeightScreenSizeKey, kept in ascending order by the LinkedHashSet. Example: width key
     * LARGE and height key MEDIUM give XSMALL, SMALL, MEDIUM, LARGE, the height walk adding
     * nothing new. The getter builds a new set on every read.
     */
    private val neededScreenSizes: Set<ScreenSizeKey>
        get() {
            val neededScreenSizes = LinkedHashSet<ScreenSizeKey>()
            val targetScreenSizeKeys = listOf(
                fullWidthScreenSizeKey,
                fullHeightScreenSizeKey
            )
            for (targetScreenSizeKey in targetScreenSizeKeys) {
                neededScreenSizes.addAll(getNeededScreenSizesForTargetScreenSize(targetScreenSizeKey))
            }
            return neededScreenSizes
        }

    /**
     * Walks the keys from smallest to largest, adding each until it has added the target, so the
     * target is included and every larger key is left out. Example: target MEDIUM returns XSMALL,
     * SMALL, MEDIUM. A target not in the list would return all eight keys. The === test works
     * because each enum constant is a single instance.
     */
    private fun getNeededScreenSizesForTargetScreenSize(targetScreenSizeKey: ScreenSizeKey): Set<ScreenSizeKey> {
        val neededScreenSizes = LinkedHashSet<ScreenSizeKey>()
        val allScreenSizeKeys = listOf(
            ScreenSizeKey.XSMALL,
            ScreenSizeKey.SMALL,
            ScreenSizeKey.MEDIUM,
            ScreenSizeKey.LARGE,
            ScreenSizeKey.XLARGE,
            ScreenSizeKey.XLARGE2,
            ScreenSizeKey.XLARGE3,
            ScreenSizeKey.XLARGE4
        )
        for (screenSizeKey in allScreenSizeKeys) {
            neededScreenSizes.add(screenSizeKey)
            if (targetScreenSizeKey === screenSizeKey) {
                break
            }
        }
        return neededScreenSizes
    }

    /**
     * Registers one GridSize and the grid styles for a single screen size key. The three shared
     * values are computed on each call: column and row spacings from spacer resources, and
     * maxVisibleFixedRowsAndColumns from the GIANT spacer, which falls back to 0 when not
     * registered and then makes the compact grid's action margin 0. The branches differ in their
     * GridSize dimensions, the cover art multiples and the maximum row and column counts, which
     * grow with the screen size.
     */
    private fun initScreenSizeDependentValues(screenSizeKey: ScreenSizeKey) {
        val columnDefaultSpacings = resources.getDimension(R.dimen.spacer_24).toInt()
        val rowDefaultSpacings = resources.getDimension(R.dimen.spacer_12).toInt()
        val maxVisibleFixedRowsAndColumns = getSpacerInPixels(SpacerKey.GIANT)?: 0
        when (screenSizeKey) {
            // XSMALL and SMALL share a GridSize built from spacer_4 and spacer_16, and their
            // action margins are multiples of spacer_16: twice for verticalCoverArtHeight, ten
            // times for largeCoverArtSize, six times for the 16x9 grid.
            ScreenSizeKey.XSMALL -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_4), resources.getDimension(R.dimen.spacer_16))
                addGridSize(ScreenSizeKey.XSMALL, gridSize)
                // toInt truncates before the multiply, so a hypothetical spacer_16 of 42.5 px
                // gives 42 * 2 = 84, not 85.
                val verticalCoverArtHeight = resources.getDimension(R.dimen.spacer_16).toInt() * 2
                val largeCoverArtSize = resources.getDimension(R.dimen.spacer_16).toInt() * 10
                addGridStyle(ScreenSizeKey.XSMALL, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2,
                    startActionHeight = 1,
                    actionMargin = verticalCoverArtHeight
                ))
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.VERTICAL_16X9_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = resources.getDimension(R.dimen.spacer_16).toInt() * 6
                    )
                )
                // The horizontal grids pass 0 as spacing and start their action height at 3, where
                // the vertical grids use the column spacing and start at 1.
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                addGridStyle(
                        ScreenSizeKey.XSMALL,
                        GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                        GridStyle(
                                gridSize,
                                0,
                                maxNumberOfColumns = 3,
                                maxNumberOfRows = 1,
                                startActionHeight = 3,
                                actionMargin = verticalCoverArtHeight
                        )
                )
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                // BUTTON_NAVIGATOR_GRID allows Int.MAX_VALUE columns in one row, so the column
                // count is not capped; both side paddings use the SMALL spacer, or 0 if it is
                // missing.
                val minCenteringPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = minCenteringPadding,
                        minEndGridPadding = minCenteringPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 1
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = minCenteringPadding,
                        minEndGridPadding = minCenteringPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                // The compact grid's action margin is three GIANT spacers, for example 3 * 96 =
                // 288 with a hypothetical GIANT of 96 px.
                addGridStyle(
                    ScreenSizeKey.XSMALL,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.XSMALL, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 2,
                    startActionHeight = 1))
                // The descriptive listing and car mode grids carry no action height or margin;
                // CAR_MODE_GRID is the only grid that passes the row spacing as its second
                // argument.
                addGridStyle(ScreenSizeKey.XSMALL, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.XSMALL, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
            // SMALL repeats XSMALL's values except for DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID,
            // which allows three rows instead of two.
            ScreenSizeKey.SMALL -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_4), resources.getDimension(R.dimen.spacer_16))
                addGridSize(ScreenSizeKey.SMALL, gridSize)
                val verticalCoverArtHeight = resources.getDimension(R.dimen.spacer_16).toInt() * 2
                val largeCoverArtSize = resources.getDimension(R.dimen.spacer_16).toInt() * 10
                addGridStyle(ScreenSizeKey.SMALL, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2,
                    startActionHeight = 1,
                    actionMargin = verticalCoverArtHeight
                ))
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.VERTICAL_16X9_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = resources.getDimension(R.dimen.spacer_16).toInt() * 6
                    )
                )
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                val minCenteringPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = minCenteringPadding,
                        minEndGridPadding = minCenteringPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 1
                    )
                )
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = minCenteringPadding,
                        minEndGridPadding = minCenteringPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = verticalCoverArtHeight
                    )
                )
                addGridStyle(
                    ScreenSizeKey.SMALL,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.SMALL, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 3,
                    startActionHeight = 1))
                addGridStyle(ScreenSizeKey.SMALL, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.SMALL, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
            // From MEDIUM up through XLARGE2 the GridSize comes from spacer_12 and spacer_24, and
            // margins are multiples of spacer_24: twice for standardCoverArtSize and six times for
            // the large height. VERTICAL_ITEM_GRID and COMPACT_VERTICAL_ITEM_GRID allow three rows
            // here.
            ScreenSizeKey.MEDIUM -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_12), resources.getDimension(R.dimen.spacer_24))
                addGridSize(ScreenSizeKey.MEDIUM, gridSize)
                val standardCoverArtSize = resources.getDimension(R.dimen.spacer_24).toInt() * 2
                val largeCoverArtHeight = resources.getDimension(R.dimen.spacer_24).toInt() * 6
                addGridStyle(ScreenSizeKey.MEDIUM, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 3,
                    startActionHeight = 1,
                    actionMargin = standardCoverArtSize
                ))
                // Only at MEDIUM does the 16x9 grid keep the six-times spacer margin; from LARGE
                // up it uses standardCoverArtSize.
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.VERTICAL_16X9_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = resources.getDimension(R.dimen.spacer_24).toInt() * 6
                    )
                )
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 1,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                val minCenteringPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = minCenteringPadding,
                        minEndGridPadding = minCenteringPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 1
                    )
                )
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = minCenteringPadding,
                        minEndGridPadding = minCenteringPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                addGridStyle(
                    ScreenSizeKey.MEDIUM,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtHeight
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.MEDIUM, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 3,
                    startActionHeight = 1))
                addGridStyle(ScreenSizeKey.MEDIUM, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.MEDIUM, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
            // LARGE raises the vertical grids to four rows, gives the horizontal, featured and
            // navigator grids two rows, and turns LIST_ITEM_GRID into two columns of two rows.
            ScreenSizeKey.LARGE -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_12), resources.getDimension(R.dimen.spacer_24))
                addGridSize(ScreenSizeKey.LARGE, gridSize)
                val standardCoverArtSize = resources.getDimension(R.dimen.spacer_24).toInt() * 2
                val largeCoverArtSize = resources.getDimension(R.dimen.spacer_24).toInt() * 6
                addGridStyle(ScreenSizeKey.LARGE, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 4,
                    startActionHeight = 1,
                    actionMargin = standardCoverArtSize
                ))
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.VERTICAL_16X9_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 2,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                // startHorizontalPadding is the SMALL spacer or 0; the navigator grids use it on
                // both sides, while the list grid uses it only at the end and sets the start to 0.
                val startHorizontalPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = 0,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 2
                    )
                )
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.LARGE,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.LARGE, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 2,
                    startActionHeight = 1))
                addGridStyle(ScreenSizeKey.LARGE, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.LARGE, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
            // XLARGE matches LARGE except that the featured and thumbnail navigator grids allow
            // three rows and the compact vertical grid five.
            ScreenSizeKey.XLARGE -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_12), resources.getDimension(R.dimen.spacer_24))
                addGridSize(ScreenSizeKey.XLARGE, gridSize)
                val standardCoverArtSize = resources.getDimension(R.dimen.spacer_24).toInt() * 2
                val largeCoverArtHeight = resources.getDimension(R.dimen.spacer_24).toInt() * 6
                addGridStyle(ScreenSizeKey.XLARGE, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 4,
                    startActionHeight = 1,
                    actionMargin = standardCoverArtSize
                ))
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.VERTICAL_16X9_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 2,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                val startHorizontalPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = 0,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 2
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 5,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtHeight
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.XLARGE, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 2,
                    startActionHeight = 1))
                addGridStyle(ScreenSizeKey.XLARGE, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.XLARGE, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
            // XLARGE2 raises the vertical grid to five rows, the horizontal grid to three, the
            // compact vertical grid to six and the large vertical grid to four; the other values
            // match XLARGE.
            ScreenSizeKey.XLARGE2 -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_12), resources.getDimension(R.dimen.spacer_24))
                addGridSize(ScreenSizeKey.XLARGE2, gridSize)
                val standardCoverArtSize = resources.getDimension(R.dimen.spacer_24).toInt() * 2
                val largeCoverArtHeight = resources.getDimension(R.dimen.spacer_24).toInt() * 6
                addGridStyle(ScreenSizeKey.XLARGE2, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 5,
                    startActionHeight = 1,
                    actionMargin = standardCoverArtSize
                ))
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.VERTICAL_16X9_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 3,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                val startHorizontalPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = 0,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 2,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 2
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 6,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE2,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtHeight
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.XLARGE2, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 2,
                    startActionHeight = 1))
                addGridStyle(ScreenSizeKey.XLARGE2, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.XLARGE2, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
            // XLARGE3 and XLARGE4 switch to a GridSize from spacer_20 and spacer_32 and to margins
            // from spacer_32: twice for standardCoverArtSize and five times for the large height.
            ScreenSizeKey.XLARGE3 -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_20), resources.getDimension(R.dimen.spacer_32))
                addGridSize(ScreenSizeKey.XLARGE3, gridSize)
                val standardCoverArtSize = resources.getDimension(R.dimen.spacer_32).toInt() * 2
                val largeCoverArtHeight = resources.getDimension(R.dimen.spacer_32).toInt() * 5
                addGridStyle(ScreenSizeKey.XLARGE3, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 6,
                    startActionHeight = 1,
                    actionMargin = standardCoverArtSize
                ))
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.VERTICAL_16X9_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 3,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 3,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                val startHorizontalPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                // At the two largest sizes the list grid becomes one column of four rows, and the
                // button and thumbnail navigators allow four rows.
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = 0,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 4
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 7,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE3,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 5,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtHeight
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.XLARGE3, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 2,
                    startActionHeight = 1))
                addGridStyle(ScreenSizeKey.XLARGE3, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.XLARGE3, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
            // XLARGE4 repeats XLARGE3's values except for seven rows in VERTICAL_ITEM_GRID and six
            // in LARGE_VERTICAL_ITEM_GRID.
            ScreenSizeKey.XLARGE4 -> {
                val gridSize = GridSize(resources.getDimension(R.dimen.spacer_20), resources.getDimension(R.dimen.spacer_32))
                addGridSize(ScreenSizeKey.XLARGE4, gridSize)
                val standardCoverArtSize = resources.getDimension(R.dimen.spacer_32).toInt() * 2
                val largeCoverArtHeight = resources.getDimension(R.dimen.spacer_32).toInt() * 5
                addGridStyle(ScreenSizeKey.XLARGE4, GridStyleKey.VERTICAL_ITEM_GRID, GridStyle(
                    gridSize,
                    columnDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 7,
                    startActionHeight = 1,
                    actionMargin = standardCoverArtSize
                ))
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.HORIZONTAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 3,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.HORIZONTAL_ITEM_SECTION_NESTED_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 3,
                        maxNumberOfRows = 1,
                        startActionHeight = 3,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.FEATURED_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        0,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                val startHorizontalPadding = getSpacerInPixels(SpacerKey.SMALL) ?: 0
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.LIST_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = 0,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.BUTTON_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = Int.MAX_VALUE,
                        maxNumberOfRows = 4
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.THUMBNAIL_NAVIGATOR_GRID,
                    GridStyle(
                        gridSize,
                        minStartGridPadding = startHorizontalPadding,
                        minEndGridPadding = startHorizontalPadding,
                        maxNumberOfColumns = 4,
                        maxNumberOfRows = 4,
                        startActionHeight = 1,
                        actionMargin = standardCoverArtSize
                    )
                )
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.COMPACT_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 2,
                        maxNumberOfRows = 7,
                        startActionHeight = 1,
                        actionMargin = maxVisibleFixedRowsAndColumns * 3
                    )
                )
                // Car Mode
                addGridStyle(ScreenSizeKey.XLARGE4, GridStyleKey.DESCRIPTIVE_SHOVELER_FOCUSED_TILE_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 1,
                    maxNumberOfRows = 2,
                    startActionHeight = 1))
                addGridStyle(
                    ScreenSizeKey.XLARGE4,
                    GridStyleKey.LARGE_VERTICAL_ITEM_GRID,
                    GridStyle(
                        gridSize,
                        columnDefaultSpacings,
                        maxNumberOfColumns = 1,
                        maxNumberOfRows = 6,
                        startActionHeight = 1,
                        actionMargin = largeCoverArtHeight
                    )
                )
                addGridStyle(ScreenSizeKey.XLARGE4, GridStyleKey.DESCRIPTIVE_LISTING_GRID, GridStyle(gridSize,
                    0,
                    maxNumberOfColumns = 3,
                    maxNumberOfRows = 1))
                addGridStyle(ScreenSizeKey.XLARGE4, GridStyleKey.CAR_MODE_GRID, GridStyle(gridSize,
                    rowDefaultSpacings,
                    maxNumberOfColumns = 2,
                    maxNumberOfRows = 2))
            }
        }
    }
}
