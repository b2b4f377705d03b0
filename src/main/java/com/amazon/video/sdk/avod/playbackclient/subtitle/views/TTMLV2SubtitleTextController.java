/*
 * Renders one subtitle as several TextViews, one for each text element of the current composite
 * element, taken from a TTMLV2TextViewPool over a SubtitleContainer that must already be in the
 * root layout. setSubtitle keeps the element, and applyLanguageCode records a lowercased code.
 * showSubtitle hides all pooled views, clears the pool, then vends and formats one view per text
 * element. The inner formatter uses a TTMLV2CanvasUtil per element for gravity, size and font
 * style, takes origin and extent from the composite element, converts them to pixel margins, and
 * builds the text through Html with a SubtitleTagHandler. Presets are forwarded to the pool, and
 * initialize and reset refresh the container padding.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.amazon.avod.playbackclient.subtitle.SubtitleEventReporter;
import com.amazon.avod.playbackclient.subtitle.internal.CompositeSubtitleElement;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleAttribute;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleConfig;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleTagHandler;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleTextElement;
import com.amazon.avod.playbackclient.subtitle.internal.TTMLV2CanvasUtil;
import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.amazon.avod.playbackclient.subtitle.views.SubtitleTextController;
import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.amazon.avod.util.DLog;
import com.amazon.video.player.R;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Shows each text element of the current subtitle in its own TextView taken from a pool.
 */
public class TTMLV2SubtitleTextController extends SubtitleTextController {

    private final int mBasePaddingVertical;
    private final int mBasePaddingHorizontal;
    private final ViewGroup mRootView;
    private final SubtitleViewFormatter mFormatter;
    private final TTMLV2TextViewPool mTextViewPool;
    private final EdgeRenderer mEdgeRenderer;

    /**
     * Found by id at construction; a missing container fails the null check, and a container of
     * another type fails the cast.
     */
    private final FrameLayout mTextContainer;
    private final String mDefaultSubtitleSample;
    private final int mMenuShowingPadding;
    private final int mBaseTextSize;

    private CompositeSubtitleElement mCurrentSubtitle = CompositeSubtitleElement.NO_CAPTION;
    /**
     * Starts null and stays null until applyLanguageCode runs; it is passed to each
     * SubtitleTagHandler.
     */
    private String mCurrentLanguageCode;
    private boolean mSubtitleMenuShowing = false;

    public TTMLV2SubtitleTextController(@Nonnull final ViewGroup rootView) {
        this(rootView, new EdgeRenderer());
    }

    TTMLV2SubtitleTextController(@Nonnull final ViewGroup rootView, @Nonnull final EdgeRenderer edgeRenderer) {
        // The pool is built with the same EdgeRenderer as the controller.
        this(rootView, edgeRenderer, new TTMLV2TextViewPool(rootView, edgeRenderer));
    }

    TTMLV2SubtitleTextController(@Nonnull final ViewGroup rootView, @Nonnull final EdgeRenderer edgeRenderer, @Nonnull final TTMLV2TextViewPool textViewPool) {
        mRootView = Preconditions.checkNotNull(rootView, "rootView");
        mEdgeRenderer = Preconditions.checkNotNull(edgeRenderer, "edgeRenderer");
        mTextViewPool = Preconditions.checkNotNull(textViewPool, "textViewPool");
        mTextContainer = Preconditions.checkNotNull((FrameLayout) rootView.findViewById(R.id.SubtitleContainer));
        final Resources resources = rootView.getResources();
        mBasePaddingVertical = resources.getDimensionPixelSize(R.dimen.avod_subtitle_full_screen_bottom_padding);
        mBasePaddingHorizontal = resources.getDimensionPixelSize(R.dimen.avod_subtitle_full_screen_horizontal_padding);
        // mRootView is assigned above, because the formatter reads the display through it.
        mFormatter = new SubtitleViewFormatter(new Point(), SubtitleConfig.getInstance());
        mMenuShowingPadding = resources.getDimensionPixelSize(R.dimen.avod_subtitle_with_menu_bottom_padding);
        mDefaultSubtitleSample = resources.getString(R.string.AV_MOBILE_ANDROID_PLAYER_SUBTITLE_SAMPLE_TEXT);
        mBaseTextSize = resources.getDimensionPixelSize(R.dimen.avod_languages_base_text_size);

        // Subtitles text views will be hidden until it's time to display them
        hideSubtitle();
    }

    @Override
    public void initialize(final SubtitleEventReporter eventReporter) {
        // The event reporter is not used; only the padding is refreshed.
        updatePosition();
    }

    /**
     * An element whose text equals the current one is ignored, so the stored element, with its
     * origin and extent, stays unchanged.
     */
    @Override
    public void setSubtitle(@Nonnull final CompositeSubtitleElement subtitle) {
        // If they're not equal
        if (!mCurrentSubtitle.getText().equals(subtitle.getText())) {
            mCurrentSubtitle = Preconditions.checkNotNull(subtitle, "subtitle");
        }
    }

    @Override
    public void showSubtitle() {
        // Hide what might be shown currently
        hideSubtitle();

        // With no text elements, everything stays hidden from the call above.
        if (mCurrentSubtitle.getSubtitleTextElements().size() == 0) {
            return;
        }

        // Then make all the textviews for this subtitle
        mTextViewPool.clear();
        for(final SubtitleTextElement subtitleTextElement : mCurrentSubtitle.getSubtitleTextElements()) {
          final TextView textView = mTextViewPool.vendTextView();
          // Each element is formatted with its own vertical flag, which selects the rotated extent
          // and the canvas util's rotation.
          mFormatter.formatView(textView, subtitleTextElement, subtitleTextElement.isVertical());
          textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSubtitle() {
        // Hiding is delegated to the pool rather than tracked in this class.
        mTextViewPool.hideAllTextViews();
    }

    @Override
    public void applyRenderPreset(@Nonnull final SubtitleRenderPreset renderPreset) {
        Preconditions.checkNotNull(renderPreset, "Cannot set null subtitle preset");
        DLog.devf("Applying subtitle preset %s", renderPreset);

        // Only the pool restyles views; the controller keeps no copy of the preset.
        mTextViewPool.applyRenderPreset(renderPreset);
    }

    @Override
    public void applyLanguageCode(@Nonnull final String languageCode) {
        Preconditions.checkNotNull(languageCode, "languageCode");
        // Lowercased with the default locale before it is stored.
        mCurrentLanguageCode = languageCode.toLowerCase();
    }

    @Override
    public void reset() {
        // Unlike hideSubtitle, reset only refreshes the padding and leaves any shown views
        // visible.
        updatePosition();
    }

    private void updatePosition() {
        // The bottom padding is the base plus the menu offset while the menu shows; top padding is
        // always zero.
        int bottomPadding = mBasePaddingVertical;
        if (mSubtitleMenuShowing) {
          bottomPadding += mMenuShowingPadding;
        }

        DLog.devf("SubtitleText: updated bottom padding to %s", bottomPadding);
        mTextContainer.setPadding(mBasePaddingHorizontal, 0, mBasePaddingHorizontal, bottomPadding);
    }

    /**
     * Applies the formatting information from a SubtitleTextElement from the current CompositeSubtitleElement
     * and its SubtitleConfig, to the specified TextView.
     */
    class SubtitleViewFormatter {

        private final SubtitleConfig mConfig;
        /**
         * Read once at construction; later changes to the display size are not reflected.
         */
        private final Point mDisplaySize;

        public SubtitleViewFormatter(@Nonnull final Point displaySize, @Nonnull final SubtitleConfig config) {
            mDisplaySize = Preconditions.checkNotNull(displaySize, "displaySize");
            mConfig = Preconditions.checkNotNull(config, "subtitleConfig");

            initDisplaySize();
        }

        /**
         * Populates the display's width and height into mDisplaySize. These values are used
         * later on to turn the percentages of a subtitle's position into pixel margins.
         */
        private void initDisplaySize() {
            ((WindowManager) mRootView.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getSize(mDisplaySize);
            DLog.logf("SubtitleText: display initialized to %s", mDisplaySize);
        }

        /**
         * Applies the text element's text, style and positioning to the given view.
         */
        public void formatView(@Nonnull final TextView textView,
                               @Nonnull final SubtitleTextElement subtitleTextElement,
                               final boolean isRotated) {
            Preconditions.checkNotNull(subtitleTextElement, "element");

            // A new canvas util is built for each call to measure this element for this view. init
            // must run before its gravity, size and font style are read.
            final TTMLV2CanvasUtil ttmlv2CanvasUtil = new TTMLV2CanvasUtil(textView, subtitleTextElement, isRotated);
            ttmlv2CanvasUtil.init();

            final LayoutParams params = textView.getLayoutParams() instanceof LayoutParams ?
                (LayoutParams) textView.getLayoutParams() : newWrapParams();

            // Extent and origin come from the composite element, not the text element, so all
            // views of one subtitle share them. The origin depends on the gravity, so the gravity
            // is computed first.
            final Dimension extent = mConfig.isDynamicPositioningEnabled() ? mCurrentSubtitle.getExtent(isRotated) : SubtitleAttribute.Defaults.EXTENT;
            final int gravity = mConfig.isDynamicPositioningEnabled() ? ttmlv2CanvasUtil.getGravity() : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            final Dimension origin = mConfig.isDynamicPositioningEnabled() ? mCurrentSubtitle.getOrigin(gravity) : SubtitleAttribute.Defaults.ORIGIN;
            // Html.fromHtml passes the tags it does not handle itself to SubtitleTagHandler, which
            // receives the element, the canvas util and the language code; no image getter is
            // given.
            final Spanned subtitleText = Html.fromHtml(subtitleTextElement.getSubtitleText(), null, new SubtitleTagHandler(subtitleTextElement, ttmlv2CanvasUtil, mCurrentLanguageCode));

            // Example: on a 1080 px tall display, origin y 80 and extent y 15 give a top margin of
            // 864 px and a bottom margin of 5 percent, which is 54 px.
            params.leftMargin = applyPct(mDisplaySize.x, origin.getX());
            params.topMargin = applyPct(mDisplaySize.y, origin.getY());
            params.rightMargin = applyPct(mDisplaySize.x, 100 - origin.getX() - extent.getX());
            params.bottomMargin = applyPct(mDisplaySize.y, 100 - origin.getY() - extent.getY());
            params.gravity = gravity;


            // Oblique text is shown as italic.
            if (subtitleTextElement.getStyleElement() != null) {
                switch (ttmlv2CanvasUtil.getFontStyle()) {
                    case ITALIC:
                    case OBLIQUE:
                        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                        break;
                    // Any other style recreates the typeface as NORMAL, clearing an italic style
                    // the view may still carry from earlier use.
                    default:
                        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
            }

            // Width and height are fixed in pixels from the canvas util's measurement.
            textView.setWidth(ttmlv2CanvasUtil.getWidth());
            textView.setHeight(ttmlv2CanvasUtil.getHeight());
            textView.setText(subtitleText);
            textView.setLayoutParams(params);
            textView.setVisibility(View.VISIBLE);
        }

        /**
         * Converts a percentage of the given display dimension to a pixel size.
         */
        private int applyPct(final int dimension, final double pct) {
            // The value is rounded twice, first the product and then the division. For example,
            // 1920 × 12.5 = 24000, which gives 240 px.
            return Math.round(Math.round(dimension * pct) / 100.0F);
        }

        private LayoutParams newWrapParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

}
