/*
 * Resolves one set of colors, typefaces, text dimensions and resource IDs for the podcast screens,
 * all at construction time. A feature gate is read once, and it picks either a "refresh" resource
 * set or a default set. Both branches assign the same fields, so the getters return the same kinds
 * of values whichever set is chosen. Values are cached, so a gate change after construction is
 * only seen by a new instance. Typefaces are loaded from font files in the app's assets, and the
 * other fields hold resolved colors, pixel dimensions or unresolved resource IDs.
 */
package com.amazon.podcast;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.amazon.podcast.featuregating.PodcastFeatureGating;

public final class RuntimeStyleSheet {
    /**
     * Asset paths are relative to the assets root, as Typeface.createFromAsset expects. This bold
     * face is used for headline 3 and headline 4 in the default branch.
     */
    public static String FONT_AMAZON_EMBER_BOLD_PATH = "fonts/AmazonEmber_Bd.ttf";
    /**
     * Used for headline 1 and headline 2 in the default branch.
     */
    private static String FONT_AMAZON_EMBER_DISPLAY_CONDENSED_PATH = "fonts/AmazonEmberDisplayCd_He.ttf";
    /**
     * Used for headline 1 and headline 2 when the gate is enabled.
     */
    private static String FONT_SHARP_GROTESK_BOLD_20_PATH = "fonts/SharpGroteskPanEuroBold20.ttf";
    /**
     * Used for headline 3 and headline 4 when the gate is enabled.
     */
    private static String FONT_SHARP_GROTESK_SEMI_BOLD_20_PATH = "fonts/SharpGroteskPanEuroSmBld20.ttf";

    /**
     * Needed only by init, which reads resources and assets from it.
     */
    private final Context context;

    /**
     * Resolved color values returned by getColor, not resource IDs, so callers can apply them
     * directly.
     */
    private int accentColor;
    private int baseColor;
    /**
     * Pixel values from getDimension, kept as floats without rounding.
     */
    private float headline1LineSpacing;
    private float headline1TextSize;
    private float headline2LineSpacing;
    private float headline2TextSize;
    private float t4TextSize;
    /**
     * Drawable resource IDs, not drawables: callers must resolve them against a context
     * themselves.
     */
    private int accentGlass3RoundedCornersDrawableId;
    private int accentGlass4RoundedCornersDrawableId;
    private int accentOutlineRoundedCornersDrawableId;
    private int accentRoundedCornersDrawableId;
    private int applyButtonSelectorStateColorId;
    private int basePlaceHolderDrawableId;
    private int buttonOutlineBackgroundDrawableId;
    private int buttonRefinementOutlineDrawableId;
    private int buttonRefinementSelectedDrawableId;
    private int buttonRefinementSelectorDrawableId;
    private int buttonSolidBackgroundDrawableId;
    private int cardAboutBackgroundGradientDrawableId;
    private int downloadProgressBarMediumDrawableId;
    private int downloadProgressBarSmallDrawableId;
    private int gradient2DrawableId;
    private int gradient3DrawableId;
    private int icEmptyStateImageDrawableId;
    private int pillItemBorderDrawableId;
    private int podcastRibbonNotificationBackgroundLayer2DrawableId;
    private int podcastTabIndicatorDrawableId;
    private int podcastTranscriptEqualizerPrimaryDrawableId;
    /**
     * Whole pixels from getDimensionPixelSize, unlike the float text sizes above.
     */
    private int headline1LineHeight;
    private int headline2LineHeight;

    private Typeface headline2TypeFace;
    private Typeface headline3TypeFace;
    private Typeface headline4TypeFace;

    /**
     * True only in the default branch, where headlines are shown in capitals.
     */
    private boolean headline1AllCapsFlag;
    private boolean headline2AllCapsFlag;
    private int PTCCircularBackgroundDrawableId;
    private int PTCCircularPlaceholderDrawableId;

    private Typeface headline1TypeFace;
    /**
     * Snapshot of the gate taken in init, and the only input that selects the resource set.
     */
    private boolean isSonicRushEnabled;

    /**
     * Construction does all resource reads and four font loads from assets synchronously on the
     * calling thread, so it costs more than a plain object creation.
     */
    public RuntimeStyleSheet(final Context context) {
        this.context = context;
        init();
    }

    /**
     * The gate is read here once per instance and never re-read by the getters.
     */
    private void updateFeatureFlagsStatus() {
        isSonicRushEnabled = PodcastFeatureGating.IS_SONIC_RUSH.isEnabled();
    }

    /**
     * Each branch must assign every field below. A field added to only one branch keeps its Java
     * default (0, 0f, false or null) when the other branch runs, and a 0 resource ID is not a
     * valid resource.
     */
    private void init() {
        updateFeatureFlagsStatus();
        Resources resources = context.getResources();
        AssetManager assets = context.getAssets();
        // Only the branch chosen here decides every returned value. No field is later recomputed.
        if (isSonicRushEnabled) {
            // Refresh colors
            baseColor = resources.getColor(R.color.refresh_base);
            accentColor = resources.getColor(R.color.refresh_podcast_accent);

            // Refresh Typeface
            headline1TypeFace = Typeface.createFromAsset(assets, FONT_SHARP_GROTESK_BOLD_20_PATH);
            // Headline 1 and headline 2 load the same file, but each call creates its own Typeface
            // through a separate createFromAsset call.
            headline2TypeFace = Typeface.createFromAsset(assets, FONT_SHARP_GROTESK_BOLD_20_PATH);
            headline3TypeFace = Typeface.createFromAsset(assets, FONT_SHARP_GROTESK_SEMI_BOLD_20_PATH);
            headline4TypeFace = Typeface.createFromAsset(assets, FONT_SHARP_GROTESK_SEMI_BOLD_20_PATH);

            // Refresh line spacing
            headline1TextSize = resources.getDimension(R.dimen.refresh_text_size_h1);
            headline1LineSpacing = resources.getDimension(R.dimen.refresh_line_spacing_h1);
            // getDimensionPixelSize rounds to the nearest whole pixel, so a dimension of 20.4 px
            // yields 20. Unlike the default branch, this uses a dedicated line-height dimension
            // rather than the text size.
            headline1LineHeight = resources.getDimensionPixelSize(R.dimen.refresh_line_height_h1);
            // Gated headlines keep their original letter case, unlike the default style.
            headline1AllCapsFlag = false;

            headline2TextSize = resources.getDimension(R.dimen.refresh_text_size_h2);
            headline2LineSpacing = resources.getDimension(R.dimen.refresh_line_spacing_h2);
            // Same rounding as headline 1, taken from its own height dimension.
            headline2LineHeight = resources.getDimensionPixelSize(R.dimen.refresh_line_height_h2);
            headline2AllCapsFlag = false;

            // The T4 text size uses the same dimension in both branches.
            t4TextSize = resources.getDimension(R.dimen.podcast_text_size_t4);

            // Refresh Drawables
            applyButtonSelectorStateColorId = R.color.refresh_apply_button_selector;
            // Each ID here pairs one-to-one with a default-branch ID assigned to the same field,
            // so a new drawable must be added in both places.
            accentGlass3RoundedCornersDrawableId = R.drawable.refresh_accent_glass_3_rounded_corners;
            accentGlass4RoundedCornersDrawableId = R.drawable.refresh_accent_glass_4_rounded_corners;
            accentOutlineRoundedCornersDrawableId = R.drawable.refresh_accent_outline_rounded_corners;
            accentRoundedCornersDrawableId = R.drawable.refresh_accent_rounded_corners;
            basePlaceHolderDrawableId = R.drawable.refresh_base_placeholder;
            buttonOutlineBackgroundDrawableId = R.drawable.refresh_button_outline_background;
            buttonRefinementOutlineDrawableId = R.drawable.refresh_button_refinement_outline;
            buttonRefinementSelectedDrawableId = R.drawable.refresh_button_refinement_selected;
            buttonRefinementSelectorDrawableId = R.drawable.refresh_button_refinement_selector;
            buttonSolidBackgroundDrawableId = R.drawable.refresh_button_solid_background;
            cardAboutBackgroundGradientDrawableId = R.drawable.refresh_card_about_background_gradient;
            downloadProgressBarMediumDrawableId = R.drawable.refresh_download_progress_bar_medium;
            downloadProgressBarSmallDrawableId = R.drawable.refresh_download_progress_bar_small;
            gradient2DrawableId = R.drawable.refresh_gradient2;
            gradient3DrawableId = R.drawable.refresh_gradient3;
            icEmptyStateImageDrawableId = R.drawable.refresh_ic_empty_state_image;
            pillItemBorderDrawableId = R.drawable.refresh_pill_item_border;
            podcastRibbonNotificationBackgroundLayer2DrawableId = R.drawable.refresh_podcast_ribbon_notification_background_layer2;
            podcastTabIndicatorDrawableId = R.drawable.refresh_podcast_tab_indicator;
            podcastTranscriptEqualizerPrimaryDrawableId = R.drawable.refresh_podcast_transcript_equalizer_primary;
            PTCCircularBackgroundDrawableId = R.drawable.refresh_ptc_circular_background;
            PTCCircularPlaceholderDrawableId = R.drawable.refresh_ptc_circular_placeholder;
        } else {
            // Default colors
            baseColor = resources.getColor(R.color.base);
            // Default Typeface
            headline1TypeFace = Typeface.createFromAsset(assets, FONT_AMAZON_EMBER_DISPLAY_CONDENSED_PATH);
            // The same condensed face is used for both headline levels, so the two levels differ
            // only in size.
            headline2TypeFace = Typeface.createFromAsset(assets, FONT_AMAZON_EMBER_DISPLAY_CONDENSED_PATH);
            headline3TypeFace = Typeface.createFromAsset(assets, FONT_AMAZON_EMBER_BOLD_PATH);
            headline4TypeFace = Typeface.createFromAsset(assets, FONT_AMAZON_EMBER_BOLD_PATH);
            // Assigned after the typefaces here, but before them in the gated branch. The order
            // does not matter because the assignments are independent.
            accentColor = resources.getColor(R.color.podcast_accent);

            // Default line space
            headline1TextSize = resources.getDimension(R.dimen.podcast_text_size_h1);
            // Reads a zero-valued dimension, so default headlines get no extra spacing, while the
            // gated branch uses real spacing values.
            headline1LineSpacing = resources.getDimension(R.dimen.zero_dp);
            // Line height reuses the text-size dimension, so height equals the rounded text size.
            // For example, a 24dp size at density 2.0 gives 48.0f from getDimension and 48 from
            // getDimensionPixelSize.
            headline1LineHeight = resources.getDimensionPixelSize(R.dimen.podcast_text_size_h1);
            headline1AllCapsFlag = true;
            headline2TextSize = resources.getDimension(R.dimen.podcast_text_size_h2);
            headline2LineSpacing = resources.getDimension(R.dimen.zero_dp);
            headline2LineHeight = resources.getDimensionPixelSize(R.dimen.podcast_text_size_h2);
            headline2AllCapsFlag = true;
            // Same dimension as the gated branch, so T4 text size does not depend on the gate.
            t4TextSize = resources.getDimension(R.dimen.podcast_text_size_t4);

            // Default Drawables
            applyButtonSelectorStateColorId = R.color.apply_button_selector;
            // The default resource IDs carry no prefix, and the gated branch uses the same names
            // with a refresh_ prefix.
            accentGlass3RoundedCornersDrawableId = R.drawable.accent_glass_3_rounded_corners;
            accentGlass4RoundedCornersDrawableId = R.drawable.accent_glass_4_rounded_corners;
            accentOutlineRoundedCornersDrawableId = R.drawable.accent_outline_rounded_corners;
            accentRoundedCornersDrawableId = R.drawable.accent_rounded_corners;
            basePlaceHolderDrawableId = R.drawable.base_placeholder;
            buttonOutlineBackgroundDrawableId = R.drawable.button_outline_background;
            buttonRefinementOutlineDrawableId = R.drawable.button_refinement_outline;
            buttonRefinementSelectedDrawableId = R.drawable.button_refinement_selected;
            buttonRefinementSelectorDrawableId = R.drawable.button_refinement_selector;
            buttonSolidBackgroundDrawableId = R.drawable.button_solid_background;
            cardAboutBackgroundGradientDrawableId = R.drawable.card_about_background_gradient;
            downloadProgressBarMediumDrawableId = R.drawable.download_progress_bar_medium;
            downloadProgressBarSmallDrawableId = R.drawable.download_progress_bar_small;
            gradient2DrawableId = R.drawable.gradient2;
            gradient3DrawableId = R.drawable.gradient3;
            icEmptyStateImageDrawableId = R.drawable.ic_empty_state_image;
            pillItemBorderDrawableId = R.drawable.pill_item_border;
            podcastRibbonNotificationBackgroundLayer2DrawableId = R.drawable.podcast_ribbon_notification_background_layer2;
            podcastTabIndicatorDrawableId = R.drawable.podcast_tab_indicator;
            podcastTranscriptEqualizerPrimaryDrawableId = R.drawable.podcast_transcript_equalizer_primary;
            PTCCircularBackgroundDrawableId = R.drawable.ptc_circular_background;
            PTCCircularPlaceholderDrawableId = R.drawable.ptc_circular_placeholder;
        }
    }

    /**
     * Returns the resolved color value, chosen once at construction.
     */
    public int getAccentColor() {
        return accentColor;
    }

    public int getBaseColor() {
        return baseColor;
    }

    /**
     * Headline 2 and headline 4 have getters here, and the values are fixed after construction.
     */
    public Typeface getHeadline2TypeFace() {
        return headline2TypeFace;
    }

    public Typeface getHeadline3TypeFace() {
        return headline3TypeFace;
    }

    public Typeface getHeadline4TypeFace() {
        return headline4TypeFace;
    }

    public float getHeadline1TextSize() {
        return headline1TextSize;
    }

    /**
     * Zero in the default branch, because it comes from the zero-valued dimension.
     */
    public float getHeadline1LineSpacing() {
        return headline1LineSpacing;
    }

    public float getHeadline2TextSize() {
        return headline2TextSize;
    }

    /**
     * Pixels from getDimension, identical in both branches.
     */
    public float getT4TextSize() {
        return t4TextSize;
    }

    public float getHeadline2LineSpacing() {
        return headline2LineSpacing;
    }

    /**
     * True only for the default style, so callers should apply capitalization from this value
     * rather than assume it.
     */
    public boolean isHeadline2AllCaps() {
        return headline2AllCapsFlag;
    }

    /**
     * Holds a color resource ID, not a resolved color, so the caller must resolve it against a
     * context before use.
     */
    public int getApplyButtonSelectorStateColorId() {
        return applyButtonSelectorStateColorId;
    }

    public int getAccentGlass3RoundedCornersDrawableId() {
        return accentGlass3RoundedCornersDrawableId;
    }

    public int getAccentGlass4RoundedCornersDrawableId() {
        return accentGlass4RoundedCornersDrawableId;
    }

    public int getAccentOutlineRoundedCornersDrawableId() {
        return accentOutlineRoundedCornersDrawableId;
    }

    public int getAccentRoundedCornersDrawableId() {
        return accentRoundedCornersDrawableId;
    }

    /**
     * The drawable ID comes from whichever resource set init chose, like every drawable getter
     * below.
     */
    public int getBasePlaceHolderDrawableId() {
        return basePlaceHolderDrawableId;
    }

    public int getButtonOutlineBackgroundDrawableId() {
        return buttonOutlineBackgroundDrawableId;
    }

    public int getButtonRefinementOutlineDrawableId() {
        return buttonRefinementOutlineDrawableId;
    }

    public int getButtonRefinementSelectedDrawableId() {
        return buttonRefinementSelectedDrawableId;
    }

    public int getButtonRefinementSelectorDrawableId() {
        return buttonRefinementSelectorDrawableId;
    }

    public int getButtonSolidBackgroundDrawableId() {
        return buttonSolidBackgroundDrawableId;
    }

    public int getCardAboutBackgroundGradientDrawableId() {
        return cardAboutBackgroundGradientDrawableId;
    }

    public int getDownloadProgressBarMediumDrawableId() {
        return downloadProgressBarMediumDrawableId;
    }

    public int getDownloadProgressBarSmallDrawableId() {
        return downloadProgressBarSmallDrawableId;
    }

    public int getGradient2DrawableId() {
        return gradient2DrawableId;
    }

    public int getGradient3DrawableId() {
        return gradient3DrawableId;
    }

    public int getIcEmptyStateImageDrawableId() {
        return icEmptyStateImageDrawableId;
    }

    public int getPillItemBorderDrawableId() {
        return pillItemBorderDrawableId;
    }

    public int getPodcastRibbonNotificationBackgroundLayer2DrawableId() {
        return podcastRibbonNotificationBackgroundLayer2DrawableId;
    }

    public int getPodcastTabIndicatorDrawableId() {
        return podcastTabIndicatorDrawableId;
    }

    public int getPodcastTranscriptEqualizerPrimaryDrawableId() {
        return podcastTranscriptEqualizerPrimaryDrawableId;
    }

    /**
     * Returns an ID that init sets in both branches, so it is never 0 after construction.
     */
    public int getPTCCircularBackgroundDrawableId() {
        return PTCCircularBackgroundDrawableId;
    }

    public int getPTCCircularPlaceholderDrawableId() {
        return PTCCircularPlaceholderDrawableId;
    }

    /**
     * Returns a whole-pixel height. In the default branch it matches getHeadline1TextSize rounded
     * to an int.
     */
    public int getHeadline1LineHeight() {
        return headline1LineHeight;
    }

    /**
     * Same relationship as headline 1: in the default branch it equals the rounded headline 2 text
     * size.
     */
    public int getHeadline2LineHeight() {
        return headline2LineHeight;
    }
}
