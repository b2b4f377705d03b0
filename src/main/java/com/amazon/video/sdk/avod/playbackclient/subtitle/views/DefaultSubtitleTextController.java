/*
 * Renders subtitles into a single TextView inside a full-screen container under the given root
 * view. It reuses a container and text view already in the layout, or creates and attaches them.
 * The constructor first finds or builds the views, then reads padding and text-size resources, and
 * starts with the subtitle hidden. setSubtitle stores an element, and showSubtitle passes it to
 * the inner formatter, which writes the text and turns the element's percentage origin and extent
 * into pixel margins against the display size. Render presets restyle the same view in place, and
 * initialize and reset recompute the container's bottom padding.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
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
import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.amazon.avod.playbackclient.subtitle.views.SubtitleTextController;
import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;
import com.amazon.avod.util.DLog;
import com.amazon.video.player.R;
import com.amazon.video.sdk.avod.widget.FitInFrameLayout;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class DefaultSubtitleTextController extends SubtitleTextController {

    /**
     * Bottom padding of the container before any menu offset is added, in pixels.
     */
    private final int mBasePaddingVertical;
    /**
     * Left and right padding applied to the container on every position update.
     */
    private final int mBasePaddingHorizontal;
    private final ViewGroup mRootView;
    private final SubtitleViewFormatter mFormatter;
    private final EdgeRenderer mEdgeRenderer;

    /**
     * Added to the bottom padding while mSubtitleMenuShowing is true.
     */
    private final int mMenuShowingPadding;
    /**
     * Text size in pixels that each preset's font scale multiplies.
     */
    private final int mBaseTextSize;

    private FitInFrameLayout mTextContainer;
    private TextView mSubtitleTextView;
    /**
     * Element drawn by the next showSubtitle call; it is replaced only through setSubtitle.
     */
    private CompositeSubtitleElement mCurrentSubtitle = CompositeSubtitleElement.NO_CAPTION;
    private boolean mSubtitleMenuShowing = false;

    /**
     * The views are set up before the formatter is built, because the formatter rejects a null
     * text view and hideSubtitle needs one. mRootView must be assigned first, because the
     * formatter reads the display through it.
     */
    DefaultSubtitleTextController(@Nonnull final ViewGroup rootView, @Nonnull final EdgeRenderer edgeRenderer) {
        mRootView = Preconditions.checkNotNull(rootView, "rootView");
        mEdgeRenderer = Preconditions.checkNotNull(edgeRenderer, "edgeRenderer");
        this.initializeSubtitleViews();
        final Resources resources = rootView.getResources();
        mBasePaddingVertical = resources.getDimensionPixelSize(R.dimen.avod_subtitle_full_screen_bottom_padding);
        mBasePaddingHorizontal = resources.getDimensionPixelSize(R.dimen.avod_subtitle_full_screen_horizontal_padding);
        mFormatter = new SubtitleViewFormatter(mSubtitleTextView, new Point(), SubtitleConfig.getInstance());
        mMenuShowingPadding = resources.getDimensionPixelSize(R.dimen.avod_subtitle_with_menu_bottom_padding);
        mBaseTextSize = resources.getDimensionPixelSize(R.dimen.avod_languages_base_text_size);

        // Subtitles will be hidden until it's time to display them
        hideSubtitle();
    }

    /**
     * Public entry point that supplies a fresh EdgeRenderer.
     */
    public DefaultSubtitleTextController(@Nonnull final ViewGroup rootView) {
        this(rootView, new EdgeRenderer());
    }

    @Override
    public void initialize(final SubtitleEventReporter eventReporter) {
        // The event reporter is not used; only the container padding is refreshed.
        updatePosition();
    }

    @Override
    public void setSubtitle(@Nonnull final CompositeSubtitleElement subtitle) {
        // Only stores the element; nothing is drawn until showSubtitle runs.
        mCurrentSubtitle = Preconditions.checkNotNull(subtitle, "subtitle");
    }

    @Override
    public void showSubtitle() {
        // An element with empty text hides the view instead of formatting it, so the bordered
        // background does not appear without text.
        if (mCurrentSubtitle.getText().isEmpty()) {
            hideSubtitle();
            return;
        }

        // Formatting runs before the view is made visible, so the new text and margins are already
        // in place when it appears.
        mFormatter.formatView(mCurrentSubtitle);
        mSubtitleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubtitle() {
        // GONE rather than INVISIBLE, so the hidden view takes no space in the container.
        mSubtitleTextView.setVisibility(View.GONE);
    }

    @Override
    public void applyLanguageCode(@Nonnull final String languageCode) {
        // no-op
    }

    @Override
    public void applyRenderPreset(@Nonnull final SubtitleRenderPreset renderPreset) {
        Preconditions.checkNotNull(renderPreset, "Cannot set null subtitle preset");
        DLog.devf("Applying subtitle preset %s", renderPreset);

        applyPresetToView(renderPreset, mSubtitleTextView);
    }

    /**
     * Restyles the given view in place: first text size, colour, typeface and transformation, then
     * background fill and border, then the edge effect.
     */
    private void applyPresetToView(@Nonnull final SubtitleRenderPreset renderPreset, @Nonnull final TextView view) {
        // mBaseTextSize is in pixels, so the size is set in pixel units. For example, a base
        // of 20 px with scale 1.5 is set as 30 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBaseTextSize * renderPreset.getTextFontScale());
        view.setTextColor(renderPreset.getTextArgbColor());
        view.setTypeface(renderPreset.getTextTypeface());
        view.setTransformationMethod(renderPreset.getTextTransformationMethod());

        // The cast requires the view's background to be a GradientDrawable. mutate gives this view
        // its own drawable state, so the colour changes below do not reach other drawables loaded
        // from the same resource.
        final GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.mutate();
        drawable.setColor(renderPreset.getBackgroundArgbColor());
        // The border width comes from a dimension resource and is truncated to whole pixels, for
        // example 2.75 px becomes 2.
        final int strokeSizePx = (int) view.getResources().getDimension(R.dimen.avod_spacing_micro);
        drawable.setStroke(strokeSizePx, renderPreset.getWindowArgbColor());

        mEdgeRenderer.applyEdge(view, renderPreset.getTextEdgeType());
        // Setting the current text again as a SPANNABLE buffer makes the view rebuild its text
        // with the styling applied above.
        view.setText(view.getText(), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void reset() {
        // Padding is recomputed before hiding, so the next subtitle shown uses the current menu
        // state.
        updatePosition();
        hideSubtitle();
    }

    private void updatePosition() {
        // Example: with a base of 40 px and a menu padding of 60 px, the bottom padding is 40
        // while the menu is hidden and 100 while it shows. Top padding is always zero.
        int bottomPadding = mBasePaddingVertical;
        if (mSubtitleMenuShowing) {
          bottomPadding += mMenuShowingPadding;
        }

        DLog.devf("SubtitleText: updated bottom padding to %s", bottomPadding);
        mTextContainer.setPadding(mBasePaddingHorizontal, 0, mBasePaddingHorizontal, bottomPadding);
    }

    /**
     * Setup the subtitle TextViews -- first search for them in the provided layout, and then add
     * them if necessary.
     */
    private void initializeSubtitleViews() {
        try {
          // A found container is cast to FitInFrameLayout. The text view is searched only inside
          // that container, so a SubtitleView elsewhere under the root is not picked up.
          mTextContainer = (FitInFrameLayout) mRootView.findViewById(R.id.SubtitleContainer);
          if (mTextContainer != null) {
            mSubtitleTextView = (TextView) mTextContainer.findViewById(R.id.SubtitleView);
          }
        } catch (NoSuchFieldError e) {
            // The view wasn't found, we have to build a new one. Where there isn't an exception, we can continue and
            // safely reference null to trigger our normal shuffling logic of creating the necessary views.
            DLog.warnf("DefaultSubtitleTextController failed to find subtitle container, will attempt to create one.");
        }

        // Whatever was not found is created here: a container filling the root, then a
        // wrap-content text view inside it. A found container can therefore receive a newly
        // created text view.
        if (mTextContainer == null) {
            mTextContainer = new FitInFrameLayout(mRootView.getContext());
            mTextContainer.setId(R.id.SubtitleContainer);
            mTextContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            mRootView.addView(mTextContainer);
        }

        if (mSubtitleTextView == null) {
            // Bottom spacing will be cleanly applied to mTextContainer, so just add a bit of padding for the window border
            final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            final int paddingSpace = mRootView.getResources().getDimensionPixelSize(R.dimen.avod_spacing_xxsmall);
            mSubtitleTextView = new TextView(mRootView.getContext());
            mSubtitleTextView.setId(R.id.SubtitleView);
            // New views get the bordered window background, which applyPresetToView later
            // recolours.
            mSubtitleTextView.setBackgroundResource(R.drawable.window_with_border);
            mSubtitleTextView.setLayoutParams(params);
            // Bottom-centre gravity keeps the text lines anchored to the bottom of the view.
            mSubtitleTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mSubtitleTextView.setPadding(paddingSpace, paddingSpace, paddingSpace, paddingSpace);
            mTextContainer.addView(mSubtitleTextView);
        }
    }

    /**
     * Applies the formatting information from a SubtitleElement and SubtitleConfig, to
     * the specified TextView.
     */
    class SubtitleViewFormatter {

        private final TextView mView;
        /**
         * Filled once at construction and reused for every format call, so later changes to the
         * display size are not picked up.
         */
        private final Point mDisplaySize;
        private final SubtitleConfig mConfig;

        public SubtitleViewFormatter(@Nonnull final TextView view, @Nonnull final Point displaySize, @Nonnull final SubtitleConfig config) {
            mView = Preconditions.checkNotNull(view, "view");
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
         * Applies the element's text and positioning to the view.
         */
        public void formatView(@Nonnull final CompositeSubtitleElement element) {
            Preconditions.checkNotNull(element, "element");

            // FrameLayout params are modified in place; any other kind is replaced with new
            // wrap-content params.
            final LayoutParams params = mView.getLayoutParams() instanceof LayoutParams ?
                (LayoutParams) mView.getLayoutParams() : newWrapParams();

            // Without dynamic positioning, the element's gravity, origin and extent are ignored
            // for placement and defaults are used instead.
            final int gravity = mConfig.isDynamicPositioningEnabled() ? element.getGravity() : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            final Dimension origin = mConfig.isDynamicPositioningEnabled() ? element.getOrigin() : SubtitleAttribute.Defaults.ORIGIN;
            final Dimension extent = mConfig.isDynamicPositioningEnabled() ? element.getExtent() : SubtitleAttribute.Defaults.EXTENT;

            params.gravity = gravity;
            // The margins frame the box described by origin and extent. For example, on a 1920 px
            // wide display, origin x 10 and extent x 80 give a left margin of 192 px and a right
            // margin of 100 - 10 - 80 = 10 percent, also 192 px.
            params.leftMargin = applyPct(mDisplaySize.x, origin.getX());
            params.topMargin = applyPct(mDisplaySize.y, origin.getY());
            params.rightMargin = applyPct(mDisplaySize.x, 100 - origin.getX() - extent.getX());
            params.bottomMargin = applyPct(mDisplaySize.y, 100 - origin.getY() - extent.getY());

            mView.setText(element.getText());
            // Text alignment inside the view always follows the element's gravity, even when
            // placement above uses the default.
            mView.setGravity(element.getGravity());

            // The params are set again even when they were modified in place, so the view requests
            // a new layout.
            mView.setLayoutParams(params);
        }


        /**
         * Converts a percentage of the given display dimension to a pixel size.
         */
        private int applyPct(final int dimension, final double pct) {
            // The product is rounded first, then divided by 100 and rounded again. For example,
            // 1080 × 7.5 = 8100, which becomes 81.0 and then 81 px.
            return Math.round(Math.round(dimension * pct) / 100.0F);
        }

        private LayoutParams newWrapParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
