/*
 * Shows a non-clickable label made of a line of text and a row of remotely loaded icons, inside a
 * layout inflated by the constructor. Construction inflates the layout, finds the label and icon
 * container and applies the condensed display font. setText and setIcons then fill these views,
 * and each hides its view when given nothing. overrideForStage centers the label and replaces its
 * size, line height and font, including the face set during construction.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageRelativeLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * LabelView contains text and logos that serve as a label, acting as a visual cue about the scrolled content.
 * Not a clickable view.
 */
public class LabelView extends SwipeablePageRelativeLayout {
    /**
     * Cap used by setText when limitText is true; a 30-character text becomes its first 25
     * characters plus "...", 28 in all, while text of exactly 25 characters is left as it is.
     */
    private static final int LABEL_MAX_CHARS = 25;
    private static final String ELLIPSES = "...";
    private final Context context;
    private final Resources resources;
    private final boolean isFullScreen;
    private final boolean isStage;
    private TextView label;
    private LinearLayout icons;

    public LabelView(final Context context, final boolean isStage, final boolean isFullScreen) {
        super(context);
        this.context = context;
        this.isStage = isStage;
        this.isFullScreen = isFullScreen;
        this.resources = getResources();
        // init runs inside the constructor, so label and icons are set before any public method
        // can use them.
        this.init();
    }

    private void init() {
        inflate(context, R.layout.swipeable_pages_label_view, this);
        label = (TextView) findViewById(R.id.swipeable_pages_label);
        icons = (LinearLayout) findViewById(R.id.swipeable_pages_label_icons);
        setFontFamily();
    }

    public void setText(final String text, final boolean limitText) {
        // Null or empty text hides the label; the text it held before is not cleared.
        if (StringUtils.isEmpty(text)) {
            label.setVisibility(View.GONE);
        } else {
            if (limitText) {
                final String textToSet = text.length() > LABEL_MAX_CHARS ? text.substring(0, LABEL_MAX_CHARS) + ELLIPSES : text;
                label.setText(textToSet);
            } else {
                label.setText(text);
            }
            label.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout getIcons() {
        return icons;
    }

    /**
     * Null or an empty list hides the container. Otherwise each call appends new image views to it
     * without removing earlier ones.
     */
    public void setIcons(final List<String> iconList, final boolean shouldCenterIcons, final int iconHeightParam) {
        if (iconList == null || iconList.isEmpty()) {
            icons.setVisibility(View.GONE);
        } else {
            // Centered icons use the caller's height; otherwise icon_small is used and
            // iconHeightParam is ignored.
            final int iconHeight = shouldCenterIcons
                    ? iconHeightParam
                    : resources.getDimensionPixelSize(R.dimen.icon_small);
            final int iconMargin = resources.getDimensionPixelSize(R.dimen.spacer_micro);
            // Width is one icon plus one micro spacer per icon, matching the right margin each
            // icon gets below; for example, 3 icons at 24px with a 4px spacer give 84px.
            final int estimatedColumnWidth = iconList.size() * (iconHeight + iconMargin);
            icons.getLayoutParams().width = estimatedColumnWidth;
            icons.setVisibility(View.VISIBLE);
            for (String iconUrl : iconList) {
                ImageView iconImage = new ImageView(context);
                // Each URL is loaded asynchronously by Picasso into its own ImageView, sized
                // iconHeight square.
                Picasso.get().load(iconUrl).into(iconImage);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        iconHeight,
                        iconHeight
                );
                if (shouldCenterIcons) {
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                }
                layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.spacer_micro);
                iconImage.setLayoutParams(layoutParams);
                icons.addView(iconImage);
            }
        }
    }

    public void setMaxWidth(final int maxWidth) {
        label.setMaxWidth(maxWidth);
    }

    /**
     * Replaces the label's bottom margin rather than adding to it; the change applies when the
     * view is next laid out.
     */
    public void updateMarginBottom(final int margin) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) label.getLayoutParams();
        params.bottomMargin = margin;
    }

    /**
     * Override label text layout for Stage viewing
     */
    public void overrideForStage(final float fontSize, final float lineHeight) {
        // The last step replaces the condensed face set at construction with the bold face.
        overrideLabelTextLayout();
        overrideLabelFontSize(fontSize);
        overrideLabelLineHeight(fontSize, lineHeight);
        overrideFontFamily();
    }

    /**
     * Only called in stage view; centers the label text and its container.
     */
    private void overrideLabelTextLayout() {
        final RelativeLayout labelContainer = findViewById(R.id.swipeable_pages_label_container);
        final RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) labelContainer.getLayoutParams();
        // Centers the container in its parent and makes it wrap its content instead of using the
        // height from the layout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams labelTextLayoutParams =
                (RelativeLayout.LayoutParams) label.getLayoutParams();
        labelTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // Also vertically centers the text within the container; together these center the label
        // in stage view.
        label.setIncludeFontPadding(false); // Used to make sure the textview's text-bounds match its view box
    }

    /**
     * Set label text fontSize
     * Only called in stage view;
     *
     * @param fontSize
     */
    private void overrideLabelFontSize(final float fontSize) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }
    /**
     * Only called in stage view;
     * Overrides the label's line height, or its line spacing below API level 28.
     */
    private void overrideLabelLineHeight(final float fontSize, final float lineHeight) {
        // The (int) cast truncates a fractional line height, so 31.6 becomes 31. Below API 28 the
        // difference from fontSize is added as spacing instead, so 32 and 24 add 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            label.setLineHeight((int) lineHeight);
        } else {
            label.setLineSpacing(lineHeight - fontSize, 1);
        }
    }

    /**
     * Overrides the previous font family resources set
     */
    private void overrideFontFamily() {
        final Typeface labelTypeface = Typeface.createFromAsset(this.resources.getAssets(),
                this.resources.getString(R.string.font_amazon_ember_bold));
        label.setTypeface(labelTypeface);
    }

    /**
     * Applied once from init; overrideFontFamily later swaps it for the bold face in stage view.
     */
    private void setFontFamily() {
        final Typeface labelTypeface = Typeface.createFromAsset(this.resources.getAssets(),
                this.resources.getString(R.string.font_amazon_ember_display_condensed));
        label.setTypeface(labelTypeface);
    }
}
